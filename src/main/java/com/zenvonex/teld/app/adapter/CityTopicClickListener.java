/*
 * Opens TopicConListActivity for the post's city when the location line in the post header is
 * tapped.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.TopicConListActivity;
import com.zenvonex.teld.app.bean.DynamicDetailInfo;

final class CityTopicClickListener implements View.OnClickListener {
    final DynamicDetailAdapter adapter;

    CityTopicClickListener(DynamicDetailAdapter dynamicDetailAdapter, DynamicDetailInfo info) {
        adapter = dynamicDetailAdapter;

        this.info = info;
    }

    private final DynamicDetailInfo info;

    @Override
    public final void onClick(View v) {


        // The city code and name are read from the post when the tap happens, not when the
        // listener is bound, and are passed under the keys cityCode and cityName.
        Bundle bundleTopic = new Bundle();
        bundleTopic.putString("cityCode", info
                .getCity());
        bundleTopic.putString("cityName", info
                .getCityName());
        adapter.activity.startNextActivity(
                bundleTopic, TopicConListActivity.class, false);
    }
}
