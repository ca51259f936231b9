/*
 * Opens the topic list for a post's city. On click it packs the model's city name and code into a
 * Bundle and asks the adapter's activity to start TopicConListActivity with it.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.TopicConListActivity;
import com.zenvonex.teld.app.bean.MyDynamicModel;

final class DynamicCityClickListener implements View.OnClickListener {
    final MyDynamicListAdapter adapter;
    private final MyDynamicModel model;

    DynamicCityClickListener(MyDynamicListAdapter myDynamicListAdapter, MyDynamicModel dynamicModel) {
        adapter = myDynamicListAdapter;
        model = dynamicModel;
    }

    @Override
    public void onClick(View view) {
        // Both values are read from the model when the tap happens, not when the listener is
        // built, so any change to the model before the tap is what gets sent.
        Bundle bundle = new Bundle();
        bundle.putString("cityName", model.getTdCityName());
        bundle.putString("cityCode", model.getTdCityCode());
        adapter.activity.startNextActivity(bundle, TopicConListActivity.class);
    }
}
