/*
 * Runs one QR decode off the main thread and posts the result back through the given handler. run
 * calls decode once, then sends a message with what DECODED and the Result or null as obj, so the
 * handler must check for null. decode downsamples large pictures, copies the pixels into an int
 * array and hands them to zxing's MultiFormatReader limited to QR codes.
 */
package com.zenvonex.teld.app.scan.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 识别相册图片里的二维码：在自己的线程上把图片解码（过大的图先按比例缩小）交给zxing识别，
 * 结果（识别不出为null）以what = 2发给handler
 */
public final class ImageDecodeTask extends Thread {
	/** what of the message that carries the result. */
	public static final int DECODED = 2;
	/** Longest side the picture is scaled down to before decoding. */
	private static final int MAX_SIDE = 1024;

	private final Handler handler;
	private final String path;

	public ImageDecodeTask(Handler handler, String path) {
		this.handler = handler;
		this.path = path;
	}

	@Override
	public void run() {
		handler.obtainMessage(DECODED, decode(path)).sendToTarget();
	}

	/** The QR code in the picture at path, or null when it has none or can't be read. */
	static Result decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds-only pass; an unreadable path leaves outWidth at -1, so sample stays 1 and the
		// full decode below returns null.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Same halving as elsewhere: a 4000 by 3000 picture ends with sample 4 and decodes near
		// 1000 by 750, i.e. 750,000 ints in the pixel array.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		// The options object is reused, so this must be cleared or the second decode would return
		// no bitmap.
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// Only the pixel array is needed from here on, so the bitmap's memory is freed before
		// decoding starts.
		bitmap.recycle();
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
		} catch (ReaderException e) {
			return null;
		}
	}
}
