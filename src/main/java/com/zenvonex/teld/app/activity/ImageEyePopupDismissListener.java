/*
 * Runs when an ImageEyeActivity popup closes and fades out, through CommonUtils, the view this
 * listener was built with.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.zenvonex.teld.app.utils.CommonUtils;

/**
 * PopupWindow消失监听函数
 *
 */
final class ImageEyePopupDismissListener implements PopupWindow.OnDismissListener {
    final ImageEyeActivity activity;
    private final View anchorView;

    ImageEyePopupDismissListener(ImageEyeActivity activity, final View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public final void onDismiss() {
        CommonUtils.fadeOut(anchorView);
    }
}
