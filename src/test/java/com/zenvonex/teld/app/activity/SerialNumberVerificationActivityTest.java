/*
 * Robolectric tests that open the serial number screen from the pile-type choice, type a serial
 * and press next, then check whether the screen moves on or refuses. verify returns the screen
 * right after the click; the backend reply comes asynchronously, so each test waits before
 * asserting.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A personal pile's serial number checked with the stand-in, as the pile-type choice opens it. */
@RunWith(RobolectricTestRunner.class)
public class SerialNumberVerificationActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	private static SerialNumberVerificationActivity verify(String sn) {
		ChoicePileTypeActivity choice = Robolectric.buildActivity(ChoicePileTypeActivity.class).setup().get();
		choice.findViewById(R.id.btnUseSerialNumber).performClick();
		SerialNumberVerificationActivity serial = Ui.follow(SerialNumberVerificationActivity.class);
		((EditText) serial.findViewById(R.id.serial_edit)).setText(sn);
		// The next control is a layout holding a button, so the click goes to its inner
		// new_button1.
		serial.findViewById(R.id.verifycode_next).findViewById(R.id.new_button1).performClick();
		return serial;
	}

	@Test
	public void aKnownSerialOpensThePilesDetails() {
		Ui.logIn("13900001801");
		SerialNumberVerificationActivity serial = verify("1102002");
		Ui.await("next opened", () -> shadowOf(serial).peekNextStartedActivity() != null);
		Intent next = Ui.nextStarted();
		// A known serial starts MyChargingMessageModifyActivity carrying the serial as sn and
		// ifOtherPile false; the default of true makes a missing extra fail.
		assertEquals(MyChargingMessageModifyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1102002", next.getStringExtra("sn"));
		assertFalse(next.getBooleanExtra("ifOtherPile", true));
	}

	@Test
	public void anUnknownSerialIsRefused() {
		Ui.logIn("13900001802");
		SerialNumberVerificationActivity serial = verify("8888888");
		// Any toast ends the wait; its exact text and the absence of a started screen are checked
		// afterwards.
		Ui.await("refused", () -> Ui.lastToast() != null);
		assertEquals("充电终端编号不存在", Ui.lastToast());
		assertEquals(null, shadowOf(serial).peekNextStartedActivity());
	}
}
