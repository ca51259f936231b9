/*
 * Drives the pile-building application form under Robolectric. Each test logs in a user with no
 * leftover piles, opens the form from the pile list's apply button, fills it and submits. It then
 * checks either the row written to the backend's pileApplies table or the last toast shown.
 * chooseCar and pickPlace answer the screens the form starts for a result by handing results back
 * with receiveResult, so the form takes them as if the user had returned. pickPlace is
 * package-visible and static, and the binding form's tests call it too.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

/** Applying to build a pile, from the pile list: the form, its place from the map, its checks. */
@RunWith(RobolectricTestRunner.class)
public class MyChargingApplyActivityTest {

	/**
	 * Logged in by setUp; its userID is the key under which the tests look up pileApplies rows.
	 */
	private JSONObject user;

	@Before
	public void setUp() {
		Ui.reset();
		// Each test class logs in with its own mobile number, so its user's rows are kept apart
		// from those of the other classes' users.
		user = MyChargingPileActivityTest.fresh("13900000005");
	}

	private MyChargingApplyActivity openApply() {
		MyChargingPileActivity list = MyChargingPileActivityTest.open();
		list.findViewById(R.id.applyBtn).performClick();
		return Ui.follow(MyChargingApplyActivity.class);
	}

	/** Opens the map from the screen's row, waits for the region under the centre, types the street and confirms. */
	static void pickPlace(Activity screen, int row) {
		screen.findViewById(row).performClick();
		// Peeked rather than taken, so the request stays queued for Ui.follow on the next line; it
		// is kept to answer the form once the map closes.
		ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
		CorrectMapLocActivity map = Ui.follow(CorrectMapLocActivity.class);
		// Confirm is pressed only after the map holds a reverse-geocode result for the place under
		// its centre.
		Ui.await("place under the centre", () -> map.regeocodeResult != null);
		((EditText) map.findViewById(R.id.correct_map_address_edit)).setText("建国路88号");
		// The confirm button is a wrapper; the clickable view is its inner new_button1, the same
		// pattern as the submit buttons.
		map.findViewById(R.id.correct_map_confirm_button).findViewById(R.id.new_button1).performClick();
		assertTrue(map.isFinishing());
		// Returns the map's result code and intent to the calling screen, which is how the picked
		// place reaches the form.
		shadowOf(screen).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		Ui.idle(100);
	}

	private static void chooseCar(MyChargingApplyActivity apply) {
		apply.findViewById(R.id.tvCarTypeBrand).performClick();
		// Taken rather than peeked, because no car-list screen is followed here; only its result
		// is made up.
		ShadowActivity.IntentForResult request = shadowOf(apply).getNextStartedActivityForResult();
		assertEquals(MyLoveCarChoiceCarsActivity.class.getName(), request.intent.getComponent().getClassName());
		// What the car list hands back for a chosen car.
		shadowOf(apply).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().putExtra("carName", "畅行").putExtra("car", " EV300"));
	}

	@Test
	public void sendsTheApplication() {
		MyChargingApplyActivity apply = openApply();
		((EditText) apply.findViewById(R.id.etName)).setText("王先生");
		chooseCar(apply);
		pickPlace(apply, R.id.tvPositionStation);
		((EditText) apply.findViewById(R.id.etPositionOther)).setText("B2层 18号车位");
		apply.findViewById(R.id.button_submit).findViewById(R.id.new_button1).performClick();
		// Submitting is asynchronous, so the test waits until the backend holds a row for this
		// user before reading it.
		Ui.await("application", () -> !Backend.state().rows("pileApplies", "userID", user.getString("userID")).isEmpty());
		JSONObject sent = Backend.state().rows("pileApplies", "userID", user.getString("userID")).get(0);
		// The name extra and the car extra are joined as they are; the leading space of the car
		// extra is the only space in the asserted carType.
		assertEquals("畅行 EV300", sent.getString("carType"));
		// The phone was never typed in this test; the value sent is the logged-in user's mobile.
		assertEquals("13900000005", sent.getString("linkManTel"));
		assertEquals("B2层 18号车位", sent.getString("positionOther"));
		// positionDesc is the street typed on the map screen, kept apart from the floor and bay
		// typed into positionOther.
		assertEquals("建国路88号", sent.getString("positionDesc"));
	}

	@Test
	public void needsThePlace() {
		MyChargingApplyActivity apply = openApply();
		((EditText) apply.findViewById(R.id.etName)).setText("王先生");
		chooseCar(apply);
		apply.findViewById(R.id.button_submit).findViewById(R.id.new_button1).performClick();
		// With no place picked, the place-required toast is the last one shown after a short idle.
		Ui.idle(300);
		assertEquals("建桩位置不能为空", Ui.lastToast());
	}

	@Test
	public void showsTheStandInsRefusal() {
		MyChargingApplyActivity apply = openApply();
		((EditText) apply.findViewById(R.id.etName)).setText("王先生");
		((EditText) apply.findViewById(R.id.etPhone)).setText("12345");
		chooseCar(apply);
		pickPlace(apply, R.id.tvPositionStation);
		apply.findViewById(R.id.button_submit).findViewById(R.id.new_button1).performClick();
		// The form is otherwise complete, so the five-digit phone is the only field left to
		// refuse; the test waits for that toast and then checks that no row was stored.
		Ui.await("refusal", () -> "联系电话格式不正确".equals(Ui.lastToast()));
		List<JSONObject> rows = Backend.state().rows("pileApplies", "userID", user.getString("userID"));
		assertTrue(rows.isEmpty());
	}
}
