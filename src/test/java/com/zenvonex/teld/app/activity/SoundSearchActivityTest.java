/*
 * Robolectric tests of the home screen search, opened from the home fragment's sound search view.
 * Voice input sets the text the SpeechRecognizer class will report, then holds the voice button
 * with a down and an up touch; typed input uses the editor's search action. Results are read from
 * the SoundSearchAdapter model behind the result list. The spoken text is static, so tearDown
 * clears it for the next test.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.iflytek.cloud.SpeechRecognizer;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.adapter.SoundSearchAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's search: voice through the iFlytek stand-in, typed text, and the history. */
@RunWith(RobolectricTestRunner.class)
public class SoundSearchActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	@After
	public void tearDown() {
		SpeechRecognizer.setSpokenText(null);
	}

	private static SoundSearchActivity open() {
		MainActivity main = CollectionActivityTest.home();
		main.homeFragment.getView().findViewById(R.id.ui_sound_search).performClick();
		return Ui.follow(SoundSearchActivity.class);
	}

	/**
	 * The result list's adapter; its model holds the destinations and stations found.
	 */
	private static SoundSearchAdapter results(SoundSearchActivity screen) {
		return (SoundSearchAdapter) ((ListView) screen.findViewById(R.id.activity_soundsearch_resultList)).getAdapter();
	}

	/**
	 * Both events share the down time t and the up is stamped t + 500, after the main looper idled
	 * 500 ms, so the button is held for that long.
	 */
	private static void holdVoiceButton(SoundSearchActivity screen) {
		View button = screen.findViewById(R.id.activity_soundsearch_voiceBtn);
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Ui.idle(500);
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void aSpokenNameFindsItsStation() {
		SoundSearchActivity screen = open();
		// Set after the screen opened and before the hold, so the recognizer reports this text.
		SpeechRecognizer.setSpokenText("王府井");
		holdVoiceButton(screen);
		Ui.await("the results", () -> results(screen).model.getStations().size() == 1);
		assertEquals("王府井", Ui.text(screen, R.id.activity_soundsearch_editText));
		assertEquals("王府井", results(screen).model.getDestinations().get(0).getName());
		// Destinations come first, then stations.
		int row = results(screen).model.getDestinations().size();
		View station = results(screen).getView(row, null, (ListView) screen.findViewById(R.id.activity_soundsearch_resultList));
		assertTrue(Ui.texts(station).contains("王府井充电站"));
		station.findViewById(R.id.soundSearchItemLayout).performClick();
		Intent next = Ui.nextStarted();
		assertEquals(PlantStationDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The chosen station's id goes along as the stationId extra.
		assertEquals("S1101", next.getStringExtra("stationId"));
	}

	@Test
	public void withNothingHeardTheEngineSaysSo() {
		SoundSearchActivity screen = open();
		holdVoiceButton(screen);
		Ui.idle(500);
		// With no spoken text set, recognizing stays true, the edit stays empty and the listening
		// text shows the no-speech message.
		assertTrue(screen.recognizing);
		assertEquals("", Ui.text(screen, R.id.activity_soundsearch_editText));
		assertEquals("您好像没有说话哦", Ui.text(screen, R.id.activity_soundsearch_listeningText));
	}

	@Test
	public void aTypedPlaceOpensItsStationsAndIsKeptInTheHistory() {
		SoundSearchActivity screen = open();
		EditText edit = (EditText) screen.findViewById(R.id.activity_soundsearch_editText);
		edit.setText("中关村");
		// IME_ACTION_SEARCH runs the same search as the keyboard's search key.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Ui.await("the place", () -> results(screen).model.getDestinations().size() == 1);
		// Row 0 is the first destination, since destinations come before stations.
		View place = results(screen).getView(0, null, (ListView) screen.findViewById(R.id.activity_soundsearch_resultList));
		place.findViewById(R.id.soundSearchItemLayout).performClick();
		Intent next = Ui.nextStarted();
		assertEquals(StationSearchActivity.class.getName(), next.getComponent().getClassName());
		// A destination opens StationSearchActivity titled with its name plus 附近的充电站, and that
		// title is what the history keeps.
		assertEquals("中关村附近的充电站", next.getStringExtra("topTextViewValue"));

		// Opened again, the screen lists the earlier search in its history.
		SoundSearchActivity again = open();
		assertTrue(Ui.texts(again.findViewById(R.id.search_history_list)).contains("中关村附近的充电站"));
	}
}
