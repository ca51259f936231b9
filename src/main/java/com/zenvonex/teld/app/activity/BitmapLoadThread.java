/*
 * Decodes an image file off the UI thread into a reduced bitmap and stores it in the activity's
 * imageBitmaps map, keyed by the file path. It then clears the activity's compressing flag and
 * posts message -2 to the activity handler. The file is decoded twice: a bounds-only pass reads
 * the size, then a full pass applies a sample size.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 位图加载线程
 *
 */
final class BitmapLoadThread extends Thread {
    private final String filePath;//文件路径
    private final boolean notifyWhenDone;//是否更新界面
	final PublishDynamicActivity activity;

    /***
     * 构造器
     * @param filePath 文件路径
     */
    BitmapLoadThread(PublishDynamicActivity activity, final String filePath) {
    	this.activity = activity;
        this.filePath = filePath;
        notifyWhenDone = true;
    }

    /**
     * 执行线程
     */
    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In bounds-only mode the decoder fills outWidth and outHeight without allocating pixels,
        // and the returned bitmap is null.
        options.inJustDecodeBounds = true;
        Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, options);
        options.inPreferredConfig = Bitmap.Config.RGB_565;// 生成16位图相对于32位图会快一点且边缘不平滑
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 缩放压缩
        int outputHeight = 150, outputWidth = 150;// 缩放比
        // When both sides are at most 150, inSampleSize stays at its default of 1 and the image is
        // decoded at full size.
        if (options.outWidth > outputWidth || options.outHeight > outputHeight) {
            final int heightRatio = Math.round((float) options.outWidth / outputWidth);
            final int widthRatio = Math.round((float) options.outHeight / outputHeight);
            // The smaller ratio is chosen so neither side drops far below about 150. Example: a
            // 1200x900 image gives round(1200/150)=8 and round(900/150)=6, so 6 is used.
            options.inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // This must be reset; otherwise the second decode would also return only bounds and a null
        // bitmap.
        options.inJustDecodeBounds = false;
        tempBitmap = BitmapFactory.decodeFile(filePath, options);
        
        // A failed decode stores null under this path.
        activity.imageBitmaps.put(filePath, tempBitmap);
        
        // 处理界面更新
        if (notifyWhenDone) {
        	// Cleared before message -2 is sent, so the handler already sees compressing as finished.
        	activity.compressing = false;
            activity.handler.sendEmptyMessage(-2);
        }
    }
}
