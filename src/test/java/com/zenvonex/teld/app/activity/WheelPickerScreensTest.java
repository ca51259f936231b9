package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.GlobalConfig;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

/**
 * The libs wheel pickers as the screens open them from their own controls: the value picked on
 * the wheels comes back into the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelPickerScreensTest {

	@Before
	public void setUp() {
		Backend.start();
		GlobalConfig.clearSession();
		AppState.currentUser = null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View openedPicker() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	/** Drags a wheel by rows (negative: up, to the next items) and lets go where it stopped. */
	static void drag(View wheel, int rows, int visibleRows) {
		long start = SystemClock.uptimeMillis();
		float x = wheel.getWidth() / 2f;
		float y = wheel.getHeight() / 2f;
		float dy = rows * wheel.getHeight() / (float) visibleRows;
		wheel.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(start, start + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
		// The wheel aligns itself on the nearest row, stepping as time passes.
		for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
		}
		idle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	@Test
	public void chargingTimeEndSetBackToTodayIsRefusedWhenItEqualsTheStart() {
		// As TerminalDetailsActivity opens it for a result.
		ChoiceTerminalTimeActivity screen = Robolectric.buildActivity(ChoiceTerminalTimeActivity.class).setup().get();
		assertEquals("明天", text(screen, R.id.capture_timeset_end_day_label));
		String endHour = text(screen, R.id.capture_timeset_end_hour_ten) + text(screen, R.id.capture_timeset_end_hour_digit);

		screen.findViewById(R.id.capture_timeset_end_layout).performClick();
		idle();
		View picker = openedPicker();
		// The date-time popup opens on this side's day: tomorrow; one row down is today.
		drag(picker.findViewById(R.id.first_wheelview), 1, 5);
		picker.findViewById(R.id.timepop_btnOk).performClick();

		assertEquals("今天", text(screen, R.id.capture_timeset_end_day_label));
		assertEquals(endHour, text(screen, R.id.capture_timeset_end_hour_ten) + text(screen, R.id.capture_timeset_end_hour_digit));
		// Now the end is the start: confirming is refused and the screen stays.
		screen.findViewById(R.id.new_button1).performClick();
		assertEquals("开始时间和结束时间不能相同", text(ShadowToast.getLatestToast().getView(), R.id.toastMessage));
		assertFalse(screen.isFinishing());
	}

	/** Logs a new stand-in user in as the login screen leaves it. */
	private static JSONObject logIn(String mobile) {
		State state = Backend.state();
		state.register(mobile, "pass" + mobile.substring(7), "用户" + mobile.substring(7));
		JSONObject user = state.user(mobile);
		GlobalConfig.userId = state.login(mobile, "pass" + mobile.substring(7)).sid;
		AppState.currentUser = JSONObject.parseObject(State.userInfo(user).toJSONString(), UserInfo.class);
		return user;
	}

	@Test
	public void aBirthdayPickedOnTheWheelsIsSavedAndShown() throws Exception {
		JSONObject user = logIn("13900000201");
		user.put("birthday", "1990-05-20");
		AppState.currentUser.setBirthday("1990-05-20");
		PersonalInfoActivity screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
		idle();
		assertEquals("1990-05-20", text(screen, R.id.tv_birthday_personal_info));

		screen.findViewById(R.id.rl_birth_personal_info).performClick();
		idle();
		View picker = openedPicker();
		// Year, month, day: the day wheel one row up.
		drag(picker.findViewById(R.id.third_wheelview), -1, 5);
		picker.findViewById(R.id.timepop_btnOk).performClick();

		long end = System.currentTimeMillis() + 20000;
		while (!"1990-05-21".equals(text(screen, R.id.tv_birthday_personal_info)) && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		assertEquals("1990-05-21", text(screen, R.id.tv_birthday_personal_info));
		assertEquals("1990-05-21", user.getString("birthday"));
		assertEquals("1990-05-21", AppState.currentUser.getBirthday());
	}

	@Test
	public void businessHoursPickedOnTwoWheelsAreShownAsARange() {
		logIn("13900000202");
		// As ChoicePileTypeActivity opens it for a pile of another brand.
		Intent intent = new Intent().putExtra("ifOtherPile", true);
		MyChargingMessageModifyActivity screen = Robolectric.buildActivity(MyChargingMessageModifyActivity.class, intent)
				.setup().get();
		idle();

		screen.findViewById(R.id.businessHoursLayout).performClick();
		idle();
		View picker = openedPicker();
		// It opens on 00:00 to 24:00; the start two rows up, the end four rows down.
		drag(picker.findViewById(R.id.first_wheelview), -2, 7);
		drag(picker.findViewById(R.id.sec_wheelview), 4, 7);
		picker.findViewById(R.id.timepop_btnOk).performClick();

		assertEquals("01:00-22:00", text(screen, R.id.businessHoursText));
	}
}
