/*
 * Runnable that calls the picker activity's back handling when run, for posting to a handler or
 * view.
 */
package com.zenvonex.teld.app.libs.photopicker;

final class BackPressRunnable implements Runnable
{
    final PhotoPickerActivity activity;

    BackPressRunnable(PhotoPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.onBackPressed();
    }
}
