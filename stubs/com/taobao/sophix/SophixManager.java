/* Stand-in for Sophix's com.taobao.sophix.SophixManager (the Sophix hot-fix SDK is not served; see stubs/README). */
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * Hot fixes without a patch server: there is never a new patch, and the listener is told so when
 * one is asked for.
 */
public class SophixManager {
	/** The answer for "no new patch on the server". */
	private static final int CODE_REQ_NOUPDATE = 6;

	private static final SophixManager INSTANCE = new SophixManager();

	private String appVersion;
	private PatchLoadStatusListener listener;
	private boolean initialized;

	public static SophixManager getInstance() {
		return INSTANCE;
	}

	public SophixManager setContext(Application context) {
		return this;
	}

	public SophixManager setAppVersion(String appVersion) {
		this.appVersion = appVersion;
		return this;
	}

	/** No patch is ever fetched, so there is nothing to decrypt. */
	public SophixManager setAesKey(String aesKey) {
		return this;
	}

	public SophixManager setEnableDebug(boolean enableDebug) {
		return this;
	}

	public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
		this.listener = listener;
		return this;
	}

	public void initialize() {
		initialized = true;
	}

	public void queryAndLoadNewPatch() {
		if (initialized && listener != null) {
			listener.onLoad(0, CODE_REQ_NOUPDATE, "no new patch for version " + appVersion, 0);
		}
	}

	/** Ends the app's process. */
	public void killProcessSafely() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
