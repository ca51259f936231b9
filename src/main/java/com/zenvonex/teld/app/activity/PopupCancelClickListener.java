/*
 * Cancel button in ImageEyeActivity's long-press popup: it only dismisses the popup, which fires
 * any dismiss listener set on it.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * 长按大图弹出窗口中的取消按钮点击回调函数
 *
 */
final class PopupCancelClickListener implements View.OnClickListener {
    final ImageEyeActivity activity;

    PopupCancelClickListener(ImageEyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.popup.dismiss();
    }
}
