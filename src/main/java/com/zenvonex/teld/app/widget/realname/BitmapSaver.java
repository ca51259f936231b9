/*
 * Writes a camera bitmap as a JPEG at quality 90 into a new temp file and returns its absolute
 * path. It returns null when the bitmap is null or recycled, or when writing throws.
 */
package com.zenvonex.teld.app.widget.realname;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 把证件照片存为本地JPEG文件（应用的临时目录）
 */
public final class BitmapSaver {

	private BitmapSaver() {
	}

	/**
	 * @return 保存后的文件路径，图片为空或写入失败时为null
	 */
	public static String saveBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		try {
			File file = File.createTempFile("IDIMG_", ".jpg");
			OutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
