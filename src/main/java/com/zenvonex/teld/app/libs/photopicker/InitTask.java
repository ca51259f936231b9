package com.zenvonex.teld.app.libs.photopicker;

import android.os.AsyncTask;

final class InitTask extends AsyncTask
{
    final PhotoPickerActivity activity;

    InitTask(PhotoPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object ... params)
    {
        // Loads folders off the main thread; onPhotosLoaded runs after this assignment, back on
        // the main thread.
        activity.folders = PhotoPickerActivity.loadFolders(activity.getApplicationContext());
        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        PhotoPickerActivity.onPhotosLoaded(activity);
    }

    @Override
    protected final void onPreExecute() { }
}
