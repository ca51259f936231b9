/* Stand-in for Umeng's com.umeng.socialize.UMShareAPI (Umeng share and sign-in is not served; see stubs/README). */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Without Umeng, a platform is reached through its own app: sign-in is handed to the installed app
 * (it fails when the app is missing or has no key), and a share started by ShareAction is finished
 * by the result the platform app sends back to onActivityResult.
 */
public class UMShareAPI {
	static final int REQUEST_SHARE = 10103;
	private static UMShareAPI instance;

	private UMShareListener pendingListener;
	private SHARE_MEDIA pendingPlatform;

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	/** The Android package of each platform's app. */
	static String packageOf(SHARE_MEDIA platform) {
		switch (platform) {
		case WEIXIN:
		case WEIXIN_CIRCLE:
			return "com.tencent.mm";
		case QQ:
		case QZONE:
			return "com.tencent.mobileqq";
		default:
			return "com.sina.weibo";
		}
	}

	public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
		try {
			activity.getPackageManager().getPackageInfo(packageOf(platform), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		listener.onStart(platform);
		String key = PlatformConfig.getKey(platform);
		if (key == null) {
			listener.onError(platform, 0, new IllegalStateException("no app key for " + platform));
		} else if (!isInstall(activity, platform)) {
			listener.onError(platform, 0, new IllegalStateException(packageOf(platform) + " is not installed"));
		} else {
			Map<String, String> data = new HashMap<String, String>();
			data.put("appKey", key);
			listener.onComplete(platform, 0, data);
		}
	}

	void startShare(SHARE_MEDIA platform, UMShareListener listener) {
		pendingPlatform = platform;
		pendingListener = listener;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_SHARE || pendingListener == null) {
			return;
		}
		UMShareListener listener = pendingListener;
		pendingListener = null;
		if (resultCode == Activity.RESULT_OK) {
			listener.onResult(pendingPlatform);
		} else {
			listener.onCancel(pendingPlatform);
		}
	}

	/** WeChat's answer to the pending share (BaseResp.errCode: 0 sent, -2 cancelled, else failed). */
	public void onWXResp(int errCode) {
		UMShareListener listener = pendingListener;
		if (listener == null) {
			return;
		}
		pendingListener = null;
		if (errCode == 0) {
			listener.onResult(pendingPlatform);
		} else if (errCode == -2) {
			listener.onCancel(pendingPlatform);
		} else {
			listener.onError(pendingPlatform, new IllegalStateException("WeChat answered " + errCode));
		}
	}

	/** The screen that started a share is gone: its result is no longer wanted. */
	public void release() {
		pendingListener = null;
		pendingPlatform = null;
	}
}
