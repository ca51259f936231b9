/*
 * Popup dismissal fades anchorView out from alpha 1 to 0, the opposite of the fade-in that
 * PopupShowListener starts.
 */
package com.zenvonex.teld.app.activity;

import android.widget.PopupWindow;

/*
 * 弹出框关闭监听器
 */
final class StationPopupDismissListener implements PopupWindow.OnDismissListener {
	final PlantStationDetailsActivity activity;

	StationPopupDismissListener(PlantStationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.fadeView(activity.anchorView, 1.0f, 0.0f);
	}
}
