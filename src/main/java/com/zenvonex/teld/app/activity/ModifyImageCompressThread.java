/*
 * Loads the chosen image with rotation applied on a worker thread, encodes it as Base64 into the
 * compression model, then reports to the activity's UI handler: message 1 on success, message 3
 * when the bitmap or its encoding is missing. The submitting flag is cleared on every path before
 * the message is sent.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenvonex.teld.app.entity.ImageCompressionModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * Image compression worker thread for modify activity.
 */
final class ModifyImageCompressThread extends Thread {
    final MyChargingMessageModifyActivity activity;
    private final ImageCompressionModel model;

    ModifyImageCompressThread(MyChargingMessageModifyActivity activity, ImageCompressionModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        Bitmap bitmap = CommonUtils.loadBitmapWithRotation(model.getImageUrl());
        // A null or already recycled bitmap cannot be encoded, so the thread reports message 3 at
        // once.
        if (bitmap == null || bitmap.isRecycled()) {
            activity.submitting = false;
            activity.uiHandler.sendEmptyMessage(3);
            return;
        }

        String base64 = DensityUtil.bitmapToBase64(bitmap);
        if (TextUtils.isEmpty(base64)) {
            activity.submitting = false;
            activity.uiHandler.sendEmptyMessage(3);
        } else {
            model.setCompressionBase64(base64);
            // Recycled once its Base64 copy is held by the model, since only the string is used
            // afterwards.
            bitmap.recycle();
            activity.submitting = false;
            activity.uiHandler.sendEmptyMessage(1);
        }
    }
}
