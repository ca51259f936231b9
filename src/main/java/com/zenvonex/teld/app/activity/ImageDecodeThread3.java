package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Background thread that decodes a thumbnail of an image and caches it in bitmapCache.
 * After finishing, posts msg -2 to continue loading the next thumbnail.
 */
final class ImageDecodeThread3 extends Thread {
    final StationAddCommentActivity activity;
    private final String imagePath;
    private final boolean notifyOnDone;

    ImageDecodeThread3(StationAddCommentActivity activity, String imagePath) {
        super();
        this.activity = activity;
        this.imagePath = imagePath;
        this.notifyOnDone = true;
    }

    @Override
    public void run() {
        // The first pass reads only the dimensions and allocates no pixels.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);

        // Calculate sample size to fit within 150x150 thumbnail
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;

        // inSampleSize is the smaller rounded ratio, so the shorter side ends near 150 px.
        // Example: 1200x600 gives ratios 8 and 4, so sample 4 and about 300x150. Images within
        // 150x150 decode at full size.
        if (opts.outWidth > 150 || opts.outHeight > 150) {
            int widthRatio = Math.round(opts.outWidth / 150.0f);
            int heightRatio = Math.round(opts.outHeight / 150.0f);
            opts.inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }

        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
        // decodeFile returns null on failure, and that null is still cached under the path.
        activity.bitmapCache.put(imagePath, bitmap);

        if (notifyOnDone) {
            activity.initFlag = false;
            activity.handler.sendEmptyMessage(-2);
        }
    }
}
