/*
 * Drives login by SMS code: from LoginActivity's phone-login link to VerifyLoginedActivity, whose
 * next button asks the backend for a code, then to VerifyCodeLoginActivity, where the code is
 * typed. phoneScreen and codeScreen build this path step by step. code reads the issued code from
 * the backend's smsCodes rows and is also used by other tests in the package. Tests check the
 * started activity, AppState.currentUser and the backend session under GlobalConfig.userId.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Login by SMS code: the phone screen the login screen opens, then the code screen. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeLoginActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	@After
	public void tearDown() {
		Ui.idle(1000);
	}

	/** The code the stand-in last issued to the number, as the SMS would bring it. */
	static String code(String tel) {
		// Throws IndexOutOfBoundsException if no code was issued to the number, since it reads row
		// 0 of an empty list.
		return Backend.state().rows("smsCodes", "tel", tel).get(0).getString("code");
	}

	private static VerifyLoginedActivity phoneScreen(String tel) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.phoneEdit)).setText(tel);
		login.findViewById(R.id.phoneLoginText).performClick();
		return Ui.follow(VerifyLoginedActivity.class);
	}

	private static VerifyCodeLoginActivity codeScreen(String tel) {
		VerifyLoginedActivity phone = phoneScreen(tel);
		// The number typed on the login screen is carried over to the phone screen.
		assertEquals(tel, phone.phoneInput.getText().toString());
		Ui.clickButton(phone, R.id.nextButton);
		Ui.await("code sent", () -> "验证码发送成功!".equals(Ui.lastToast()));
		return Ui.follow(VerifyCodeLoginActivity.class);
	}

	private static void typeAndLogin(VerifyCodeLoginActivity screen, String code) {
		screen.codeInput.setText(code);
		Ui.clickButton(screen, R.id.verify_code_login_btn);
	}

	@Test
	public void theIssuedCodeLogsInAndOpensTheMainScreen() {
		Backend.state().register("13912341001", "secret1001", "小周");
		VerifyCodeLoginActivity screen = codeScreen("13912341001");
		// The number is shown grouped 3-4-4.
		assertEquals("139 1234 1001", Ui.text(screen, R.id.verify_code_tel_text_view));

		typeAndLogin(screen, code("13912341001"));
		Ui.await("logged in", () -> screen.isFinishing());

		assertEquals(MainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
		assertEquals("小周", AppState.currentUser.getAlias());
		assertEquals("13912341001", Backend.state().session(GlobalConfig.userId).mobile);
		// The session id is also stored on the user as its cookie SID.
		assertEquals(GlobalConfig.userId, AppState.currentUser.getCookieSID());
	}

	@Test
	public void aWrongCodeIsRefusedAndLogsNobodyIn() {
		VerifyCodeLoginActivity screen = codeScreen("13912341002");
		String right = code("13912341002");

		// Any code but the issued one is typed.
		typeAndLogin(screen, right.equals("000000") ? "111111" : "000000");
		Ui.await("refused", () -> "验证码输入有误，请重试".equals(Ui.lastToast()));

		assertNull(AppState.currentUser);
		// No session was set up, so GlobalConfig.userId stays empty.
		assertEquals("", GlobalConfig.userId);
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void aMalformedPhoneIsToldAndNoCodeIssued() {
		// The screen is opened with no number and then filled directly, so the phone screen's own
		// check meets the bad number.
		VerifyLoginedActivity phone = phoneScreen("");
		phone.phoneInput.setText("12345678901");
		Ui.clickButton(phone, R.id.nextButton);

		// Read right after the click: the 11-digit number is refused on the screen, no code row is
		// written and no screen is started.
		assertEquals("手机号格式有误", Ui.lastToast());
		assertTrue(Backend.state().rows("smsCodes", "tel", "12345678901").isEmpty());
		assertNull(Ui.nextStarted());
	}
}
