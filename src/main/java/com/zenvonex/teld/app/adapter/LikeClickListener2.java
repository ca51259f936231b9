/*
 * Toggles the current user's like on a comment. Without a logged-in user it only opens
 * LoginActivity. Otherwise it flips the comment's prais flag, removes or adds the user's entry in
 * the like-user list, calls praiseComment with "0" to unlike or "1" to like, and then refreshes
 * the list.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.MyCommentsLikeUserModel;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.utils.AppState;

final class LikeClickListener2 implements View.OnClickListener {
	private final StationCommentsModel comment;
	private final int position;
	final CommentListAdapter3 adapter;

	LikeClickListener2(CommentListAdapter3 adapter,StationCommentsModel comment, int position) {
		this.adapter = adapter;
		this.comment = comment;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (AppState.currentUser == null) {
			adapter.activity.startNextActivity(null, LoginActivity.class);
		} else {
			if (comment.isPrais()) {
				comment.setPrais(false);
				// Entries are matched by comparing the current user's ID with each
				// MyCommentsLikeUserModel's user field; the list walked is the one at position in
				// adapter.comments.
				for (int i = 0; i < adapter.comments.get(position).getLikeUser().size(); i++) {
					if (AppState.currentUser.getUserID().equals( ((MyCommentsLikeUserModel)adapter.comments.get(position).getLikeUser().get(i)).getUser()) ) {
						adapter.comments.get(position).getLikeUser().remove(i);
					}
				}
				adapter.activity.praiseComment(comment.getID(), "0");
			} else {
				comment.setPrais(true);
				// Built from the current user's ID, alias, head image and gender, so the row can
				// show the new liker from local data.
				MyCommentsLikeUserModel p = new MyCommentsLikeUserModel(AppState.currentUser.getUserID(), AppState.currentUser.getAlias(),
						AppState.currentUser.getHeadImg(),AppState.currentUser.getGender());
				comment.getLikeUser().add(p);
				adapter.activity.praiseComment(comment.getID(), "1");
			}
			// Redraws the rows so the changed flag and like list appear.
			adapter.notifyDataSetChanged();
		}
	}
}
