/*
 * Drives the screen that manages who may charge on a pile, using Robolectric against the
 * in-process Backend state. setUp logs the friend in first, then builds an owner through
 * MyChargingPileActivityTest.fresh and gives that owner one pile. Each test reaches the users
 * screen through openUsers, which walks the pile's detail screen and its popup menu. allow writes
 * permission rows straight into the pileUsers table, and the assertions read that table back by
 * stationID or customerID.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/** The users allowed to charge on a pile, from the pile's menu: the list, adding by phone, removing. */
@RunWith(RobolectricTestRunner.class)
public class MyChargingUserActivityTest {

	/**
	 * The pile row built in setUp; its stationID keys every pileUsers row that these tests write
	 * or query.
	 */
	private JSONObject pile;
	/**
	 * The account that is granted, found by phone and removed; it exists only because setUp logs
	 * it in.
	 */
	private JSONObject friend;

	@Before
	public void setUp() {
		Ui.reset();
		// The friend logs in before the owner is set up, so the owner's setup comes after and the
		// screens opened later work with the owner's pile.
		friend = Ui.logIn("13900000004");
		JSONObject owner = MyChargingPileActivityTest.fresh("13900000003");
		pile = MyChargingPileActivityTest.pile(owner, "我家车库桩", "1101001", "1", "02");
	}

	/**
	 * Opens the pile's detail screen from the pile list, then the users item of its "more" popup
	 * menu. It returns only once the screen's users field is non-null, which means the first load
	 * has answered.
	 */
	private MyChargingUserActivity openUsers() {
		MyChargingMessageSeeActivity see = MyChargingMessageSeeActivityTest.openFromList();
		see.findViewById(R.id.see_more_button).performClick();
		// The menu item lives in the popup view held by timeFlagView and not in the activity's own
		// hierarchy, so it is looked up there.
		see.timeFlagView.findViewById(R.id.pop_menu_users).performClick();
		MyChargingUserActivity users = Ui.follow(MyChargingUserActivity.class);
		Ui.await("users", () -> users.users != null);
		return users;
	}

	/**
	 * Grants a user the pile by adding a pileUsers row with the pile's stationID and the user's
	 * customerID. The add and remove tests query these same two fields.
	 */
	private void allow(JSONObject user) {
		JSONObject row = new JSONObject();
		row.put("stationID", pile.getString("stationID"));
		row.put("customerID", user.getString("customerID"));
		Backend.state().table("pileUsers").add(row);
	}

	/**
	 * Opens the add screen from the users screen's action-bar button, types the phone and taps
	 * search without waiting. Each caller waits for its own outcome, such as a found user or a
	 * toast.
	 */
	private MyChargingUserAddActivity search(String phone) {
		MyChargingUserActivity users = openUsers();
		users.findViewById(R.id.actionbarMessage).performClick();
		MyChargingUserAddActivity add = Ui.follow(MyChargingUserAddActivity.class);
		((EditText) add.findViewById(R.id.phone)).setText(phone);
		add.findViewById(R.id.search).performClick();
		return add;
	}

	@Test
	public void listsThePilesUsers() {
		allow(friend);
		MyChargingUserActivity users = openUsers();
		Ui.idle(300);
		// setUp seeded no other grant, so the single row is the friend.
		assertEquals(1, users.users.size());
		assertTrue(Ui.texts(users).toString(), Ui.texts(users).contains(friend.getString("alias")));
	}

	@Test
	public void addsAUserFoundByPhone() {
		// This is the friend's number, which is registered because setUp logged it in.
		MyChargingUserAddActivity add = search("13900000004");
		Ui.await("found", () -> add.user != null);
		ListView result = (ListView) add.findViewById(R.id.resultList);
		// Tapping the first result brings up a confirmation dialog. The test expects its negative
		// button to be the one that writes the grant.
		result.performItemClick(null, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Passes only once a pileUsers row carries the friend's customerID, so the grant is
		// checked in the backend and not on screen.
		Ui.await("added", () -> !Backend.state().rows("pileUsers", "customerID", friend.getString("customerID")).isEmpty());
	}

	@Test
	public void refusesAnUnknownPhone() {
		// No test logs in with this number, so the lookup is expected to be refused.
		MyChargingUserAddActivity add = search("13911112222");
		Ui.await("refused", () -> "该手机号未注册".equals(Ui.lastToast()));
		// A refused lookup leaves the screen's user field unset.
		assertEquals(null, add.user);
	}

	@Test
	public void refusesAnEmptyPhone() {
		// The empty-phone check is expected to show its toast within the short idle, with no wait
		// for a backend answer.
		search("");
		Ui.idle(300);
		assertEquals("手机号不能为空", Ui.lastToast());
	}

	@Test
	public void removesAUser() {
		allow(friend);
		MyChargingUserActivity users = openUsers();
		// What the list's swipe-and-delete reports for the first row.
		users.userList.getOnTeldItemClicked().onItemDelete(0);
		// Removal is checked twice: the backend loses the pile's grant first, and then the
		// screen's own list reloads empty.
		Ui.await("removed", () -> Backend.state().rows("pileUsers", "stationID", pile.getString("stationID")).isEmpty());
		Ui.await("list reloaded", () -> users.users.isEmpty());
	}
}
