/*
 * Feeds JSON payloads through PushManager.receivePayload and checks the notifications the app
 * posts, the feedback it sends and the screens their intents open. setUp resets, drops the saved
 * UserInfo table and takes the NotificationManager whose shadow lists posted notifications. A push
 * is only expected to show after loggedIn, which saves the current user and starts MainActivity;
 * push() builds the payload and idles briefly so the notification is posted before the test reads
 * it.
 */
package com.zenvonex.teld.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.activity.WebViewActivity;
import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DbHelper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Push messages through the Getui stand-in: the notification each one makes, and the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class TeldPushReceiverTest {

	private Application app;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		Ui.reset();
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// With the table dropped, a push that arrives before loggedIn finds no saved user, which
		// the last test relies on.
		DbHelper.dropTable(UserInfo.class);
	}

	/** A logged-in user whose start has turned push on, as the main screen does. */
	private JSONObject loggedIn(String mobile) {
		JSONObject user = Ui.logIn(mobile);
		// Without this saved row a push shows nothing, as the last test checks.
		DbHelper.saveOrUpdate(AppState.currentUser);
		// Starting MainActivity is what turns push on; the one-second idle lets that finish before
		// any push.
		Robolectric.buildActivity(MainActivity.class).setup();
		Ui.idle(1000);
		return user;
	}

	private void push(String title, String message, String eventType, String eventParam) {
		JSONObject model = new JSONObject();
		model.put("title", title);
		model.put("message", message);
		model.put("eventType", eventType);
		model.put("eventParam", eventParam);
		// The payload is the model's JSON as UTF-8 bytes under the fixed ids "task-1" and "msg-1",
		// which reappear in the feedback string checked later.
		PushManager.getInstance().receivePayload(app, "task-1", "msg-1", model.toJSONString().getBytes(StandardCharsets.UTF_8));
		Ui.idle(100);
	}

	private static String shown(Notification n, int id) {
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// The notification uses a RemoteViews layout, so its text is read by applying contentView
		// into a throwaway parent and looking the view up by id.
		View view = n.contentView.apply(RuntimeEnvironment.getApplication(), parent);
		return Ui.text(view, id);
	}

	@Test
	public void aWebMessageOpensItsPageWhichMarksTheMessageRead() {
		JSONObject user = loggedIn("13912349001");
		JSONObject message = new JSONObject();
		message.put("id", "M9001");
		message.put("userID", user.getString("userID"));
		message.put("kind", "sys");
		message.put("title", "新功能上线");
		Backend.state().table("messages").add(message);

		// eventType "02" with eventParam "url, id": the part before the comma is the page loaded,
		// and the part after it, without the space, becomes the smrId extra.
		push("系统通知", "新功能上线了，快来看看", "02", "https://boss.example/notice/9001, M9001");
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		assertEquals(1, shown.size());
		Notification n = shown.get(0);
		assertEquals("系统通知", n.tickerText.toString());
		assertEquals("系统通知", shown(n, R.id.push_notify_title));
		assertEquals("新功能上线了，快来看看", shown(n, R.id.push_notify_message));
		// The feedback joins the task id, the message id and 90001 with slashes.
		assertEquals("task-1/msg-1/90001", PushManager.getInstance().lastFeedback(app));

		// getSavedIntent returns the intent wrapped in the PendingIntent, which then builds
		// WebViewActivity directly.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("M9001", open.getStringExtra("smrId"));
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
		Ui.idle(300);
		// The X5 WebView wraps a platform WebView reached through getView(), whose shadow records
		// the last URL loaded.
		assertEquals("https://boss.example/notice/9001", shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getView()).getLastLoadedUrl());
		// Opening the page marks the message read on the backend, so the test waits for the read
		// flag on the same object it added to the messages table.
		Ui.await("message read", () -> message.getBooleanValue("read"));
	}

	@Test
	public void whenTheAppIsNotRunningANoticeOpensTheMainScreen() {
		loggedIn("13912349002");
		// An empty process list makes the app look not running, so the notification's intent
		// targets MainActivity instead.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
		push("充电提醒", "您的爱车已充满", "01", "");
		Notification n = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void nothingIsShownWithoutASavedUserOrWithPushTurnedOff() {
		// MainActivity starts here with no saved user, so the first push must show nothing.
		Robolectric.buildActivity(MainActivity.class).setup();
		Ui.idle(1000);
		push("系统通知", "无用户", "01", "");
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

		loggedIn("13912349003");
		// Turned off after loggedIn has turned push on, so the second empty list is due to this
		// call alone.
		PushManager.getInstance().turnOffPush(app);
		push("系统通知", "推送已关", "01", "");
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
	}
}
