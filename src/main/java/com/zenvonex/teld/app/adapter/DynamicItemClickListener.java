/*
 * Opens the detail screen for one dynamic when its row is tapped, passing its id as "scid" and,
 * only for non-station dynamics, "isDynamic" set to 1.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.DynamicDetailActivity;
import com.zenvonex.teld.app.bean.DynamicModel;

final class DynamicItemClickListener implements View.OnClickListener {
    final DynamicListAdapter2 adapter;
    private final DynamicModel model;

    DynamicItemClickListener(DynamicListAdapter2 adapter, DynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        extras.putString("scid", model.getID());
        if (!model.isStationFlag()) {
            extras.putInt("isDynamic", 1);
        }
        // The tapped model is stored on the activity before the detail screen is launched with
        // request code 104.
        adapter.activity.pendingDynamic = this.model;
        adapter.activity.startNextActivityForResult(extras,
                DynamicDetailActivity.class, 104);
    }
}
