/* Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor (AMap is not served; see stubs/README). */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** A marker image. */
public final class BitmapDescriptor {
	private Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** Frees the image; the descriptor draws nothing afterwards. */
	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}
}
