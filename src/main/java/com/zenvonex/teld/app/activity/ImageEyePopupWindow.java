package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.zenvonex.teld.app.utils.CommonUtils;

/**
 * PopupWindow适配背景渐显渐隐动效
 *
 */
final class ImageEyePopupWindow extends PopupWindow {
    final ImageEyeActivity activity;
    private final View backgroundView;

    ImageEyePopupWindow(final ImageEyeActivity activity, final View contentView, final View backgroundView) {
        // -1 is MATCH_PARENT for width and height, so the popup covers the whole window.
        super(contentView, -1, -1);
        this.activity = activity;
        this.backgroundView = backgroundView;
    }

    /**
     * Fades in backgroundView once the popup is shown; the dismiss listener fades it out again.
     */
    @Override
    public final void showAtLocation(final View parent, final int gravity, final int x, final int y) {
        super.showAtLocation(parent, gravity, x, y);
        CommonUtils.fadeIn(backgroundView);
    }
}
