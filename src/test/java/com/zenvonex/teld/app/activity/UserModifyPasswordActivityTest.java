/*
 * Checks both forms of the profile's password row: a user with a password gets the change screen,
 * and one registered with an empty password gets the set screen. fromProfile opens
 * PersonalInfoActivity, checks the row's label, clicks the row and follows to the expected screen.
 * change fills the old, new and confirm fields and saves. set registers the number with no
 * password, logs it in and types the same password twice. Results are checked in the backend's
 * user row and session and in AppState.currentUser.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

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

/** The password row of the profile: change the password, or set a first one. */
@RunWith(RobolectricTestRunner.class)
public class UserModifyPasswordActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	@After
	public void tearDown() {
		Ui.idle(1000);
	}

	private static <T extends android.app.Activity> T fromProfile(Class<T> type, String label) {
		PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		// The label shows which screen the row leads to: 修改密码 with a password, 设置登录密码 without one.
		assertEquals(label, Ui.text(info, R.id.tv_pwd_personal_info));
		info.findViewById(R.id.rl_pwd_personal_info).performClick();
		return Ui.follow(type);
	}

	private static UserModifyPasswordActivity change(String old, String now, String confirm) {
		UserModifyPasswordActivity screen = fromProfile(UserModifyPasswordActivity.class, "修改密码");
		screen.<android.widget.EditText>findViewById(R.id.oldPasswordEdit).setText(old);
		screen.<android.widget.EditText>findViewById(R.id.newPasswordEdit).setText(now);
		screen.<android.widget.EditText>findViewById(R.id.confirmPasswordEdit).setText(confirm);
		Ui.clickButton(screen, R.id.saveButton);
		return screen;
	}

	@Test
	public void aChangedPasswordIsSavedAndLogsInAgain() {
		Ui.logIn("13912344001");
		// Kept to show that the change issues a new session.
		String oldSession = GlobalConfig.userId;
		UserModifyPasswordActivity screen = change("pass4001", "changed1", "changed1");

		Ui.await("back to the profile", () -> screen.isFinishing());
		assertEquals("changed1", Backend.state().user("13912344001").getString("password"));
		// After the change the app logs in again, so the session id differs but still maps to the
		// same mobile.
		assertNotEquals(oldSession, GlobalConfig.userId);
		assertEquals("13912344001", Backend.state().session(GlobalConfig.userId).mobile);
		assertEquals("13912344001", AppState.currentUser.getMobile());
	}

	@Test
	public void aWrongOldPasswordIsRefused() {
		Ui.logIn("13912344002");
		UserModifyPasswordActivity screen = change("wrongold", "changed2", "changed2");

		Ui.await("refused", () -> "原密码错误".equals(Ui.lastToast()));
		assertEquals("pass4002", Backend.state().user("13912344002").getString("password"));
		// A refused change keeps the screen open for another try.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aConfirmationThatDiffersIsNotSent() {
		Ui.logIn("13912344003");
		change("pass4003", "changed3", "changed4");

		// Read right after the click with no wait, so the mismatch is caught on the screen itself;
		// the stored password stays.
		assertEquals("两次密码输入不一致", Ui.lastToast());
		assertEquals("pass4003", Backend.state().user("13912344003").getString("password"));
	}

	private static UserSetPasswordActivity set(String password) {
		// The empty password is what makes the profile offer the set screen instead of the change
		// screen.
		Backend.state().register("13912344004", "", "小冯");
		Ui.logIn("13912344004");
		UserSetPasswordActivity screen = fromProfile(UserSetPasswordActivity.class, "设置登录密码");
		screen.passwordInput.setText(password);
		screen.confirmInput.setText(password);
		Ui.clickButton(screen, R.id.user_set_password_button);
		return screen;
	}

	@Test
	public void aFirstPasswordIsSetAndLogsIn() {
		UserSetPasswordActivity screen = set("first123");

		Ui.await("back to the profile", () -> screen.isFinishing());
		assertEquals("first123", Backend.state().user("13912344004").getString("password"));
		// hasPassword is kept as the string "True", not a boolean.
		assertEquals("True", AppState.currentUser.getHasPassword());
		assertEquals("13912344004", Backend.state().session(GlobalConfig.userId).mobile);
	}

	@Test
	public void aFirstPasswordOfDigitsOnlyIsRefused() {
		set("12345678");

		// Eight characters fit the 6-20 length but are all digits, so the refusal comes right
		// after the click and the stored password stays empty.
		assertEquals("请输入6-20位密码,不能是纯数字", Ui.lastToast());
		assertEquals("", Backend.state().user("13912344004").getString("password"));
	}
}
