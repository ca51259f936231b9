/*
 * Background thread that decodes one image file into a downsampled thumbnail and stores it in the
 * activity's thumbnail cache under its path. When notifyWhenDone is set, it clears the activity's
 * thumbsLoading flag and, unless the activity is finishing, sends message -2 so the grid redraws
 * and the next queued load can start.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class BitmapLoadThread extends Thread
{
    final PhotoPickerActivity activity;
    private final String path;
    private final boolean notifyWhenDone;

    BitmapLoadThread(PhotoPickerActivity activity, String path, boolean notifyWhenDone)
    {
        this.activity = activity;
        this.path = path;
        this.notifyWhenDone = notifyWhenDone;
    }

    @Override
    public final void run()
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the dimensions into outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Both sides must pass each bound: a 1000x800 image gets sample size 8 and decodes to
        // about 125x100, a 400x300 image gets 4 (about 100x75), and 1000x120 stays at 1.
        options.inSampleSize = 1;
        // Downsample larger images for the thumbnail
        if (options.outWidth > 500 && options.outHeight > 500)
            options.inSampleSize = 8;
        else
        if (options.outWidth > 150 && options.outHeight > 150)
            options.inSampleSize = 4;
        options.inJustDecodeBounds = false;
        // Any decode failure, including running out of memory, leaves bitmap null, so nothing is
        // cached.
        Bitmap bitmap = null;
        try
        {
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        catch (Throwable e)
        {
        }
        if (bitmap != null)
            activity.thumbnailCache.put(path, bitmap);
        if (notifyWhenDone)
        {
            activity.thumbsLoading = false;
            if (!activity.finishing)
                activity.thumbHandler.sendEmptyMessage(-2);
        }
    }
}
