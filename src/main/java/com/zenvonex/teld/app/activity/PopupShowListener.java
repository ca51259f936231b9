/*
 * Opens the station action popup from the dropdown menu. It closes the menu first, fades
 * anchorView in from alpha 0 to 1, and then shows actionPopup anchored to the bottom of the
 * station details scroll view.
 */
package com.zenvonex.teld.app.activity;

import android.view.Gravity;
import android.view.View;

import com.zenvonex.teld.app.R;

/*
 * 操作按钮
 */
final class PopupShowListener implements View.OnClickListener {
	final PlantStationDetailsActivity activity;

	PopupShowListener(PlantStationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dropdownMenu.dismiss();
		activity.fadeView(activity.anchorView, 0.0f, 1.0f);
		activity.actionPopup.showAtLocation((View) activity.findViewById(R.id.station_details_scroll_view), Gravity.BOTTOM, 0, 0);
	}
}
