/*
 * Redraws the grid when the popup this listener is attached to closes, so selection changes made
 * there appear in the grid.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener
{
    final PhotoPickerActivity activity;

    PopupDismissListener(PhotoPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDismiss()
    {
        activity.gridAdapter.notifyDataSetChanged();
    }
}
