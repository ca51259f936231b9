/*
 * Popup that, each time it is shown, fades the activity's mask from alpha 0 to 1. It titles itself
 * with the name of the station behind the selected map marker. When no StationInfo marker is
 * selected it shows a failure toast, and the popup stays open.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.libs.util.DensityUtil;

final class NaviPopupWindow2 extends PopupWindow {
    private final View layoutView;
    final StationSearchActivity activity;

    NaviPopupWindow2(StationSearchActivity activity, View popupView, View layoutView) {
        // -1 is MATCH_PARENT, so the popup covers the full width and height.
        super(popupView, -1, -1);
        this.activity = activity;
        this.layoutView = layoutView;
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        this.activity.fadeView(this.activity.maskView, 0.0F, 1.0F);
        // The title is filled only when the marker carries a StationInfo; any other object type
        // falls through to the toast.
        if (this.activity.mapFragment.selectedMarker != null && this.activity.mapFragment.selectedMarker.getObject() != null && this.activity.mapFragment.selectedMarker.getObject() instanceof StationInfo) {
            ((TextView)this.layoutView.findViewById(R.id.navi_title_text)).setText("你将导航至:\n" + ((StationInfo)this.activity.mapFragment.selectedMarker.getObject()).getName());
        } else {
            DensityUtil.showToast(this.activity, "导航初始化失败,请稍后重试", 0);
        }
    }
}
