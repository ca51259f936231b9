/*
 * Background worker that loads an image with its rotation applied, saves a JPEG copy into the
 * activity's image directory, and stores the image's base64 text on the ImageCompressionModel. It
 * reports to the activity handler with 1 on success, and with 3 when the bitmap is null or
 * recycled or encoding gives empty text. isSubmitting is cleared before every message.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenvonex.teld.app.entity.ImageCompressionModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.io.IOException;

/**
 * 图片压缩线程
 */
final class ImageCompressThread3 extends Thread {
    private final ImageCompressionModel imageModel;//压缩图片实体
	final PublishDynamicActivity activity;

    /**
     * 构造器
     *
     * @param imageModel  压缩图片实体
     */
    ImageCompressThread3(PublishDynamicActivity activity, ImageCompressionModel imageModel) {
    	this.activity = activity;
        this.imageModel = imageModel;
    }

    /**
     * 执行线程
     */
    public void run() {
        Bitmap bitmap = CommonUtils.loadBitmapWithRotation(imageModel.getImageUrl());
        
        //保存到sd卡
		try {
			// The file name is "T" followed by the current time in whole seconds plus ".jpg". An
			// IOException is only logged, and encoding goes on regardless.
			DensityUtil.saveBitmap(bitmap, DensityUtil.getImageDir(activity), "T" + System.currentTimeMillis() / 1000 + ".jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}
        if (bitmap != null && !bitmap.isRecycled()) {
            //保存压缩的base64字符串
            String base64Path = DensityUtil.bitmapToBase64(bitmap);
            // Null or empty base64 counts as failure, and the model is left unchanged.
            if (TextUtils.isEmpty(base64Path)) {
				activity.isSubmitting = false;
            	activity.handler.sendEmptyMessage(3);
            	return;
            }
            imageModel.setCompressionBase64(base64Path);
            
            //直接回传数据
			activity.isSubmitting = false;
            activity.handler.sendEmptyMessage(1);
        } else {
            //处理错误信息(不在此能Toast错误信息)
			activity.isSubmitting = false;
        	activity.handler.sendEmptyMessage(3);
        }
    }
}
