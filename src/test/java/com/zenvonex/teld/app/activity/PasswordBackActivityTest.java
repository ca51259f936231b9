/*
 * Runs password recovery from the login screen's link, through the code and new-password screens,
 * and then logs in with the new password. Backend users and sessions confirm each step, and
 * awaited toasts mark when asynchronous calls have answered. Each test resets UI state first and
 * idles for a second afterwards, so pending work ends before the next test.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.libs.util.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** A forgotten password: the phone, the code, the new password, then the login with it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordBackActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	@After
	public void tearDown() {
		Ui.idle(1000);
	}

	/**
	 * Builds a fresh login screen with the phone typed in. The recovery link passes the phone on,
	 * as the recovery screen's telInput shows.
	 */
	private static LoginActivity login(String tel) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.phoneEdit)).setText(tel);
		return login;
	}

	/** From the login screen's link to the code screen. */
	private static PassWordCodeEnteringActivity codeScreen(String tel) {
		login(tel).findViewById(R.id.backPasswordText).performClick();
		PasswordBackActivity phone = Ui.follow(PasswordBackActivity.class);
		assertEquals(tel, phone.telInput.getText().toString());
		Ui.clickButton(phone, R.id.btn_next);
		// Waits for the send-success toast before following to the code screen.
		Ui.await("code sent", () -> "验证码发送成功!".equals(Ui.lastToast()));
		return Ui.follow(PassWordCodeEnteringActivity.class);
	}

	@Test
	public void theCodeSetsANewPasswordThatLogsIn() {
		Backend.state().register("13912343001", "oldpass1", "小吴");
		PassWordCodeEnteringActivity code = codeScreen("13912343001");
		// Reads the code the backend sent through the login-by-code test's helper.
		code.codeInput.setText(VerifyCodeLoginActivityTest.code("13912343001"));
		Ui.clickButton(code, R.id.btn_next);
		Ui.await("code checked", () -> shadowOf(code).peekNextStartedActivity() != null);
		// The new-password screen is built from the intent the code screen started, so it receives
		// that intent's extras.
		PwdForgetBackActivity reset = Robolectric.buildActivity(PwdForgetBackActivity.class,
				shadowOf(code).getNextStartedActivity()).setup().get();

		reset.passwordEdit.setText("newpass1");
		Ui.clickButton(reset, R.id.btn_login);
		Ui.await("reset", () -> "找回密码成功".equals(Ui.lastToast()));
		// The stored password has changed before the login screen is opened.
		assertEquals("newpass1", Backend.state().user("13912343001").getString("password"));
		Ui.await("login opened", () -> shadowOf(reset).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

		LoginActivity login = login("13912343001");
		((EditText) login.findViewById(R.id.passwordEdit)).setText("newpass1");
		Ui.clickButton(login, R.id.loginButton);
		Ui.await("logged in", () -> login.isFinishing());
		// The session for GlobalConfig.userId belongs to this phone, which shows the new password
		// logged in.
		assertEquals("13912343001", Backend.state().session(GlobalConfig.userId).mobile);
	}

	@Test
	public void anUnregisteredPhoneIsRefused() {
		login("13912343002").findViewById(R.id.backPasswordText).performClick();
		PasswordBackActivity phone = Ui.follow(PasswordBackActivity.class);
		// The phone was never registered, so tapping next brings the refusal toast and starts no
		// screen.
		Ui.clickButton(phone, R.id.btn_next);

		Ui.await("refused", () -> "该手机号未注册".equals(Ui.lastToast()));
		assertNull(Ui.nextStarted());
	}

	@Test
	public void aWrongCodeStaysOnTheCodeScreen() {
		Backend.state().register("13912343003", "oldpass3", "小郑");
		PassWordCodeEnteringActivity code = codeScreen("13912343003");
		String right = VerifyCodeLoginActivityTest.code("13912343003");
		// Uses 000000, or 111111 if 000000 is the real code, so the code entered can never match.
		code.codeInput.setText(right.equals("000000") ? "111111" : "000000");
		Ui.clickButton(code, R.id.btn_next);

		Ui.await("refused", () -> "验证码输入有误，请重试".equals(Ui.lastToast()));
		assertNull(Ui.nextStarted());
		// A refused code leaves the old password stored.
		assertEquals("oldpass3", Backend.state().user("13912343003").getString("password"));
	}
}
