/* Stand-in for Umeng's com.umeng.socialize.ShareAction (Umeng share and sign-in is not served; see stubs/README). */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** Sends the text and web page to the platform's own app as a plain-text share. */
public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA platform;
	private String text;
	private UMWeb web;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void share() {
		listener.onStart(platform);
		if (PlatformConfig.getKey(platform) == null) {
			listener.onError(platform, new IllegalStateException("no app key for " + platform));
			return;
		}
		StringBuilder body = new StringBuilder();
		if (text != null) {
			body.append(text);
		}
		if (web != null && web.toUrl() != null) {
			body.append(body.length() > 0 ? "\n" : "").append(web.toUrl());
		}
		// This stub sends a plain-text ACTION_SEND to the platform's app, so the web page's
		// picture is never shared; Umeng instead shares through each platform's own SDK.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(UMShareAPI.packageOf(platform));
		if (web != null && web.getTitle() != null) {
			intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
		}
		intent.putExtra(Intent.EXTRA_TEXT, body.toString());
		try {
			UMShareAPI.get(activity).startShare(platform, listener);
			activity.startActivityForResult(intent, UMShareAPI.REQUEST_SHARE);
		} catch (ActivityNotFoundException e) {
			UMShareAPI.get(activity).release();
			listener.onError(platform, e);
		}
	}
}
