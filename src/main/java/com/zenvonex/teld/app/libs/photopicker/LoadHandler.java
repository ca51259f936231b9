/*
 * Main-thread handler that runs the thumbnail queue one load at a time through three message
 * codes. Code 0 starts the next pending load, -2 reports a finished load, and -1 checks whether
 * another load should start. The thumbsLoading flag, which BitmapLoadThread clears when it
 * finishes, keeps -1 from starting a second load while one is running.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.os.Handler;
import android.os.Message;

final class LoadHandler extends Handler
{
    final PhotoPickerActivity activity;

    LoadHandler(PhotoPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
            // Load the next pending thumbnail if it is still visible
            case 0:
                activity.thumbsLoading = true;
                if (activity.pendingLoads.size() <= 0)
                {
                    activity.thumbsLoading = false;
                } else
                {
                    // Takes the oldest entry at index 0 and removes it by object.
                    PendingLoad pendingLoad = activity.pendingLoads.get(0);
                    activity.pendingLoads.remove(pendingLoad);
                    int position = pendingLoad.getPosition();
                    // A position outside the visible range is dropped, its path is removed from
                    // the adapter's pendingPaths, and -1 moves straight on without decoding.
                    if (position < activity.gridView.getFirstVisiblePosition() || position > activity.gridView.getLastVisiblePosition())
                    {
                        activity.gridAdapter.pendingPaths.remove(pendingLoad.getPath());
                        activity.thumbsLoading = false;
                        sendEmptyMessage(-1);
                    } else
                    {
                        activity.loadThumbnail(pendingLoad.getPath(), true);
                    }
                }
                break;

            // A thumbnail finished loading
            case -2: 
                // Redraws so the newly cached thumbnail appears, then -1 continues the queue.
                activity.gridAdapter.notifyDataSetChanged();
                sendEmptyMessage(-1);
                break;

            // Continue with the queue when idle
            case -1: 
                if (!activity.thumbsLoading && activity.pendingLoads.size() > 0)
                {
                    sendEmptyMessage(0);
                    break;
                }
                break;
        }
    }
}
