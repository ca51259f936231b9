/* Stand-in for Umeng's com.umeng.socialize.media.UMImage (Umeng share and sign-in is not served; see stubs/README). */
package com.umeng.socialize.media;

import android.content.Context;

/** A share picture: a web address or a drawable of the app. */
public class UMImage {
	final String url;
	final int resId;

	public UMImage(Context context, String url) {
		this.url = url;
		this.resId = 0;
	}

	public UMImage(Context context, int resId) {
		this.url = null;
		this.resId = resId;
	}
}
