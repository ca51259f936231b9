/*
 * Full-window PopupWindow for ImageEyeActivity that fades a separate background view in each time
 * it is shown at a location. Fading it out on close is left to a dismiss listener such as
 * ImageEyePopupDismissListener.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.ViewGroup;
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
        // The popup covers the whole window.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.backgroundView = backgroundView;
    }

    @Override
    public final void showAtLocation(final View parent, final int gravity, final int x, final int y) {
        // The fade begins only after the popup has been placed.
        super.showAtLocation(parent, gravity, x, y);
        CommonUtils.fadeIn(backgroundView);
    }
}
