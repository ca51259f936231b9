/*
 * Cancel handler for the station action popup: it only dismisses actionPopup and starts no other
 * action.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/*
 * 取消
 */
final class DismissClickListener implements View.OnClickListener {
	final PlantStationDetailsActivity activity;

	DismissClickListener(PlantStationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.actionPopup.dismiss();
	}
}
