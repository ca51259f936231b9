/*
 * Item-click handler on the user search results: any tap adds the activity's current user by
 * customer id, whatever the position, and does nothing when no user is held.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.AdapterView;

/** 用户选择，添加到常客 */
final class CustomerItemClickListener implements AdapterView.OnItemClickListener {

	final MyChargingUserAddActivity activity;

	CustomerItemClickListener(MyChargingUserAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.user != null) {
			activity.addUser(activity.user.getCustomerID());
		}
	}

}
