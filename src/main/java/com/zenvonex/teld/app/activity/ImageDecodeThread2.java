package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class ImageDecodeThread2 extends Thread {

	private final String imagePath;
	private final boolean notifyWhenDone;
	final OptionReceiveActivity activity;

	ImageDecodeThread2(OptionReceiveActivity optionReceiveActivity, String s) {
		activity=optionReceiveActivity;
		imagePath = s;
		notifyWhenDone = true;
	}

	public final void run() {
		BitmapFactory.Options background;
		Bitmap background1;
		background = new BitmapFactory.Options();
		background.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, background);
		background.inPreferredConfig = Bitmap.Config.RGB_565;
		background.inPurgeable = true;
		background.inInputShareable = true;

		if (background.outWidth > 150 || background.outHeight > 150) {
			int height = Math.round((float) background.outWidth / 150f);
			int width = Math.round((float) background.outHeight / 150f);
			background.inSampleSize = height < width ? height : width;
		}

		background.inJustDecodeBounds = false;
		background1 = BitmapFactory.decodeFile(imagePath, background);

		activity.bitmapCache.put(imagePath, background1);

		if (notifyWhenDone) {
			activity.sending=false;
			activity.handler.sendEmptyMessage(-2);
		}
	}
}
