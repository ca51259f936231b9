/*
 * Click handler that opens the in-app web help page about personal pile types, passing its title
 * and a fixed page address under the bundle keys title and url.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

/** 关于个人桩类型的常见问题 */
final class PersonalCarTypeHelpListener implements View.OnClickListener {

	final MyChargingMessageSeeActivity activity;

	PersonalCarTypeHelpListener(MyChargingMessageSeeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "个人桩类型");
		bundle.putString("url", "https://cmsapi.example/Helpinfo/PurchaseCarHelp?hiCode=CD20003");
		activity.startNextActivity(bundle, WebChargeHelpActivity.class);
	}

}
