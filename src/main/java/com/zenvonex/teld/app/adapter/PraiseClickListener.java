/*
 * Toggles the current user's praise on one dynamic. Guests are sent to login, and with no network
 * the click does nothing. Otherwise MYPraise picks the direction: the new state goes through
 * sendPraise, the model's praise list and ALLPraise count are updated locally, and
 * notifyDataSetChanged lets getView rebuild the row from them.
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

final class PraiseClickListener implements View.OnClickListener {

	final DynamicListAdapter adapter;
	private final DynamicModel model;

	PraiseClickListener(DynamicListAdapter adapter, DynamicModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public final void onClick(View view) {
		if (AppState.currentUser == null) {
			adapter.activity.startNextActivity(null, LoginActivity.class);
		} else {
			if (!DensityUtil.isNetworkAvailable(adapter.activity)) {
				return;
			}
			// Only "0" counts as not yet praised; any other value leads to the unpraise branch.
			if (TextUtils.equals("0", model.getMYPraise())) {
				adapter.activity.sendPraise(model.getID(), "1", model.isStationFlag());
				model.setMYPraise("1");
				if(model.getPraise() == null){
					model.setPraise(new ArrayList<DynamicPraiseListModel>());
				}
				// Appending at the end puts the user's name last in the praise line.
				model.getPraise().add(model.getPraise().size(),
						new DynamicPraiseListModel(AppState.currentUser.getUserID(), AppState.currentUser.getAlias()));
				int praise = 0;
				try {
					// An unparsable or null count is treated as 0, so it becomes "1".
					praise = Integer.parseInt(model.getALLPraise());
				} catch (Exception e) {
				}
				praise++;
				model.setALLPraise(praise + "");
				adapter.notifyDataSetChanged();
			} else {
				adapter.activity.sendPraise(model.getID(), "0", model.isStationFlag());
				model.setMYPraise("0");
				if (model.getPraise() != null) {
					for (int i = 0; i < model.getPraise().size(); i++) {
						// Only the first entry with the user's ID is removed.
						if (TextUtils.equals(model.getPraise().get(i).getPraiseId(), AppState.currentUser.getUserID())) {
							model.getPraise().remove(i);
							break;
						}
					}
				}
				int praise;
				try {
					praise = Integer.parseInt(model.getALLPraise());
				} catch (Exception e) {
					praise = 0;
				}
				// A count of 0, or one that could not be parsed, is left as stored, so the count
				// never goes below zero.
				if (praise > 0) {
					praise--;
					model.setALLPraise(praise + "");
				}
				adapter.notifyDataSetChanged();
			}
		}

	}
}
