/*
 * Walks through the phone-number change from the profile. The current-number screen leads to the
 * new-number screen, which sends a code, and then to the code screen, which commits the change.
 * newNumber logs in the old number and stops once the new one is sent. codeScreen also waits for
 * the sent-code toast and follows to the code screen. Tests check AppState.currentUser and the
 * backend user rows keyed by mobile, and that the old password logs in under the new number.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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

/** The phone row of the profile: the current number, the new one, its code. */
@RunWith(RobolectricTestRunner.class)
public class UserModifyOldPhoneNumberActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	@After
	public void tearDown() {
		Ui.idle(1000);
	}

	/** From the profile to the new number's screen, with the number typed and sent. */
	private static UserModifyNewPhoneNumberActivity newNumber(String old, String tel) {
		// The password the later login types in is the one this account has.
		Ui.logIn(old);
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		info.findViewById(R.id.rl_phone_personal_info).performClick();
		UserModifyOldPhoneNumberActivity current = Ui.follow(UserModifyOldPhoneNumberActivity.class);
		assertEquals(old, Ui.text(current, R.id.modify_old_phone));
		// The current-number screen only shows the old number; next leads on to the new one.
		Ui.clickButton(current, R.id.nextButton);
		UserModifyNewPhoneNumberActivity screen = Ui.follow(UserModifyNewPhoneNumberActivity.class);
		screen.phoneEdit.setText(tel);
		Ui.clickButton(screen, R.id.nextButton);
		return screen;
	}

	private static UserPhoneChangeCodeActivity codeScreen(String old, String tel) {
		newNumber(old, tel);
		// Only the accepted path reaches this toast; a refused number stops at newNumber.
		Ui.await("code sent", () -> "验证码发送成功!".equals(Ui.lastToast()));
		return Ui.follow(UserPhoneChangeCodeActivity.class);
	}

	@Test
	public void theNewNumberWithItsCodeReplacesTheOldOneForLogin() {
		UserPhoneChangeCodeActivity code = codeScreen("13912345001", "13912345011");
		// The new number is shown grouped 3-4-4.
		assertEquals("139 1234 5011", Ui.text(code, R.id.order_tel_display));
		// The code is the one the backend issued to the new number.
		code.codeEdit.setText(VerifyCodeLoginActivityTest.code("13912345011"));
		Ui.clickButton(code, R.id.first_next);

		Ui.await("changed", () -> code.isFinishing());
		assertEquals("修改成功", Ui.lastToast());
		assertEquals(PersonalInfoActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
		assertEquals("13912345011", AppState.currentUser.getMobile());
		// The account moved: no user row is left under the old number.
		assertNull(Backend.state().user("13912345001"));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.phoneEdit)).setText("13912345011");
		((EditText) login.findViewById(R.id.passwordEdit)).setText("pass5001");
		Ui.clickButton(login, R.id.loginButton);
		Ui.await("logged in", () -> login.isFinishing());
		assertEquals("13912345011", Backend.state().session(GlobalConfig.userId).mobile);
	}

	@Test
	public void aNumberWithAnAccountIsRefused() {
		// The target number already has an account.
		Backend.state().register("13912345012", "other512", "别人");
		newNumber("13912345002", "13912345012");

		Ui.await("refused", () -> "该手机号已注册".equals(Ui.lastToast()));
		// A refusal starts no code screen.
		assertNull(Ui.nextStarted());
		assertEquals("13912345002", AppState.currentUser.getMobile());
	}

	@Test
	public void aWrongCodeLeavesTheNumber() {
		UserPhoneChangeCodeActivity code = codeScreen("13912345003", "13912345013");
		String right = VerifyCodeLoginActivityTest.code("13912345013");
		// Any code but the issued one is typed, so the test can never hit the right code by
		// chance.
		code.codeEdit.setText(right.equals("000000") ? "111111" : "000000");
		Ui.clickButton(code, R.id.first_next);

		Ui.await("refused", () -> "验证码不正确!".equals(Ui.lastToast()));
		// The old number is unchanged and no user row exists under the new one.
		assertEquals("13912345003", Backend.state().user("13912345003").getString("mobile"));
		assertNull(Backend.state().user("13912345013"));
	}
}
