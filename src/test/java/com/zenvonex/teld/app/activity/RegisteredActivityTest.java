/*
 * Robolectric tests of sign-up that drive the real screens from the login screen onward and check
 * the outcome in Backend's in-memory state. phoneScreen types a number and presses next;
 * codeScreen builds on it and waits for the code-sent toast before following to the code screen.
 * The full path reads the issued code through VerifyCodeLoginActivityTest.code, sets nickname and
 * password, then logs in again with them on a new login screen. Each test uses a distinct phone
 * number.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

/** Registration: phone, code, nickname and password, then the login with them; the agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisteredActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	@After
	public void tearDown() {
		Ui.idle(1000);
	}

	/**
	 * Returns as soon as next is pressed; the reply (a toast, a started screen) arrives
	 * asynchronously, so callers await it.
	 */
	private static RegisteredActivity phoneScreen(String tel) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.registerText).performClick();
		RegisteredActivity screen = Ui.follow(RegisteredActivity.class);
		screen.phoneEdit.setText(tel);
		Ui.clickButton(screen, R.id.registration_next_btn);
		return screen;
	}

	/**
	 * Waits for the success toast first, so a refused number fails here on the await rather than
	 * later.
	 */
	private static RegistrationVerifyCodeActivity codeScreen(String tel) {
		phoneScreen(tel);
		Ui.await("code sent", () -> "验证码发送成功!".equals(Ui.lastToast()));
		return Ui.follow(RegistrationVerifyCodeActivity.class);
	}

	@Test
	public void aNewPhoneRegistersWithCodeAndPasswordThenLogsIn() {
		RegistrationVerifyCodeActivity code = codeScreen("13912342001");
		// The label groups the 11 digits 3-4-4: 13912342001 is shown as 139 1234 2001.
		assertEquals("139 1234 2001", Ui.text(code, R.id.verifycode_tel_label));
		code.codeEdit.setText(VerifyCodeLoginActivityTest.code("13912342001"));
		Ui.clickButton(code, R.id.verifycode_next);
		// Waits with peek, which leaves the intent queued, so getNextStartedActivity below can
		// build RegisteredNextActivity with exactly the extras the code screen sent.
		Ui.await("code checked", () -> shadowOf(code).peekNextStartedActivity() != null);
		RegisteredNextActivity next = Robolectric.buildActivity(RegisteredNextActivity.class,
				shadowOf(code).getNextStartedActivity()).setup().get();

		next.nicknameEdit.setText("新用户");
		next.passwordEdit.setText("newpass1");
		Ui.clickButton(next, R.id.verifycode_next);
		Ui.await("registered", () -> "注册成功！".equals(Ui.lastToast()));
		// The nickname ends up in the backend user's alias field.
		assertEquals("新用户", Backend.state().user("13912342001").getString("alias"));
		Ui.await("main opened", () -> next.isFinishing());

		// A separate login with the new password proves it was stored: the session for the new
		// GlobalConfig.userId belongs to this phone.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.phoneEdit)).setText("13912342001");
		((EditText) login.findViewById(R.id.passwordEdit)).setText("newpass1");
		Ui.clickButton(login, R.id.loginButton);
		Ui.await("logged in", () -> login.isFinishing());
		assertEquals("13912342001", Backend.state().session(GlobalConfig.userId).mobile);
	}

	@Test
	public void aRegisteredPhoneIsRefusedAndShown() {
		// The number is registered straight in the backend before the phone screen is used.
		Backend.state().register("13912342002", "secret2002", "老用户");
		RegisteredActivity screen = phoneScreen("13912342002");
		Ui.await("refused", () -> "该账号已经注册过!".equals(Ui.lastToast()));

		// A refused number creates no SMS code row, starts no screen and leaves the phone screen
		// open.
		assertTrue(Backend.state().rows("smsCodes", "tel", "13912342002").isEmpty());
		assertNull(Ui.nextStarted());
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void aWrongCodeStaysOnTheCodeScreen() {
		RegistrationVerifyCodeActivity code = codeScreen("13912342003");
		String right = VerifyCodeLoginActivityTest.code("13912342003");
		// Picks a code sure to be wrong: 000000, unless that happens to be the real one, then
		// 111111.
		code.codeEdit.setText(right.equals("000000") ? "111111" : "000000");
		Ui.clickButton(code, R.id.verifycode_next);

		Ui.await("refused", () -> "验证码输入有误，请重试".equals(Ui.lastToast()));
		assertNull(Ui.nextStarted());
		// The failed check creates no user for this number.
		assertNull(Backend.state().user("13912342003"));
	}

	@Test
	public void theAgreementLinkShowsTheAgreementInTheWebView() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.registerText).performClick();
		RegisteredActivity screen = Ui.follow(RegisteredActivity.class);
		screen.findViewById(R.id.registration_xygj_txt).performClick();

		UserAgreeActivity agree = Ui.follow(UserAgreeActivity.class);
		// The title comes from the string resource, and the web view loads the fixed user protocol
		// page.
		assertEquals(agree.getString(R.string.com_user_agreement), Ui.text(agree, R.id.tv_mid));
		assertEquals("https://www.chargeapp.example/help/app/userProtocol.html", agree.webView.getUrl());
	}
}
