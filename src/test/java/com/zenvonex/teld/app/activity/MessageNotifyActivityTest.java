/*
 * Opens the message notification screen from the settings' message row and checks both outcomes. A
 * logged-in user sees the charge-end switch follow the backend, and a click saves it as off; a
 * signed-out user is sent to login instead.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The charge-end push switch, opened from the settings' message row. */
@RunWith(RobolectricTestRunner.class)
public class MessageNotifyActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	private MessageNotifyActivity open() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.messageNotifyLayout).performClick();
		return Ui.follow(MessageNotifyActivity.class);
	}

	@Test
	public void theSwitchShowsAndSavesTheChargeEndPush() {
		JSONObject user = Ui.logIn("13900009601");
		MessageNotifyActivity notify = open();
		ToggleButton toggle = (ToggleButton) notify.findViewById(R.id.pushSwitch);
		// The answer turns the switch on: wait until it shows and the loading is over.
		Ui.await("the setting shows", () -> toggle.isChecked() && !Ui.texts(notify).contains("正在加载"));
		// Turning the switch off changes only chargeEnd in the user's pushSwitch; systemMessage
		// stays true.
		toggle.performClick();
		Ui.await("the setting is saved", () -> !user.getJSONObject("pushSwitch").getBooleanValue("chargeEnd"));
		assertFalse(toggle.isChecked());
		assertTrue(user.getJSONObject("pushSwitch").getBooleanValue("systemMessage"));
	}

	@Test
	public void aSignedOutUserIsAskedToLogIn() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.messageNotifyLayout).performClick();
		Ui.follow(LoginActivity.class);
	}
}
