package com.zenvonex.teld.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvonex.teld.app.activity.GuideActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/**
 * The start command: runs the app as its host does (the manifest's application, then its launcher
 * activity, the splash and its timers, each next screen) and prints each screen it reaches with
 * its visible text, as it shows when the app leaves it. The guide of a first start is gone through
 * as a user does: page by page to its enter button. Then the app is started a second time, as a
 * later start. Not a test of its own: run it with {@code mvnt AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void run() throws Exception {
		Backend.start();
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application " + app.getClass().getName());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		Intent intent = new Intent(launcher).setClassName(app, info.activityInfo.name);
		follow(app, start(intent));
		System.out.println("-- later start");
		follow(app, start(intent));
	}

	/**
	 * Runs the looper forward 100 ms at a time (real threads get a moment too) until no new screen
	 * has come for five seconds of looper time; prints each screen as it is left, and the last.
	 */
	private static void follow(Application app, ActivityController<? extends Activity> screen) throws Exception {
		for (int quiet = 0; quiet < 50; quiet++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			if (screen.get() instanceof GuideActivity && quiet == 10) {
				ViewPager pages = (ViewPager) screen.get().findViewById(R.id.guid_area);
				for (int page = 1; page < pages.getAdapter().getCount(); page++) {
					pages.setCurrentItem(page);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				}
				print(screen.get().getWindow().getDecorView());
				pages.findViewById(R.id.Btn1).performClick();
			}
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				if (!(screen.get() instanceof GuideActivity)) {
					print(screen.get().getWindow().getDecorView());
				}
				screen.pause().stop();
				if (screen.get().isFinishing()) {
					screen.destroy();
				}
				screen = start(next);
				quiet = 0;
			}
		}
		print(screen.get().getWindow().getDecorView());
		screen.pause().stop().destroy();
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + type.getName());
		return controller;
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
