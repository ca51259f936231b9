/*
 * Lists charges made on a pile owned by one user and used by another, then opens one charge's
 * details. setUp logs in the driver and creates the owner with one pile. Each test adds finished
 * charges to the backend before opening the records from the pile list's record button.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The charges on the user's piles, from the pile list's record button, and one charge's details. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPileChargeRecordActivityTest {

	private JSONObject owner;
	private JSONObject driver;

	@Before
	public void setUp() {
		Ui.reset();
		driver = Ui.logIn("13900000011");
		owner = MyChargingPileActivityTest.fresh("13900000010");
		MyChargingPileActivityTest.pile(owner, "我家车库桩", "1101001", "1", "02");
	}

	/**
	 * Adds a finished charge on terminal 1101001 with money at 1.2 per unit of power, so power
	 * 10.5 gives 12.6. The end time is the start with "08:" turned into "09:", which is one hour
	 * later for these 08:00 starts.
	 */
	private JSONObject charge(String start, double power) {
		JSONObject c = new JSONObject();
		c.put("id", Backend.state().nextId());
		c.put("pileOwnerID", owner.getString("userID"));
		c.put("userID", driver.getString("userID"));
		c.put("terminalCode", "1101001");
		c.put("state", "done");
		c.put("power", power);
		c.put("money", power * 1.2);
		c.put("startTime", start);
		c.put("endTime", start.replace("08:", "09:"));
		c.put("stopReason", "充满自停");
		Backend.state().table("charges").add(c);
		return c;
	}

	private static PersonalPileChargeRecordActivity openRecords() {
		MyChargingPileActivity list = MyChargingPileActivityTest.open();
		list.findViewById(R.id.records).performClick();
		PersonalPileChargeRecordActivity records = Ui.follow(PersonalPileChargeRecordActivity.class);
		// Waits until displayedOrders has rows before any test reads them.
		Ui.await("records", () -> !records.displayedOrders.isEmpty());
		return records;
	}

	@Test
	public void listsTheChargesOnThePiles() {
		charge("2026-12-01 08:00:00", 10.5);
		charge("2026-12-02 08:00:00", 20);
		PersonalPileChargeRecordActivity records = openRecords();
		assertEquals(2, records.displayedOrders.size());
		// The 20-unit charge of 12-02 comes first, ahead of the earlier one, and its power is
		// shown with two decimals.
		assertEquals("20.00", records.displayedOrders.get(0).getElectricNum());
		assertEquals("共享用户", records.displayedOrders.get(0).getOrderFrom());
	}

	@Test
	public void showsAChargesDetails() {
		JSONObject c = charge("2026-12-01 08:00:00", 10.5);
		PersonalPileChargeRecordActivity records = openRecords();
		((ListView) records.findViewById(R.id.rafchargingrecord_listview)).performItemClick(null, 1, 0);
		MyPileChargeRecordDetailActivity detail = Ui.follow(MyPileChargeRecordDetailActivity.class);
		// Waits until the detail screen shows this charge's id.
		Ui.await("details", () -> Ui.text(detail, R.id.order_view).contains(c.getString("id")));
		// The station line joins the pile's name with its number.
		assertEquals("我家车库桩 - 1号桩", Ui.text(detail, R.id.station_view));
		assertTrue(Ui.text(detail, R.id.nickname_view).contains(driver.getString("alias")));
	}
}
