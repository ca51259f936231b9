/*
 * On popup dismissal, fades anchorView from alpha 1 to 0, the reverse of the 0-to-1 fade
 * PopupShowListener applies when it opens the popup.
 */
package com.zenvonex.teld.app.activity;

import android.widget.PopupWindow;

/*
 * 弹出框关闭监听器
 */
final class StationPopupDismissAlphaListener implements PopupWindow.OnDismissListener {
	final PlantStationDetailsActivity activity;

	StationPopupDismissAlphaListener(PlantStationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.fadeView(activity.anchorView, 1.0f, 0.0f);
	}
}
