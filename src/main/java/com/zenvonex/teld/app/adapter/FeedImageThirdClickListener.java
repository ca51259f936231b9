/*
 * Opens ImageEyeActivity at the third image of the feedback detail. It gathers every image URL
 * from detailInfo, in order, and starts the viewer with imgPosition 2. With 3 or more images, say
 * 4, all 4 paths are sent; with 2 or fewer the tap is ignored.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.ImageEyeActivity;

import java.util.ArrayList;

final class FeedImageThirdClickListener implements View.OnClickListener {
    final FeedBackDetailAdapter adapter;

    FeedImageThirdClickListener(final FeedBackDetailAdapter adapter) {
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
        // At least 3 paths are required, so that index 2 exists in the list handed to the viewer.
        if (paths.size() >= 3) {
            final Bundle bundle = new Bundle();
            bundle.putStringArrayList("imgPaths", paths);
            bundle.putInt("imgPosition", 2);
            this.adapter.activity.startNextActivity(bundle,
                ImageEyeActivity.class);
        }
    }
}
