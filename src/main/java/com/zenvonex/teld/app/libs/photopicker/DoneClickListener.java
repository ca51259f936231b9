/*
 * Click listener that only closes the preview popup when no photo is selected, and otherwise ends
 * the picker through finishWithResult with a null path argument.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.view.View;

final class DoneClickListener implements View.OnClickListener
{
    final PhotoPickerActivity activity;

    DoneClickListener(PhotoPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.selectedCount <= 0)
        {
            activity.previewPopup.dismiss();
        }
        else
        {
            PhotoPickerActivity.finishWithResult(activity, null);
        }
    }
}
