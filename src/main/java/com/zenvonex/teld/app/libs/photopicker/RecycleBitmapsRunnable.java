/*
 * Frees every cached thumbnail by recycling each bitmap, then empties the cache so no recycled
 * bitmap can be handed out again.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.graphics.Bitmap;
import java.util.Iterator;

final class RecycleBitmapsRunnable implements Runnable
{
    final PhotoPickerActivity activity;

    RecycleBitmapsRunnable(PhotoPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Iterator iterator = activity.thumbnailCache.keySet().iterator();

        do
        {
            if (!iterator.hasNext())
            {
                break;
            }

            // A missing entry or failed recycle is swallowed, so the loop still reaches the
            // remaining bitmaps and the final clear.
            try
            {
                Bitmap bitmap = (Bitmap)activity.thumbnailCache.get((String)iterator.next());
                bitmap.recycle();
            }
            catch (Throwable e) { }
        }
        while (true);

        activity.thumbnailCache.clear();
    }
}
