/*
 * Seeds ended charges straight into the Backend's charges table, opens the charge-record screen
 * through the main screen's "mine" tab and its record row, and waits on the screen's loaded list.
 * One test pages through 25 orders, 20 and then 5, and opens the newest one's detail. The other
 * opens one order's car-type popup and checks that the request went over TLS. setUp clears Ui's
 * shared state and the static car list so that one test's data cannot carry into the next.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.widget.listview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The user's charge orders as the main screen's "mine" tab opens them: 20 a page, then an order. */
@RunWith(RobolectricTestRunner.class)
public class ChargeRecordActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		AppState.myCarList = null;
	}

	/** An ended, unpaid charge of the user at the terminal, as the stand-in keeps it once stopped. */
	static JSONObject endedCharge(JSONObject user, String terminalCode, int minutesAgo) {
		// charge has already added c to the charges table, and the end fields below are put on
		// that same object afterwards.
		JSONObject c = ChargingActivityTest.charge(user, terminalCode, minutesAgo);
		// The charge always lasts 20 minutes from its start, whatever minutesAgo is; e.g.
		// minutesAgo 60 gives an end 40 minutes ago.
		long end = c.getLongValue("startMillis") + 20 * 60000L;
		c.put("state", "end");
		c.put("endMillis", end);
		c.put("endTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date(end)));
		// The amounts follow from charge's prices: 18 kWh × 0.87 = 15.66, 18 × 0.58 = 10.44, and
		// 15.66 + 10.44 = 26.1.
		c.put("power", 18.0);
		c.put("electricMoney", 15.66);
		c.put("serviceMoney", 10.44);
		c.put("money", 26.1);
		c.put("chargeTime", "0小时20分钟");
		c.put("stopCode", "1001");
		c.put("stopReason", "用户主动结束充电");
		return c;
	}

	static ChargeRecordActivity openFromMine() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Gives the main screen half a second of looper time before the tab is clicked, and again
		// before the row inside that tab is clicked.
		Ui.idle(500);
		main.findViewById(R.id.tabLay4).performClick();
		Ui.idle(500);
		main.findViewById(R.id.recharge_layout).performClick();
		return Ui.follow(ChargeRecordActivity.class);
	}

	@Test
	public void theOrdersComeTwentyAPageAndOneOpensItsDetail() {
		JSONObject user = Ui.logIn("13900001401");
		// 25 orders is one full page of 20 plus 5, so the footer click must load a second, partial
		// page; each order starts an hour before the previous one.
		for (int i = 0; i < 25; i++) {
			endedCharge(user, "1101001", 60 * (i + 1));
		}
		ChargeRecordActivity records = openFromMine();
		XListView list = (XListView) records.findViewById(R.id.listview);
		Ui.await("first page", () -> records.chargeRecordList.size() == 20);
		// The header, 20 orders and the footer.
		assertEquals(22, list.getAdapter().getCount());
		list.footerView.performClick();
		Ui.await("second page", () -> records.chargeRecordList.size() == 25);
		// The 25th loaded order is looked up by id in the Backend to confirm that the second page
		// also holds this user's charges.
		assertEquals(user.getString("userID"), Backend.state().rows("charges", "id", records.chargeRecordList.get(24).getId())
				.get(0).getString("userID"));

		String newest = records.chargeRecordList.get(0).getId();
		// Position 1, not 0, because position 0 is the header, so this opens the first order in
		// the list.
		list.performItemClick(null, 1, 0);
		Intent next = Ui.nextStarted();
		assertEquals(ChargeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(newest, next.getStringExtra("id"));
		assertEquals(1, next.getIntExtra("type", 0));
	}

	@Test
	public void aDcOrdersCarTypeIsGuessedOverTls() {
		JSONObject user = Ui.logIn("13900001402");
		endedCharge(user, "1101001", 60);
		ChargeRecordActivity records = openFromMine();
		Ui.await("orders", () -> records.chargeRecordList.size() > 0);
		XListView list = (XListView) records.findViewById(R.id.listview);
		list.getAdapter().getView(1, null, list).findViewById(R.id.charge_note).performClick();
		Ui.await("guesses shown", () -> records.carPopupWindow != null && records.carPopupWindow.isShowing());
		assertTrue(Ui.overTls("invoke?SID=CarModelAnalyse-GetCarModelNameByBillID"));
	}
}
