package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.ImageDataModel;

import java.io.File;

import org.xutils.teld.libs.helper.DiskCacheCallBack;

/**
 * Records the cached file path of an image and opens the picture editor with them once all
 * images are handled.
 */
final class SeeDiskCacheCallback implements DiskCacheCallBack {
    final MyChargingMessageSeeActivity activity;
    private final ImageDataModel[] models;
    private final int index;

    SeeDiskCacheCallback(MyChargingMessageSeeActivity activity, ImageDataModel[] models, int index) {
        this.activity = activity;
        this.models = models;
        this.index = index;
    }

    @Override
    public final void onGetFilePriorFromCache(Object cachedFile) {
        File file = (File) cachedFile;
        // The counter rises once per callback, on hit, miss or failure, so the editor opens after
        // the last image whatever the outcome.
        activity.imageIndex++;
        if (file != null && file.exists()) {
            // Only a found file replaces the model's URL; otherwise the URL stays as it was.
            models[index].setImgUrl(file.getPath());
            if (activity.imageIndex >= activity.imageModels.size()) {
                MyChargingMessageSeeActivity.openPictureModify(activity, models);
            }
        } else if (activity.imageIndex >= activity.imageModels.size()) {
            MyChargingMessageSeeActivity.openPictureModify(activity, models);
        }
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onFailed(Throwable throwable, boolean isFromCache) {
        throwable.printStackTrace();
        activity.imageIndex++;
        if (activity.imageIndex >= activity.imageModels.size()) {
            MyChargingMessageSeeActivity.openPictureModify(activity, models);
        }
    }
}
