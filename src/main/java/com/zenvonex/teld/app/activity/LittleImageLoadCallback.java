/*
 * Sizes both station icons on the capture activity to match the cached little image: the file is
 * decoded and its width scaled so the height becomes 40 dp. A missing file, failed decode, load
 * failure or cancellation leaves the icons untouched.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RelativeLayout;

import com.zenvonex.teld.libs.util.DensityUtil;

import java.io.File;

import org.xutils.teld.libs.helper.DiskCacheCallBack;

final class LittleImageLoadCallback implements DiskCacheCallBack {

    final CaptureLittleImageCallback owner;

    LittleImageLoadCallback(CaptureLittleImageCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onGetFilePriorFromCache(Object resultF) {
        File file = (File) resultF;

        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (null != bitmap) {
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();

                // 图片高固定为40dp
                int imgHeight = 40;

                // Integer math keeps the aspect ratio in dp: a 200×100 bitmap gives 200 * 40 / 100
                // = 80 dp wide. The multiply comes before the divide so narrow images are not
                // truncated to zero.
                int imgWidth = width * imgHeight / height;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        DensityUtil.dip2px((float) imgWidth), DensityUtil.dip2px(40.0F));
                // One centred params object is shared by the right and left icons, so both get the
                // same size.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                owner.activity.stationIconRight.setLayoutParams(params);
                owner.activity.stationIconLeft.setLayoutParams(params);
            }
        }

    }

    @Override
    public final void onFailed(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public final void onCancelled() {

    }
}
