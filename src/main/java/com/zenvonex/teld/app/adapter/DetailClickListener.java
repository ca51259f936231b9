/*
 * Opens a post's detail screen when its row is clicked and highlights the row while doing so.
 * onClick marks the holder's itemView pressed and builds a bundle with the post id under scid. It
 * then logs an event through EventTracker, records the post on the community fragment and starts
 * DynamicDetailActivity for a result. ResetPressedRunnable clears the pressed state afterwards.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.DynamicDetailActivity;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.utils.EventTracker;

final class DetailClickListener implements View.OnClickListener {
    final DynamicListAdapter adapter;
    private final DynamicViewHolder holder;
    private final DynamicModel model;

    DetailClickListener(DynamicListAdapter listAdapter, DynamicViewHolder holder, DynamicModel model) {
        this.adapter = listAdapter;
        this.holder = holder;
        this.model = model;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.holder.itemView.setPressed(true);
        Bundle bundle = new Bundle();
        bundle.putString("scid", this.model.getID());
        // The isDynamic flag of 1 is added only when the post's station flag is false, so station
        // posts send scid alone.
        if (!this.model.isStationFlag()) {
            bundle.putInt("isDynamic", 1);
        }
        EventTracker.trackEvent(this.adapter.activity, this.adapter.activity.getString(R.string.event_dynamic_detail));
        // selectDyModel2 records which post was opened before the screen starts.
        this.adapter.activity.communityFragment.selectDyModel2 = this.model;
        this.adapter.activity.startNextActivityForResult(bundle, DynamicDetailActivity.class, 1004);
        // clear the pressed highlight shortly after opening the detail screen
        new Handler().postDelayed(new ResetPressedRunnable(this, this.holder), 300);
    }
}
