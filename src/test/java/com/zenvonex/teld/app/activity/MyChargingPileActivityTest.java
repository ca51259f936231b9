/*
 * Tests the personal pile list and holds the helpers the other pile tests build on. fresh logs a
 * user in and clears the rows tied to that user, pile stores a bound pile for an owner, and open
 * starts the list and waits until it has loaded. The tests check the shown rows for sharing, speed
 * and audit, the empty state, and the badge shown while a charge runs on an approved pile.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** The user's personal piles: the list from the stand-in, the empty list, the bill count badge. */
@RunWith(RobolectricTestRunner.class)
public class MyChargingPileActivityTest {

	private JSONObject owner;

	@Before
	public void setUp() {
		Ui.reset();
		owner = fresh("13900000001");
	}

	/** Logs the user in with none of the piles, users and charges that earlier tests left it. */
	static JSONObject fresh(String mobile) {
		JSONObject user = Ui.logIn(mobile);
		// Rows are removed from these three tables only when their ownerID or pileOwnerID is this
		// user; other users' rows stay.
		for (String table : new String[] {"piles", "charges", "reservations"}) {
			Backend.state().table(table).removeIf(r -> user.getString("userID").equals(r.getString("ownerID"))
					|| user.getString("userID").equals(r.getString("pileOwnerID")));
		}
		return user;
	}

	/** A pile of the owner as the stand-in keeps a bound one (its details as the binding form sent them). */
	static JSONObject pile(JSONObject owner, String name, String terminal, String share, String audit) {
		JSONObject details = new JSONObject();
		details.put("teldTerminal", "1");
		details.put("linkManName", "王先生");
		details.put("linkManTel", owner.getString("mobile"));
		details.put("positionDesc", "建国路" + terminal + "号");
		JSONObject p = new JSONObject();
		String id = Backend.state().nextId();
		p.put("applyID", "A" + id);
		p.put("stationID", "P" + id);
		p.put("stationType", 1);
		p.put("stationName", name);
		p.put("stationAddress", "北京市朝阳区建国路" + terminal + "号");
		p.put("stationImgDefault", "https://baseapi.evcharge.example/img/pile-" + id + ".png");
		p.put("isShare", share);
		p.put("terminalCode", terminal);
		p.put("auditStateCode", audit);
		p.put("auditStateName", "02".equals(audit) ? "审核通过" : "审核中");
		p.put("ownerID", owner.getString("userID"));
		p.put("details", details);
		Backend.state().table("piles").add(p);
		return p;
	}

	/** Opens the list and waits for the stand-in's answer (it replaces the adapter's empty list). */
	static MyChargingPileActivity open() {
		// Only create() runs at first, so the adapter's list can be captured before loading
		// starts.
		ActivityController<MyChargingPileActivity> controller = Robolectric.buildActivity(MyChargingPileActivity.class).create();
		MyChargingPileActivity screen = controller.get();
		// Captured by reference: the wait below ends when the adapter holds a different list
		// object, not when the old list's contents change.
		List<?> before = screen.adapter.stations;
		controller.start().postCreate(null).resume().visible();
		Ui.await("pile list", () -> screen.adapter.stations != before);
		return screen;
	}

	@Test
	public void listsTheUsersPilesWithSharingSpeedAndAudit() {
		pile(owner, "我家车库桩", "1101001", "1", "02");
		pile(owner, "公司车位桩", "1101003", "0", "01");
		MyChargingPileActivity screen = open();
		// A fixed idle after loading lets the rows be drawn before their texts are read.
		Ui.idle(500);
		List<String> shown = Ui.texts(screen);
		assertTrue(shown.toString(), shown.containsAll(List.of("我家车库桩", "对外共享", "快", "审核通过",
				"公司车位桩", "不对外共享", "慢", "审核中")));
	}

	@Test
	public void showsTheEmptyPictureWithoutPiles() {
		MyChargingPileActivity screen = open();
		Ui.idle(500);
		assertTrue(Ui.texts(screen).toString(), Ui.texts(screen).contains("快来绑定属于自己的个人桩吧"));
		// With no piles, the list shows the bind prompt together with the nodatasIcon.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.nodatasIcon).getVisibility());
	}

	@Test
	public void showsTheBillBadgeWhileSomeoneChargesOnAnApprovedPile() {
		pile(owner, "我家车库桩", "1101001", "1", "02");
		JSONObject charge = new JSONObject();
		charge.put("id", Backend.state().nextId());
		// pileOwnerID ties the charge to this owner, the same field that fresh clears between
		// tests.
		charge.put("pileOwnerID", owner.getString("userID"));
		charge.put("terminalCode", "1101001");
		charge.put("state", "charging");
		Backend.state().table("charges").add(charge);
		MyChargingPileActivity screen = open();
		// The badge appears only through the list's own loading, so the test waits for the view to
		// become visible.
		Ui.await("badge", () -> screen.findViewById(R.id.actionbarDot).getVisibility() == View.VISIBLE);
	}
}
