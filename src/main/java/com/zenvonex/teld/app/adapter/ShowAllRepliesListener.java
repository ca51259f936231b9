/*
 * Click handler that sends users without a login to LoginActivity. For a logged-in user it marks
 * the comment to show all replies and points the activity's reply target at the comment itself.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.utils.AppState;

final class ShowAllRepliesListener implements View.OnClickListener {

	private final StationCommentsModel comment;
	final CommentListAdapter3 adapter;

	ShowAllRepliesListener(CommentListAdapter3 adapter,StationCommentsModel comment) {
		this.adapter = adapter;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v) {
		if (AppState.currentUser == null) {
			adapter.activity.startNextActivity(null, LoginActivity.class);
		} else {
			comment.setLookAllLiset(true);
			// The comment's ID fills both ID arguments, and the author ID and alias are empty
			// strings.
			adapter.activity.setReplyTarget(comment.getID(),comment.getID(), "", "");
		}
	}
}
