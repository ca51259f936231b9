/*
 * Opens MyCommentListActivity for the pile owner of the clicked appointment row, passing that
 * owner's user id, head image and nickname.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.ChargingAppointmentModel;

final class CommentClickListener implements View.OnClickListener {
	final AppointmentListAdapter adapter;
	private final ChargingAppointmentModel model;

	CommentClickListener(AppointmentListAdapter adapter, ChargingAppointmentModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		// The three values travel in one Bundle under the keys UserId, HeadImg and NickName.
		bundle.putString("UserId", model.getStationOwnerUserID());
		bundle.putString("HeadImg", model.getStationOwnerHeadImg());
		bundle.putString("NickName", model.getStationOwnerNickName());
		// Navigation goes through the detail activity's startNextActivity helper, which receives
		// the bundle and target class.
		adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
	}
}
