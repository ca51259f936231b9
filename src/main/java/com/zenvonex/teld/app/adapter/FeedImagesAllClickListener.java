/*
 * Opens ImageEyeActivity at the first image of the feedback detail. It collects all image URLs
 * from detailInfo in order and sends them with imgPosition 0. For example, one image sends a
 * one-item list, and no images means the viewer is not started at all.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.ImageEyeActivity;

import java.util.ArrayList;

final class FeedImagesAllClickListener implements View.OnClickListener {
    final FeedBackDetailAdapter adapter;

    FeedImagesAllClickListener(final FeedBackDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        final ArrayList<String> paths = new ArrayList<String>();
        int size = 0;
        size = this.adapter.activity.detailInfo.getFdiVM().size();
        for (int i = 0; i < size; i++) {
            paths.add(this.adapter.activity.detailInfo
                .getFdiVM().get(i).getFIImgURL());
        }
        if (paths.size() > 0) {
            final Bundle bundle = new Bundle();
            bundle.putStringArrayList("imgPaths", paths);
            bundle.putInt("imgPosition", 0);
            this.adapter.activity.startNextActivity(bundle,
                ImageEyeActivity.class);
        }
    }
}
