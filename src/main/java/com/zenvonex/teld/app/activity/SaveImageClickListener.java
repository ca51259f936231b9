/*
 * Save button in ImageEyeActivity's long-press popup: it closes the popup and saves the current
 * image to the activity's save path under a time-based .jpg name.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.zenvonex.teld.libs.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 长按大图弹出窗口中保存按钮点击回调函数
 *
 */
final class SaveImageClickListener implements View.OnClickListener {
    final ImageEyeActivity activity;

    SaveImageClickListener(ImageEyeActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public final void onClick(final View v) {
        this.activity.popup.dismiss();
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        // The time string is appended directly to savePath, so savePath needs its own trailing
        // separator.
        DensityUtil.saveImage(this.activity, this.activity.currentPath,
                this.activity.savePath + s.format(Calendar.getInstance().getTime()) + ".jpg");
    }
}
