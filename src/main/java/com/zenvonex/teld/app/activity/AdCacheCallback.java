/*
 * Decides where the splash screen goes after a disk cache lookup for the ad image. A cached file
 * opens StartADActivity with the ad URL. Anything else opens MainActivity, including a failed or
 * cancelled lookup. The showAnimation flag on StartActivity works as a one-shot guard: each path
 * checks it and clears it before navigating, so only the first path to run leaves the screen and
 * later calls do nothing.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import java.io.File;

import org.xutils.teld.libs.helper.DiskCacheCallBack;

/**
 * Callback when querying disk cache for the ad image.
 * After checking cache, determines whether to display the ad image URL on
 * StartADActivity or go directly to MainActivity.
 */
final class AdCacheCallback implements DiskCacheCallBack {
    private final String adUrl;
    final StartActivity activity;

    AdCacheCallback(StartActivity activity, String adUrl) {
        this.activity = activity;
        this.adUrl = adUrl;
    }

    @Override
    public void onGetFilePriorFromCache(Object obj) {
        // A null result and a path that no longer exists both count as not cached.
        File file = (File) obj;
        boolean cached = file != null && file.exists();

        StartActivity sa = this.activity;
        if (cached && sa.showAnimation) {
            Bundle args = new Bundle();
            args.putString("teldAppAd", this.adUrl);
            args.putBoolean("firstStartFlag", sa.firstStartFlag);
            // Cleared before navigating, so no later callback can start a second activity.
            sa.showAnimation = false;
            sa.startNextActivity(args, StartADActivity.class, true);
        } else if (sa.showAnimation) {
            sa.showAnimation = false;
            sa.startNextActivity(null, MainActivity.class, true);
        }
    }

    @Override
    public void onFailed(Throwable error, boolean isCallbackError) {
        StartActivity sa = this.activity;
        if (sa.showAnimation) {
            sa.showAnimation = false;
            sa.startNextActivity(null, MainActivity.class, true);
        }
    }

    @Override
    public void onCancelled() {
        StartActivity sa = this.activity;
        if (sa.showAnimation) {
            sa.showAnimation = false;
            sa.startNextActivity(null, MainActivity.class, true);
        }
    }
}
