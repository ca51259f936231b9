/*
 * Background thread that decodes a picked image file into a small thumbnail, caches it in the
 * activity's bitmapCache under its path, then clears sending and sends message -2, so the handler
 * refreshes the grid and moves on to the next path.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class ImageDecodeThread2 extends Thread {

	private final String imagePath;
	private final boolean notifyWhenDone;
	final OptionReceiveActivity activity;

	ImageDecodeThread2(OptionReceiveActivity activity, String path) {
		this.activity=activity;
		imagePath = path;
		notifyWhenDone = true;
	}

	public final void run() {
		BitmapFactory.Options options;
		Bitmap bitmap;
		options = new BitmapFactory.Options();
		// The first decode reads only the dimensions into outWidth and outHeight, without
		// allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		// inSampleSize takes the smaller of the two rounded ratios to 150 px: a 600x300 image
		// gives 4 and 2, so it is sampled by 2 to 300x150.
		if (options.outWidth > 150 || options.outHeight > 150) {
			int widthScale = Math.round((float) options.outWidth / 150f);
			int heightScale = Math.round((float) options.outHeight / 150f);
			options.inSampleSize = widthScale < heightScale ? widthScale : heightScale;
		}

		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imagePath, options);

		activity.bitmapCache.put(imagePath, bitmap);

		if (notifyWhenDone) {
			activity.sending=false;
			activity.handler.sendEmptyMessage(-2);
		}
	}
}
