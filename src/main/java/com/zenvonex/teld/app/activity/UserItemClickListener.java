/*
 * Swipe-list callback for station users: deleting an item looks up that user's customer id by
 * index and passes it to deleteUser, and touches are ignored.
 */
package com.zenvonex.teld.app.activity;

import android.view.MotionEvent;
import android.view.View;

import com.zenvonex.teld.libs.widget.ItemActionListener;

final class UserItemClickListener implements ItemActionListener {

	final MyChargingUserActivity activity;

	UserItemClickListener(MyChargingUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemDelete(int index) {
		activity.users.get(index).getCustomerID();
		// index must be a valid position in activity.users.
		activity.deleteUser(activity.users.get(index).getCustomerID());
	}

	@Override
	public void onItemTouch(int index, View v, MotionEvent e) {
	}

}
