/*
 * Reports speech engine startup. Any init code other than ErrorCode.SUCCESS is shown in a short
 * toast with the numeric code; success is silent.
 */
package com.zenvonex.teld.app.activity;

import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.zenvonex.teld.libs.util.DensityUtil;

final class SoundSearchInitListener implements InitListener {
	final SoundSearchActivity activity;
	
	SoundSearchInitListener(SoundSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInit(int code) {
		if (code != ErrorCode.SUCCESS) {
			DensityUtil.showToast(activity, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT);
		}
	}
	
}
