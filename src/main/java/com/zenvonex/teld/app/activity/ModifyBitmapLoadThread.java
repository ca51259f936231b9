/*
 * Decodes an image file off the main thread at reduced size, stores the bitmap in the activity's
 * cache keyed by path, then clears the activity's uploading flag and posts message -2 to its UI
 * handler.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a downsampled bitmap in the background and caches it.
 */
final class ModifyBitmapLoadThread extends Thread {
    final MyChargingMessageModifyActivity activity;
    private final String path;
    /**
     * Set to true by the only constructor, so the flag reset and message -2 follow every decode.
     */
    private final boolean notifyOnDone;

    ModifyBitmapLoadThread(MyChargingMessageModifyActivity activity, String path) {
        this.activity = activity;
        this.path = path;
        this.notifyOnDone = true;
    }

    @Override
    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        int targetW = 150;
        int targetH = 150;
        if (options.outWidth > targetW || options.outHeight > targetH) {
            // Example: a 1200x600 image gives scaleW 8 and scaleH 4; the smaller factor 4 is used,
            // so the result is about 300x150 and neither side falls below 150.
            int scaleW = Math.round(((float) options.outWidth) / ((float) targetW));
            int scaleH = Math.round(((float) options.outHeight) / ((float) targetH));
            options.inSampleSize = scaleW < scaleH ? scaleW : scaleH;
        }

        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        // If decoding fails, null is stored under the path.
        activity.bitmapCache.put(path, decoded);
        if (notifyOnDone) {
            activity.uploading = false;
            activity.uiHandler.sendEmptyMessage(-2);
        }
    }
}
