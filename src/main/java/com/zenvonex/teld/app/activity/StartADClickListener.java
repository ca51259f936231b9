/*
 * Handles a tap on the start-up advert. If the jump type is anything other than empty or "0", it
 * opens MainActivity with a bundle holding the jump type, target, title and an ad-click flag.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenvonex.teld.app.bean.TeldAppBean;

final class StartADClickListener implements View.OnClickListener {
	final StartADActivity activity;
	private final TeldAppBean bean;
	
	StartADClickListener(StartADActivity activity, TeldAppBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public final void onClick(View view) {
		if (!TextUtils.isEmpty(bean.getJumpType()) && !TextUtils.equals(bean.getJumpType(), "0") && !activity.jumped) {
			// jumped is set before the launch, so repeated taps cannot open MainActivity twice.
			activity.jumped = true;
			Bundle bundle = new Bundle();
			bundle.putBoolean("adClickFlag", true);
			bundle.putString("adClickType", bean.getJumpType());
			bundle.putString("adClickCon", bean.getJumpto());
			bundle.putString("titleStr", bean.getTitle());
			activity.startNextActivity(bundle, MainActivity.class, true);
		}
	}
	
}
