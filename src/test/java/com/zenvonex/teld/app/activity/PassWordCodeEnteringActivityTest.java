/*
 * Covers the code-entry step of password recovery. codeSentTo registers a user, enters the phone
 * on the recovery screen, waits for that screen to start the next one, and follows to the code
 * screen. sentCode reads the code back from the smsCodes table so tests can type it. enter types a
 * code and taps next.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The code sent for a forgotten password, entered as the password-back screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class PassWordCodeEnteringActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	private static PassWordCodeEnteringActivity codeSentTo(String tel) {
		// The password and nickname come from the phone's last four digits. For example,
		// 13900001901 gives secret1901 and 小1901.
		Backend.state().register(tel, "secret" + tel.substring(7), "小" + tel.substring(7));
		PasswordBackActivity back = Robolectric.buildActivity(PasswordBackActivity.class).setup().get();
		((EditText) back.findViewById(R.id.et_input)).setText(tel);
		// The next button is an include, so its inner new_button1 is what gets clicked.
		back.findViewById(R.id.btn_next).findViewById(R.id.new_button1).performClick();
		// Waits until the recovery screen starts the code screen.
		Ui.await("code sent", () -> shadowOf(back).peekNextStartedActivity() != null);
		return Ui.follow(PassWordCodeEnteringActivity.class);
	}

	private static String sentCode(String tel) {
		// Returns the first stored code for the phone, or null if none was sent.
		for (JSONObject row : Backend.state().rows("smsCodes", "tel", tel)) {
			return row.getString("code");
		}
		return null;
	}

	private static void enter(PassWordCodeEnteringActivity entering, String code) {
		((EditText) entering.findViewById(R.id.et_input)).setText(code);
		entering.findViewById(R.id.btn_next).findViewById(R.id.new_button1).performClick();
	}

	@Test
	public void theSentCodeLeadsToTheNewPassword() {
		PassWordCodeEnteringActivity entering = codeSentTo("13900001901");
		enter(entering, sentCode("13900001901"));
		Ui.await("next opened", () -> shadowOf(entering).peekNextStartedActivity() != null);
		Intent next = Ui.nextStarted();
		assertEquals(PwdForgetBackActivity.class.getName(), next.getComponent().getClassName());
		// The phone is carried on to the new-password screen as the tel extra.
		assertEquals("13900001901", next.getStringExtra("tel"));
	}

	@Test
	public void aWrongOrEmptyCodeIsTold() {
		PassWordCodeEnteringActivity entering = codeSentTo("13900001902");
		// An empty code is refused with a toast at once, so no wait is needed before reading it.
		enter(entering, "");
		assertEquals("验证码不能为空", Ui.lastToast());
		// Picks a code sure to differ from the real one: 000000, unless that is the code sent, in
		// which case 111111.
		String wrong = "000000".equals(sentCode("13900001902")) ? "111111" : "000000";
		enter(entering, wrong);
		Ui.await("told", () -> "验证码输入有误，请重试".equals(Ui.lastToast()));
		// After the refusal, no further screen has been started.
		assertEquals(null, shadowOf(entering).peekNextStartedActivity());
	}
}
