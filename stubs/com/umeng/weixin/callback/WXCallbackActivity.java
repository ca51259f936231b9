/* Stand-in for Umeng's com.umeng.weixin.callback.WXCallbackActivity (Umeng share and sign-in is not served; see stubs/README). */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat returns to after a share or sign-in. Without Umeng no share or sign-in is
 * pending, so it closes at once.
 */
public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
