package com.zenvonex.teld.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;
import org.xutils.http.cookie.DbCookieStore;

import backend.Backend;
import backend.State;

/** What the screen tests share: the stand-in, the looper, the screen's text, the next screen. */
public final class Ui {

	private Ui() {
	}

	/**
	 * Starts the stand-in and leaves no session, as a fresh start of the app does: neither the
	 * user nor the cookies that another test's login saved (the main screen logs a saved user in).
	 */
	public static void reset() {
		Backend.start();
		try {
			Backend.state().reset();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		GlobalConfig.clearSession();
		DbHelper.dropTable(UserInfo.class);
		// The session cookie an earlier test's login left in xUtils' cookie store.
		DbCookieStore.INSTANCE.removeAll();
		// The shared loading, progress, empty and error views live as long as the process: a
		// screen of an earlier test may still hold them.
		for (View shared : new View[] {TeldBaseLayOut.loadingView, TeldBaseLayOut.progressView, TeldBaseLayOut.emptyView, TeldBaseLayOut.errorView}) {
			if (shared != null && shared.getParent() != null) {
				((ViewGroup) shared.getParent()).removeView(shared);
			}
		}
		GlobalConfig.busy = false;
		GlobalConfig.msgFlags.clear();
		AppState.currentUser = null;
		idle(1000);
	}

	/** xUtils' http threads, on which the app's requests run (LateAnswers waits for them). */
	static ThreadPoolExecutor http() {
		try {
			Field executor = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
			executor.setAccessible(true);
			return ((PriorityExecutor) executor.get(null)).getThreadPoolExecutor();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Marks the main screen's and the me tab's guide dialogs as seen, so they don't cover the screen. */
	public static void skipGuides() {
		new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("GUIDE_MAIN_TEACH", true)
				.putBoolean("GUIDE_MONEY_TEACH", true).commit();
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets the stand-in's answers (from the request threads) come back until done holds. */
	public static void await(String what, BooleanSupplier done) {
		until(done);
		assertTrue(what, done.getAsBoolean());
		idle(100);
	}

	private static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			idle(50);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** Every text that the view and its children show, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	public static List<String> texts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	/** The first shown view whose text is the given one. */
	public static View withText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks one of the app's ButtonViews (the button inside it) by the ButtonView's id. */
	public static void clickButton(Activity screen, int buttonView) {
		screen.findViewById(buttonView).findViewById(R.id.new_button1).performClick();
	}

	/** The text of the last toast shown (the app's own toast view, or a plain one). */
	public static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		if (toast.getView() != null && toast.getView().findViewById(R.id.toastMessage) != null) {
			return text(toast.getView(), R.id.toastMessage);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether the stand-in was asked for the module since the reset, each time through TLS. */
	public static boolean overTls(String module) {
		List<JSONObject> asked = Backend.state().rows("requests", "module", module);
		return !asked.isEmpty() && asked.stream().allMatch(r -> r.getBooleanValue("tls"));
	}

	/** Registers a stand-in user and logs it in as the login screen leaves it. */
	public static JSONObject logIn(String mobile) {
		State state = Backend.state();
		if (state.user(mobile) == null) {
			state.register(mobile, "pass" + mobile.substring(7), "用户" + mobile.substring(7));
		}
		JSONObject user = state.user(mobile);
		GlobalConfig.userId = state.login(mobile, user.getString("password")).sid;
		AppState.currentUser = JSONObject.parseObject(State.userInfo(user).toJSONString(), UserInfo.class);
		return user;
	}

	/** The intent of the next screen that the app started. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the next screen that the app started, as the system does; it must be of that type. */
	public static <T extends Activity> T follow(Class<T> type) {
		// An answer from the stand-in may start it a moment later.
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = nextStarted();
		assertNotNull("no screen was started", next);
		assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(type.getName()));
		ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
		idle(100);
		return controller.get();
	}
}
