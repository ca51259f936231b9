/*
 * Types terminal code 4202001 into the scan screen, follows to TerminalDetailsActivity and taps
 * its price link to check ChargePriceTimeActivity's list. The list must hold three rows whose
 * texts, joined with spaces, give a time range followed by two prices.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A terminal's prices by time of day, as the terminal screen's price link opens them. */
@RunWith(RobolectricTestRunner.class)
public class ChargePriceTimeActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		// Clears the static car list left by earlier tests.
		AppState.myCarList = null;
	}

	@Test
	public void thePricesOfEachTimeRangeAreListed() {
		CaptureActivityTest.richUser("13900002301");
		CaptureActivity capture = CaptureActivityTest.openFromMain();
		capture.findViewById(R.id.capture_tab_view2).performClick();
		((EditText) capture.findViewById(R.id.scan_input_text)).setText("4202001");
		capture.findViewById(R.id.scan_input_button).performClick();
		Ui.await("terminal opened", () -> shadowOf(capture).peekNextStartedActivity() != null);
		TerminalDetailsActivity details = Ui.follow(TerminalDetailsActivity.class);

		details.findViewById(R.id.tv_price_detail).performClick();
		ChargePriceTimeActivity prices = Ui.follow(ChargePriceTimeActivity.class);
		ListView list = (ListView) prices.findViewById(R.id.listview_price);
		// The adapter is set only once the prices have arrived.
		Ui.await("prices shown", () -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			// Each row is built through the adapter and its texts are joined with single spaces.
			rows.add(String.join(" ", Ui.texts(list.getAdapter().getView(i, null, list))));
		}
		// The three ranges cover 00:00 to 24:00 without gaps; in every row the second price is two
		// thirds of the first, for example 0.75 and 0.50.
		assertEquals(List.of("00:00-08:00 0.45 0.30", "08:00-18:00 0.75 0.50", "18:00-24:00 0.63 0.42"), rows);
	}
}
