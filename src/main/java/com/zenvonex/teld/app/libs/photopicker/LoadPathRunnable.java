/*
 * Runnable that ends the picker, passing the absolute path of the activity's camera output file to
 * finishWithResult.
 */
package com.zenvonex.teld.app.libs.photopicker;

final class LoadPathRunnable implements Runnable
{
    final PhotoPickerActivity activity;

    LoadPathRunnable(PhotoPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        PhotoPickerActivity.finishWithResult(activity, activity.cameraOutputFile.getAbsolutePath());
    }
}
