/*
 * Worker thread for one comment image. It loads the bitmap, encodes it to Base64, stores the
 * result on the model and reports to the activity's handler.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenvonex.teld.app.entity.ImageCompressionModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * Background thread that compresses a single image to Base64.
 * Notifies the main thread via msg=1 on success, msg=3 on failure.
 */
final class ImageCompressThread4 extends Thread {
    final StationAddCommentActivity activity;
    private final ImageCompressionModel imageModel;

    ImageCompressThread4(StationAddCommentActivity activity, ImageCompressionModel imageModel) {
        super();
        this.activity = activity;
        this.imageModel = imageModel;
    }

    @Override
    public void run() {
        Bitmap bitmap = CommonUtils.loadBitmapWithRotation(imageModel.getImageUrl());

        // A null or recycled bitmap counts as a failure and sends message 3, the same as an empty
        // encoding.
        if (bitmap != null && !bitmap.isRecycled()) {
            String base64 = DensityUtil.bitmapToBase64(bitmap);
            if (TextUtils.isEmpty(base64)) {
                activity.skipBaseLayoutFlag = false;
                activity.handler.sendEmptyMessage(3);
                return;
            }
            // The Base64 is stored before the flag is cleared and message 1 is sent, so the
            // handler's next scan for models with empty Base64 moves past this one.
            imageModel.setCompressionBase64(base64);
            // Every path clears skipBaseLayoutFlag; while it is set, message 1 starts no new
            // compression.
            activity.skipBaseLayoutFlag = false;
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.skipBaseLayoutFlag = false;
            activity.handler.sendEmptyMessage(3);
        }
    }
}
