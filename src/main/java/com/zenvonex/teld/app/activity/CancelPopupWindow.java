/*
 * Full-window popup for choosing why an appointment is cancelled. Before each show it fills the
 * title and prompt text according to the activity's operationType. It then sets the three reason
 * icons to the radio drawable for the current skin and hands off to PopupWindow to display itself.
 * The text views and icons come from the caller, so this class only restyles them.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;

final class CancelPopupWindow extends PopupWindow {
    final ChargingAppointmentDetialActivity activity;
    private final ImageView iconOne;
    private final ImageView iconTwo;
    private final ImageView iconThree;
    private final TextView content;
    private final TextView title;

    /**
     * The popup matches its parent in both width and height, so it covers the whole window.
     */
    CancelPopupWindow(ChargingAppointmentDetialActivity activity, View contentView, TextView title, TextView content, ImageView iconOne, ImageView iconTwo, ImageView iconThree) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
    }

    @Override
    public void showAtLocation(View v, int gravity, int x, int y) {
        // Only operationType 2 and 4 set text, and both use the same cancel title and prompt. Any
        // other value leaves whatever text the views already held.
        switch(this.activity.operationType) {
        case 2:
            this.title.setText("取消预约");
            this.content.setText("请选择取消预约的原因(必选)");
            break;
        case 4:
            this.title.setText("取消预约");
            this.content.setText("请选择取消预约的原因(必选)");
        default:
            break;
        }

        // 根据皮肤类型设置选项图标
        switch(AppState.skinType) {
        // Skin types 1 and 2 each pick their own drawable; any other skinType leaves the icon
        // backgrounds as they were.
        case 1:
            this.iconOne.setBackgroundResource(R.drawable.radio_n1);
            this.iconTwo.setBackgroundResource(R.drawable.radio_n1);
            this.iconThree.setBackgroundResource(R.drawable.radio_n1);
            break;
        case 2:
            this.iconOne.setBackgroundResource(R.drawable.radio_n2);
            this.iconTwo.setBackgroundResource(R.drawable.radio_n2);
            this.iconThree.setBackgroundResource(R.drawable.radio_n2);
        }

        // Text and icons are set before the real show, so the popup never appears with content
        // from an earlier state.
        super.showAtLocation(v, gravity, x, y);
    }
}
