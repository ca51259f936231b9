/*
 * Opens TopicConListActivity for a post's city. A click passes the post's city code and city name
 * under cityCode and cityName, and starts the screen for a result with request code 1005. That
 * code differs from the 1004 and 1006 used by the detail and station listeners.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.TopicConListActivity;
import com.zenvonex.teld.app.bean.DynamicModel;

final class TopicClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    private final DynamicModel model;

    TopicClickListener(DynamicListAdapter listAdapter, DynamicModel model) {
        this.adapter = listAdapter;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("cityCode", this.model.getCity());
        bundle.putString("cityName", this.model.getCityName());
        this.adapter.activity.startNextActivityForResult(bundle, TopicConListActivity.class, 1005);
    }
}
