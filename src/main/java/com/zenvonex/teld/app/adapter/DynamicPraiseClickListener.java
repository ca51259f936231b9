/*
 * Toggles the signed-in user's praise on one dynamic. It sends the change through the activity,
 * updates the model in place without waiting for a reply, then asks the adapter to redraw.
 * Signed-out users are sent to login instead, and nothing happens without a network connection.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.bean.DynamicPraiseListModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;

final class DynamicPraiseClickListener implements View.OnClickListener {
    final DynamicListAdapter2 adapter;
    private final DynamicModel model;

    DynamicPraiseClickListener(DynamicListAdapter2 adapter, DynamicModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if (AppState.currentUser == null) {
            adapter.activity.startNextActivity(null, LoginActivity.class);
            return;
        }
        if (!DensityUtil.isNetworkConnected(adapter.activity)) {
            return;
        }
        // Only "0" counts as not praised, so any other value takes the unpraise branch.
        if (TextUtils.equals("0", model.getMYPraise())) {
            adapter.activity.submitPraise(model.getID(), "1", model.isStationFlag());
            this.model.setMYPraise("1");
            if (this.model.getPraise() == null) {
                this.model.setPraise(new ArrayList<DynamicPraiseListModel>());
            }
            // The user is inserted at the front. Because getView rebuilds MYPraise from this list,
            // this entry is what keeps the icon selected after the redraw.
            this.model.getPraise().add(0, new DynamicPraiseListModel(
                    AppState.currentUser.getUserID(),
                    AppState.currentUser.getAlias()));
            int praiseCount = 0;
            try {
                // An unparseable total is treated as 0, so it becomes "1".
                praiseCount = Integer.parseInt(this.model.getALLPraise());
            } catch (Exception e) {
            }
            this.model.setALLPraise((++praiseCount) + "");
            adapter.notifyDataSetChanged();
        } else {
            adapter.activity.submitPraise(model.getID(), "0", model.isStationFlag());
            this.model.setMYPraise("0");
            if (this.model.getPraise() != null) {
                // Only the first entry carrying the user's id is removed.
                for (int i = 0; i < this.model.getPraise().size(); i++) {
                    if (TextUtils.equals(this.model.getPraise().get(i)
                            .getPraiseId(), AppState.currentUser.getUserID())) {
                        this.model.getPraise().remove(i);
                        break;
                    }
                }
            }
            int praiseCount = 0;
            try {
                praiseCount = Integer.parseInt(this.model.getALLPraise());
            } catch (Exception e) {
            }
            // The total never goes below 0; "0" or an unparseable value leaves it unchanged.
            if (praiseCount > 0) {
                this.model.setALLPraise((--praiseCount) + "");
            }
            adapter.notifyDataSetChanged();
        }
    }
}
