/*
 * Opens the detail screen for one post. On click it puts the model's id under "scid", sets
 * "isDynamic" to 1 and starts DynamicDetailActivity through the adapter's activity.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.DynamicDetailActivity;
import com.zenvonex.teld.app.bean.MyDynamicModel;

final class DynamicDetailClickListener2 implements View.OnClickListener {
    final MyDynamicListAdapter adapter;
    private final MyDynamicModel model;

    DynamicDetailClickListener2(MyDynamicListAdapter myDynamicListAdapter,
                                MyDynamicModel dynamicModel) {
        adapter = myDynamicListAdapter;
        model = dynamicModel;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("scid", model.getTdId());
        // A fixed flag of 1 marks this launch as coming from a post row, not from another source
        // of detail ids.
        bundle.putInt("isDynamic", 1);
        adapter.activity.startNextActivity(bundle, DynamicDetailActivity.class);
    }
}
