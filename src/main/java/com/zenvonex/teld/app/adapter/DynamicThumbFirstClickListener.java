/*
 * Opens the full-size image viewer at the first picture of a post. Every artwork path of the model
 * is passed in order, so the viewer can page through all of them starting from index 0.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.ImageEyeActivity;
import com.zenvonex.teld.app.bean.MyDynamicModel;

import java.util.ArrayList;

final class DynamicThumbFirstClickListener implements View.OnClickListener {
    private final MyDynamicModel model;
    final MyDynamicListAdapter adapter;

    DynamicThumbFirstClickListener(MyDynamicListAdapter myDynamicListAdapter,
                                   MyDynamicModel dynamicModel) {
        adapter = myDynamicListAdapter;
        model = dynamicModel;
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        // The path array is copied into an ArrayList because Bundle.putStringArrayList takes only
        // an ArrayList. With 5 paths, the list holds all 5 and the viewer still opens on the first
        // one.
        for (int i = 0; i < model.getTdArtwork().length; i++) {
            stringArrayList.add(model.getTdArtwork()[i]);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("imgPosition", 0);
        bundle.putStringArrayList("imgPaths", stringArrayList);
        adapter.activity.startNextActivity(bundle, ImageEyeActivity.class);
    }
}
