/*
 * Click listener that opens the folder chooser popup over the activity window.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.annotation.TargetApi;
import android.view.Gravity;
import android.view.View;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

final class ShowPopupClickListener implements View.OnClickListener
{
    final PhotoPickerActivity activity;

    ShowPopupClickListener(PhotoPickerActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The bottom bar view only supplies the window to show in; the position comes from the gravity
     * and offsets, and dpToPx converts 50 dp for the current screen density.
     */
    @Override
    @TargetApi(19)
    public final void onClick(View view)
    {
        // The folder list opens 50 dp above the bottom edge of the
        // anchor's window.
        activity.folderPopup.showAtLocation((View) activity.findViewById(R.id.photopicker_bottom_bar), Gravity.BOTTOM, 0, DensityUtil.dpToPx(50F));
    }
}
