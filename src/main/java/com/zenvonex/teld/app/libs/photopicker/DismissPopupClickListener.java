/*
 * Click listener that closes the folder chooser popup without changing the chosen folder or the
 * grid contents.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.view.View;

final class DismissPopupClickListener implements View.OnClickListener
{
    final PhotoPickerActivity activity;

    DismissPopupClickListener(PhotoPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.folderPopup.dismiss();
    }
}
