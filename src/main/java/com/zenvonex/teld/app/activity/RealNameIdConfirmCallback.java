/*
 * On confirm, base64-encodes the ID card front bitmap, the back bitmap and a cached face image,
 * appending them to pendingPaths in that order. An IOException stops the remaining steps and is
 * only logged, leaving only the entries added so far.
 */
package com.zenvonex.teld.app.activity;

import android.os.Environment;

import com.zenvonex.teld.app.widget.ActionCallback;

import java.io.IOException;

final class RealNameIdConfirmCallback implements ActionCallback {
	final RealNameIDRecognitionActivity activity;

	RealNameIdConfirmCallback(RealNameIDRecognitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.nameEditText.getText();
		activity.idNumberEditText.getText();
		// 获取身份证正面验证结果
		activity.backModel.getFrontimage();
		try {
			activity.pendingPaths.add(RealNameIDRecognitionActivity.encodeBitmapToBase64(activity.frontBitmap));
			activity.pendingPaths.add(RealNameIDRecognitionActivity.encodeBitmapToBase64(activity.backBitmap));

			// 人脸数据(加载临时保存的脸部缓存图片)
			activity.frontBitmapCache = RealNameIDRecognitionActivity.decodeImageFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/teld" + "/IMG_face3");
			activity.pendingPaths.add(RealNameIDRecognitionActivity.encodeBitmapToBase64(activity.frontBitmapCache));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
