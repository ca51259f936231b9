/*
 * Makes one liker's name in a comment's like line clickable and green; the adapter places one
 * instance over each name, and a tap opens either the login screen or MyCommentListActivity for
 * the liker at position index in the comment's like list.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.helper.TouchableSpan;
import com.zenvonex.teld.app.utils.AppState;

final class LikeUserSpan2 extends TouchableSpan {
	final StationCommentAdapter adapter;
	private final StationCommentsModel model;
	private final int index;

	LikeUserSpan2(StationCommentAdapter adapter, int normalTextColor,
			int pressedTextColor, int pressedBackgroundColor,
			StationCommentsModel model, int index) {
		super(normalTextColor, pressedTextColor, pressedBackgroundColor);
		this.adapter = adapter;
		this.model = model;
		this.index = index;
	}

	@Override
	public void onClick(View widget) {
		if (AppState.currentUser == null) {
			adapter.activity.startNextActivity(null, LoginActivity.class);
		} else {
			// 跳转到个人主页
			Bundle bundle = new Bundle();
			// index is the name's position in the joined like string, which bindLikeUsers builds
			// in the same order as getLikeUser(), so it addresses the matching liker.
			bundle.putString("UserId", model.getLikeUser().get(index).getUser()); // 跳转到谁的主页
			bundle.putString("HeadImg", model.getLikeUser().get(index)
					.getFilePath());
			bundle.putString("NickName", model.getLikeUser().get(index)
					.getAlias());
			adapter.activity.startNextActivity(bundle,
					MyCommentListActivity.class);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// Set after super so text_green replaces the color chosen by the base span, and the
		// underline is switched off.
		ds.setColor(adapter.activity.getResources().getColor(
				R.color.text_green));
		ds.setUnderlineText(false);
	}
}
