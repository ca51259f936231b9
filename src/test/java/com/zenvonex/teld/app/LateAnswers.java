package com.zenvonex.teld.app;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Before each test's app is set up (a Robolectric plugin, named in META-INF/services): the last
 * test's requests still on their way are let finish before the stand-in is reset, since answered
 * after it, with the session it ends, their screens would log the next user out; their answers,
 * which would reach that test's screens while the new app is being set up, are dropped with the
 * main looper's messages.
 */
public final class LateAnswers implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		long end = System.currentTimeMillis() + 20000;
		while ((Ui.http().getActiveCount() > 0 || !Ui.http().getQueue().isEmpty()) && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowPausedLooper.resetLoopers();
	}
}
