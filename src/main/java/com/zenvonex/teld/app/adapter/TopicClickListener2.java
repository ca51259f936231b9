/*
 * Opens TopicConListActivity for a dynamic item's city, passing its city code and city name. It
 * starts the activity for a result with request code 105; the detail and station listeners use 104
 * and 106.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.TopicConListActivity;
import com.zenvonex.teld.app.bean.DynamicModel;

/**
 * 话题点击事件
 */
final class TopicClickListener2 implements View.OnClickListener {
    final DynamicListAdapter2 adapter;
    private final DynamicModel model;

    TopicClickListener2(DynamicListAdapter2 dynamicListAdapter2, DynamicModel dynamicmodel) {
        adapter = dynamicListAdapter2;
        model = dynamicmodel;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("cityCode", model.getCity());
        bundle.putString("cityName", model.getCityName());
        adapter.activity.startNextActivityForResult(bundle, TopicConListActivity.class, 105);
    }
}
