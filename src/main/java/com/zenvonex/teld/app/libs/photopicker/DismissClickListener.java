/*
 * Click listener that closes the activity's preview popup window and leaves selection state
 * unchanged.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
    final PhotoPickerActivity activity;

    DismissClickListener(PhotoPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.previewPopup.dismiss();
    }
}
