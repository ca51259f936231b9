/*
 * Click listener that does nothing while the image list is empty; otherwise it shows the base
 * layout's loading indicator and ends the picker through finishWithResult with a null path.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener
{
    final PhotoPickerActivity activity;

    SubmitClickListener(PhotoPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.images.size() > 0)
        {
            // A failure to show the loading view is ignored, so the picker still finishes.
            try
            {
                activity.teldBaseLayout.showLoading();
            }
            catch (Exception e) { }
            PhotoPickerActivity.finishWithResult(activity, null);
        }
    }
}
