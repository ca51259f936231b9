/*
 * Receives the camera's JPEG bytes, decodes them into photoBitmap, replaces that with the rotated
 * result from rotateBitmap, then shows it in the preview image and makes the preview layout
 * visible.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.BitmapFactory;
import android.view.View;

import com.zenvonex.teld.app.widget.realname.OnTakePicListener;

final class RealNameIdImageCallback implements OnTakePicListener {
	final RealNameIDCameraActivity activity;

	RealNameIdImageCallback(RealNameIDCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoTaken(byte[] data) {
		activity.photoBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		// Rotation happens before display, so the preview shows the corrected orientation.
		activity.photoBitmap = RealNameIDCameraActivity.rotateBitmap(activity.photoBitmap);
		activity.previewImage.setImageBitmap(activity.photoBitmap);
		activity.previewLayout.setVisibility(View.VISIBLE);
	}
}
