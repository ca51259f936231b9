/*
 * Drives the login screen under Robolectric against an in-process Backend. Each test registers
 * users in Backend.state(), types into the screen and clicks login, then polls with await until
 * the main looper has run the asynchronous answer. The GlobalConfig session, busy flag and message
 * flags, and AppState.currentUser, are static and shared across tests, so setUp resets them, and
 * both setUp and tearDown drain a second of main-looper time. Assertions read what the answer
 * leaves behind: the backend session, the current user, saved preferences and the database row,
 * toasts and dialogs, and the intent a screen starts when its session has expired.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

/**
 * Login with phone and password against the backend stand-in, its error paths, and the relogin
 * that a screen opens when its session has expired.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		// The backend is started before the resets so every test talks to a running backend; the
		// static fields cleared below would otherwise carry a session or user over from the
		// previous test.
		Backend.start();
		GlobalConfig.clearSession();
		GlobalConfig.busy = false;
		GlobalConfig.msgFlags.clear();
		AppState.currentUser = null;
		// The application's start-up posts (the shared loading view, the SDKs) run first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@After
	public void tearDown() {
		// What the screens posted on leaving (hiding the shared loading view) runs before the next test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Polls for up to 20 seconds of wall-clock time. Each round advances the main looper by 50 ms
	 * so posted callbacks and answers delivered to the main thread run, then sleeps 20 ms so
	 * background threads get real time. The condition is checked once more after the loop, so one
	 * that turns true on the last round still passes; otherwise the assertion fails with the given
	 * label.
	 */
	private static void await(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(what, done.call());
	}

	/**
	 * The click goes to the inner new_button1 view inside loginButton, not to loginButton itself;
	 * the tests rely on that inner view reacting.
	 */
	private static void typeAndLogin(LoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.phoneEdit)).setText(phone);
		((EditText) login.findViewById(R.id.passwordEdit)).setText(password);
		login.findViewById(R.id.loginButton).findViewById(R.id.new_button1).performClick();
	}

	/** The text of the last toast shown (the app's own toast view). */
	private static String lastToast() {
		// getLatestToast returns null when no toast has been shown in this test, and lastToast
		// then returns null too; otherwise the text is read from the toastMessage view of the
		// app's own toast layout.
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toastMessage)).getText().toString();
	}

	/**
	 * The loading view is one static view shared by screens, so it counts as shown only while it
	 * is attached to this login's base layout.
	 */
	private static boolean loadingShown(LoginActivity login) {
		return TeldBaseLayOut.loadingView != null && TeldBaseLayOut.loadingView.getParent() == login.teldBaseLayout;
	}

	@Test
	public void loginKeepsTheSessionAndUserAndGoesBack() throws Exception {
		// The user is registered directly in the backend. The session is later looked up by
		// GlobalConfig.userId, which a successful login must have set to the new session id.
		Backend.state().register("13912340101", "secret101", "小林");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

		typeAndLogin(login, "13912340101", "secret101");
		// The loading view is attached by the click itself, before any answer arrives.
		assertTrue(loadingShown(login));
		await("login finished", () -> login.isFinishing());

		State.Session session = Backend.state().session(GlobalConfig.userId);
		assertEquals("13912340101", session.mobile);
		assertEquals("13912340101", AppState.currentUser.getMobile());
		assertEquals(session.sid, AppState.currentUser.getCookieSID());
		// The device the request named reached the stand-in.
		assertEquals(DensityUtil.getDeviceId(login), Backend.state().user("13912340101").getString("deviceID"));
		// The login also persists the mobile and the session id in preferences, under the keys
		// checked here.
		PreferenceHelper prefs = new PreferenceHelper(login);
		assertEquals("13912340101", prefs.getString("Login_Mobile", ""));
		assertEquals(session.sid, prefs.getString("Process_LoginSid", ""));
		// The user row the next start reads its session back from.
		await("user saved", () -> DbHelper.findFirst2(UserInfo.class) != null);
		UserInfo saved = DbHelper.findFirst2(UserInfo.class);
		assertEquals("13912340101", saved.getMobile());
		assertEquals(session.sid, saved.getCookieSID());
	}

	@Test
	public void aWrongPasswordShowsTheAnswersMessageAndKeepsNoSession() throws Exception {
		Backend.state().register("13912340102", "secret102", "小高");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

		// A wrong password must show the backend's error message as the toast, word for word,
		// remove the loading view, and set no user and no session id.
		typeAndLogin(login, "13912340102", "secret999");
		await("answer shown", () -> lastToast() != null);

		assertEquals("用户名或密码错误", lastToast());
		assertFalse(loadingShown(login));
		assertNull(AppState.currentUser);
		assertEquals("", GlobalConfig.userId);
		assertFalse(login.isFinishing());
	}

	@Test
	public void anEmptyPhoneOrPasswordIsToldAndNotSent() throws Exception {
		Backend.state().register("13912340103", "secret103", "小钱");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

		// Validation runs before any request: an empty phone gives the phone-format message and an
		// empty password gives the length message. The count of two toasts shows that no answer
		// toast followed.
		typeAndLogin(login, "", "secret103");
		assertEquals("手机号格式错误,请重新输入", lastToast());
		assertFalse(loadingShown(login));

		typeAndLogin(login, "13912340103", "");
		assertEquals("请输入6-20位密码", lastToast());
		assertFalse(loadingShown(login));
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("", GlobalConfig.userId);
	}

	@Test
	public void anExpiredSessionOpensLoginAndTheScreenLoadsAgainAfterIt() throws Exception {
		// Adds an unread system message for the user, logs in directly on the backend, stores that
		// session id as the app's, then expires it, so the next request the app makes is answered
		// as an expired session.
		JSONObject user = Backend.state().register("13912340104", "secret104", "小孙");
		JSONObject message = new JSONObject();
		message.put("userID", user.getString("userID"));
		message.put("kind", "sys");
		message.put("text", "充电站维护通知");
		message.put("read", false);
		Backend.state().table("messages").add(message);
		State.Session old = Backend.state().login("13912340104", "secret104");
		GlobalConfig.userId = old.sid;
		Backend.state().expire(old.sid);

		// The message centre asks for the unread messages as it resumes.
		ActivityController<NoticeActivity> notice = Robolectric.buildActivity(NoticeActivity.class).setup();
		// The message centre's request fails on the expired session, so it starts LoginActivity
		// with timeOutFlag 1 and clears the stored session id.
		await("login opened", () -> shadowOf(notice.get()).peekNextStartedActivity() != null);
		Intent next = shadowOf(notice.get()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("timeOutFlag", 0));
		assertEquals("", GlobalConfig.userId);

		// Pausing and stopping the notice screen, as when login covers it, lets restart().resume()
		// run its resume path again later.
		notice.pause().stop();
		// Built with the intent the notice screen started, so the login sees timeOutFlag and shows
		// the expired-session toast as it opens.
		ActivityController<LoginActivity> relogin = Robolectric.buildActivity(LoginActivity.class, next).setup();
		assertEquals("您的登录信息已失效，请重新登录", lastToast());
		typeAndLogin(relogin.get(), "13912340104", "secret104");
		await("relogin finished", () -> relogin.get().isFinishing());
		// Lets what the relogin posts while finishing run before the login screen is torn down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		relogin.pause().stop().destroy();

		// Back on the message centre, it asks again with the new session.
		notice.restart().resume();
		await("messages loaded", () -> notice.get().noticeSysInfo != null);
		assertEquals("充电站维护通知", notice.get().adapter.notices.get(0).getDescription());
		assertEquals(1, notice.get().adapter.notices.get(0).getUnreadnum());
		assertFalse(GlobalConfig.userId.equals(old.sid));
	}

	@Test
	public void aThirdExpiredSessionWithinTwoMinutesAsksToSetTheDate() throws Exception {
		// Each round creates a fresh session, expires it and resumes the notice screen, which then
		// starts login. The first two expiries give timeOutFlag 1 and the third gives 2.
		Backend.state().register("13912340105", "secret105", "小李");
		ActivityController<NoticeActivity> notice = Robolectric.buildActivity(NoticeActivity.class).create().start();
		Intent[] opened = new Intent[3];
		for (int i = 0; i < 3; i++) {
			// A session the stand-in holds as expired at once, as with a wrong device date.
			State.Session s = Backend.state().login("13912340105", "secret105");
			GlobalConfig.userId = s.sid;
			Backend.state().expire(s.sid);
			notice.resume();
			await("login opened", () -> shadowOf(notice.get()).peekNextStartedActivity() != null);
			opened[i] = shadowOf(notice.get()).getNextStartedActivity();
			notice.pause();
			// The quiet time after a session error.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		assertEquals(1, opened[0].getIntExtra("timeOutFlag", 0));
		assertEquals(1, opened[1].getIntExtra("timeOutFlag", 0));
		assertEquals(2, opened[2].getIntExtra("timeOutFlag", 0));

		// With timeOutFlag 2 the login shows a dialog about the device date. Its positive button
		// closes the dialog and starts the system date settings.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened[2]).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("本地系统日期设置有误，导致您无法登录，请重新设置",
				((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.positiveBtn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
	}
}
