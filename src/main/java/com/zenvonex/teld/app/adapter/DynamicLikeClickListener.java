/*
 * Handles a tap on a user in a like list. Users who are not logged in are sent to the login
 * screen. Otherwise it opens MyCommentListActivity for the tapped user, passing their id, head
 * image path and alias.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.DynamicDetailLikeInfo;
import com.zenvonex.teld.app.utils.AppState;

/**
 * 点击查看另外一个人信息
 * 
 */
final class DynamicLikeClickListener implements View.OnClickListener {
	final LikeUserAdapter adapter;
	private final DynamicDetailLikeInfo	info;

	DynamicLikeClickListener(LikeUserAdapter likeUserAdapter, DynamicDetailLikeInfo info) {
		adapter = likeUserAdapter;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		if (AppState.currentUser == null) {
			adapter.activity.startNextActivity(null, LoginActivity.class);
		} else {
			Bundle bundle = new Bundle();
			// The branch tests the station id of the activity's detail object: a non-empty id
			// sends getUser as UserId, while a null or empty id sends getPraiseId.
			if (!TextUtils.isEmpty(adapter.activity.detail.getStationId()))
				bundle.putString("UserId", info.getUser());
			else
				// 当前用户无站点ID时传PraiseId
				bundle.putString("UserId", info.getPraiseId());

			bundle.putString("HeadImg", info.getFilePath());
			bundle.putString("NickName", info.getAlias());
			adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
		}
	}
}
