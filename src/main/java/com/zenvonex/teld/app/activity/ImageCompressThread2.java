/*
 * Background thread that loads one picked image with its rotation applied, converts it to Base64
 * and stores the result on its ImageCompressionModel. Each path clears the activity's
 * progressShown flag and then messages the handler: 3 when the bitmap is missing or recycled or
 * the Base64 is empty, and 1 on success, so the handler can start the next image.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenvonex.teld.app.entity.ImageCompressionModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.DensityUtil;

final class ImageCompressThread2 extends Thread {

	private final ImageCompressionModel imageModel;
	final OptionReceiveActivity activity;

	ImageCompressThread2(OptionReceiveActivity optionReceiveActivity, ImageCompressionModel model) {
		activity=optionReceiveActivity;
		imageModel = model;
	}

	public final void run() {
		Bitmap bitmap = CommonUtils.loadBitmapWithRotation(imageModel.getImageUrl());

		if (bitmap == null || bitmap.isRecycled()) {
			activity.progressShown=false;
			activity.handler.sendEmptyMessage(3);
			return;
		}

		String base64 = DensityUtil.bitmapToBase64(bitmap);
		
		if (TextUtils.isEmpty(base64)) {
			activity.progressShown=false;
			activity.handler.sendEmptyMessage(3);
		} else {
			imageModel.setCompressionBase64(base64);
			bitmap.recycle();
			activity.progressShown=false;
			activity.handler.sendEmptyMessage(1);
		}
	}

}
