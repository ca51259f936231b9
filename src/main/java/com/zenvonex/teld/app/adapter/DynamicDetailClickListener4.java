/*
 * Opens the detail screen for a dynamic item when its row is tapped. It sends the item id as scid,
 * and adds isDynamic set to 1 for non-station items only. The item is stored in the activity's
 * pendingDynamic before the screen is started with request code 104. A PressResetTask then clears
 * the row's pressed state.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zenvonex.teld.app.activity.DynamicDetailActivity;
import com.zenvonex.teld.app.bean.DynamicModel;

/**
 * 动态详情点击事件
 */
final class DynamicDetailClickListener4 implements View.OnClickListener {
    final DynamicListAdapter2 adapter;
    private final DynamicViewHolder3 holder;
    private final DynamicModel model;

    DynamicDetailClickListener4(DynamicListAdapter2 dynamicListAdapter2, DynamicViewHolder3 dynamicviewholder3, DynamicModel dynamicmodel) {
        adapter = dynamicListAdapter2;
        holder = dynamicviewholder3;
        model = dynamicmodel;
    }

    @Override
    public final void onClick(View view) {
        // The row stays pressed as feedback. A Handler on this thread clears the press 300 ms
        // later.
        holder.itemLayout.setPressed(true);
        Bundle bundle = new Bundle();
        bundle.putString("scid", model.getID());
        if (!model.isStationFlag())
        {
            bundle.putInt("isDynamic", 1);
        }
        adapter.activity.pendingDynamic = model;
        adapter.activity.startNextActivityForResult(bundle, DynamicDetailActivity.class, 104);
        (new Handler()).postDelayed(new PressResetTask(this, holder), 300L);
    }
}
