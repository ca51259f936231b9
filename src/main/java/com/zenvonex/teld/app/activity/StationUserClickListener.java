/*
 * Closes the time flag popup, then opens the station's user list, passing the activity's stationId
 * under the key stationID.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

/** 打开桩用户列表 */
final class StationUserClickListener implements View.OnClickListener {
	
	final MyChargingMessageSeeActivity activity;
	
	StationUserClickListener(MyChargingMessageSeeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.timeFlagPopup.dismiss();
		Bundle b = new Bundle();
		b.putString("stationID", activity.stationId);
		activity.startNextActivity(b, MyChargingUserActivity.class);
	}

}
