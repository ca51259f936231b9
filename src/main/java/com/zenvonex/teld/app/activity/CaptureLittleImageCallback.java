/*
 * When a drawable task ends, reads the little-image URL from AppState.teldAppBean and asks
 * DensityUtil for a cached copy. LittleImageLoadCallback receives the result and resizes the
 * capture activity's station icons; the begin event is ignored.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.drawable.Drawable;

import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.callback.TaskListener;
import com.zenvonex.teld.libs.util.DensityUtil;

final class CaptureLittleImageCallback implements TaskListener<Drawable> {

    final CaptureActivity activity;

    CaptureLittleImageCallback(CaptureActivity act) {
        activity = act;
    }

    @Override
    public final void onBegin() {

    }

    @Override
    public final void onEnd() {
        String littleImgUrl = AppState.teldAppBean.getLittleImgUrl();
        DensityUtil.loadCachedFile(littleImgUrl, new LittleImageLoadCallback(this));
    }
}
