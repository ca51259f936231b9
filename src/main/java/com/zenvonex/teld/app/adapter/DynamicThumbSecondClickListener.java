/*
 * Opens the image viewer at the second picture of a post. The whole list of artwork paths is
 * passed, with the start index fixed at 1.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.ImageEyeActivity;
import com.zenvonex.teld.app.bean.MyDynamicModel;

import java.util.ArrayList;

final class DynamicThumbSecondClickListener implements View.OnClickListener {
    final MyDynamicListAdapter adapter;
    private final MyDynamicModel model;

    DynamicThumbSecondClickListener(MyDynamicListAdapter myDynamicListAdapter, MyDynamicModel dynamicModel) {
        adapter = myDynamicListAdapter;
        model = dynamicModel;
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (int i = 0; i < model.getTdArtwork().length; i++) {
            stringArrayList.add(model.getTdArtwork()[i]);
        }
        Bundle bundle = new Bundle();
        // Index 1 means the second entry. With 3 artwork paths the viewer opens on the middle one
        // and can still page back to the first.
        bundle.putInt("imgPosition", 1);
        bundle.putStringArrayList("imgPaths", stringArrayList);
        adapter.activity.startNextActivity(bundle, ImageEyeActivity.class);
    }
}
