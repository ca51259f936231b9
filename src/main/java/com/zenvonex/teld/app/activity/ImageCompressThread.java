/*
 * Loads one picked image on a background thread with its rotation applied, and stores the image's
 * Base64 form in the given compression model. Whatever the outcome, it clears the activity's
 * submitInProgress flag. It then posts message 1 to the activity's handler on success, or message
 * 3 on failure; message 1 starts the next compression and message 3 reports the failure.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenvonex.teld.app.entity.ImageCompressionModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.DensityUtil;

final class ImageCompressThread extends Thread
{
    final MyPilePictureModifyActivity activity;
    private final ImageCompressionModel model;

    ImageCompressThread(final MyPilePictureModifyActivity activity, final ImageCompressionModel model) {
        super();
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void run() {
        final Bitmap withRotation = CommonUtils.loadBitmapWithRotation(model.getImageUrl());
        // A null or already recycled bitmap is treated as a failure, and so is an empty Base64
        // string.
        if (withRotation != null && !withRotation.isRecycled()) {
            final String base64 = DensityUtil.bitmapToBase64(withRotation);
            if (TextUtils.isEmpty(base64)) {
                activity.submitInProgress = false;
                activity.messageHandler.sendEmptyMessage(3);
                return;
            }
            model.setCompressionBase64(base64);
            // The bitmap is recycled only after its Base64 form has been stored in the model.
            withRotation.recycle();
            activity.submitInProgress = false;
            activity.messageHandler.sendEmptyMessage(1);
            return;
        }
        activity.submitInProgress = false;
        activity.messageHandler.sendEmptyMessage(3);
    }
}
