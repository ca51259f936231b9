/*
 * Decodes a small preview of one picked image on a background thread and caches it in the
 * activity's bitmapCache under its path. It then clears uploadInProgress and posts message -2, so
 * the handler refreshes the grid and moves on to the next path.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class ImageDecodeThread extends Thread
{
    final MyPilePictureModifyActivity activity;
    private final String path;
    /**
     * Always true, because the only constructor sets it.
     */
    private final boolean sendResult;

    ImageDecodeThread(final MyPilePictureModifyActivity activity, final String path) {
        super();
        this.activity = activity;
        this.path = path;
        sendResult = true;
    }

    @Override
    public final void run() {
        // Decodes a thumbnail scaled down to about 150 pixels
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass only reads the image size into outWidth and outHeight, without allocating
        // any pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        if (opt.outWidth > 150 || opt.outHeight > 150) {
            // The sample size is the smaller of the two rounded ratios. For example, a 1200 by 600
            // image gives 8 and 4, so it is sampled by 4 to about 300 by 150. Images no larger
            // than 150 on both sides keep the default sample size.
            final int widthScale = Math.round(opt.outWidth / 150.0f);
            final int heightScale = Math.round(opt.outHeight / 150.0f);
            int inSampleSize = widthScale;
            if (heightScale < widthScale) {
                inSampleSize = heightScale;
            }
            opt.inSampleSize = inSampleSize;
        }
        // The second pass decodes the pixels with the chosen options; the result, which is null
        // when the file cannot be decoded, is cached as it is.
        opt.inJustDecodeBounds = false;
        final Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
        activity.bitmapCache.put(path, bitmap);
        if (sendResult) {
            activity.uploadInProgress = false;
            activity.messageHandler.sendEmptyMessage(-2);
        }
    }
}
