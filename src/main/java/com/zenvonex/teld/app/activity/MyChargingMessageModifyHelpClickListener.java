/*
 * Opens WebChargeHelpActivity for the personal pile type help page, passing its title and page
 * address in the bundle under the keys "title" and "url".
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

final class MyChargingMessageModifyHelpClickListener implements View.OnClickListener {
	final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifyHelpClickListener(MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
    	bundle.putString("title", "个人桩类型");
    	String url = "https://help.example/Helpinfo/PurchaseCarHelp?hiCode=CD20003";
    	bundle.putString("url",url);
    	activity.startNextActivity(bundle, WebChargeHelpActivity.class);
	}
}
