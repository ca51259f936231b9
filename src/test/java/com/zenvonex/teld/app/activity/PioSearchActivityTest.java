/*
 * Drives the post's place picker the way a user reaches it. open() builds the publish screen,
 * clicks its location row, keeps the for-result request, follows into the picker and waits for
 * nearby places. pick() clicks a picker row and hands the picker's result code and intent back to
 * the publish screen under that same request, which writes the chosen name into its location text.
 * pick() relies on the fields post and request that open() sets, so open() must run first in each
 * test.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The place picker of a new post: places around the device, and input tips for typed text. */
@RunWith(RobolectricTestRunner.class)
public class PioSearchActivityTest {

	/**
	 * Set by open() and read by pick(), so each test opens its own publish screen before picking.
	 */
	private PublishDynamicActivity post;
	private Intent request;

	@Before
	public void setUp() {
		Ui.reset();
		Ui.logIn("13900001501");
	}

	private PioSearchActivity open() {
		post = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
		Ui.idle(200);
		Ui.nextStarted();
		post.findViewById(R.id.layout_location).performClick();
		// peek leaves the started intent queued rather than consuming it, and request is kept so
		// pick() can return the picker's result under the same request.
		request = shadowOf(post).peekNextStartedActivityForResult().intent;
		PioSearchActivity screen = Ui.follow(PioSearchActivity.class);
		// More than one item is awaited because item 0 is blank, so this means at least one real
		// place has arrived.
		Ui.await("the places around", () -> screen.poiAdapter.poiItems.size() > 1);
		return screen;
	}

	private void pick(PioSearchActivity screen, int row) {
		// The view is null, and position and id are both the row, which counts the list's header
		// as row 0.
		screen.resultList.performItemClick(null, row, row);
		// Passing the picker's own result code and intent back makes the publish screen handle the
		// pick as it would after the picker closes.
		shadowOf(post).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void aPlaceAroundTheDeviceNamesThePostsLocation() {
		PioSearchActivity screen = open();
		List<String> titles = new ArrayList<String>();
		for (PoiItem p : screen.poiAdapter.poiItems) {
			titles.add(p.getTitle());
		}
		// A blank first item, then the places of the four kinds within 2 km, nearest first.
		assertEquals(Arrays.asList(null, "全聚德(前门店)", "东方广场", "东来顺饭庄(王府井店)", "中国邮政(王府井邮局)"), titles);
		// Row 0 is the list's header.
		pick(screen, 2);
		// Row 2 less the header is item 1, past the blank item 0, so the nearest place, 全聚德(前门店),
		// becomes the post's location.
		assertEquals("全聚德(前门店)", Ui.text(post, R.id.text_location));
	}

	@Test
	public void typedTextOffersInputTips() {
		PioSearchActivity screen = open();
		((EditText) screen.findViewById(R.id.search_input)).setText("王府井");
		// Tips arrive after typing, so the test waits until the tip adapter holds any.
		Ui.await("the tips", () -> !screen.tipAdapter.tips.isEmpty());
		List<String> names = new ArrayList<String>();
		for (Tip t : screen.tipAdapter.tips) {
			names.add(t.getName());
		}
		assertEquals(Arrays.asList("东来顺饭庄(王府井店)", "中国邮政(王府井邮局)"), names);
		// The tips have no blank first item, so row 1 less the header is tip 0, 东来顺饭庄(王府井店).
		pick(screen, 1);
		assertEquals("东来顺饭庄(王府井店)", Ui.text(post, R.id.text_location));
	}

	@Test
	public void tipsAfterASearchWithoutResultsShowTheListAgain() {
		PioSearchActivity screen = open();
		EditText input = (EditText) screen.findViewById(R.id.search_input);
		input.setText("无此地名");
		// The no-result message is looked for across the whole window, not only in resultList.
		Ui.await("no results", () -> Ui.withText(screen.getWindow().getDecorView(), "在北京没有搜索结果") != null);
		input.setText("望京");
		Ui.await("the tip", () -> Ui.withText(screen.resultList, "望京SOHO") != null);
		// After the second search yields a tip, the earlier no-result message must be found
		// nowhere in the window.
		assertNull(Ui.withText(screen.getWindow().getDecorView(), "在北京没有搜索结果"));
	}
}
