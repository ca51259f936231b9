/*
 * Toggles the current user's like on one comment. A logged-out user is sent to login. Otherwise
 * the activity is asked to send a like ("1") or an unlike ("0"), and the comment's prais flag and
 * like-user list are changed in place. The adapter is then notified so the row redraws from the
 * changed model.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.MyCommentsLikeUserModel;
import com.zenvonex.teld.app.bean.MyCommentsModel;
import com.zenvonex.teld.app.utils.AppState;

import java.util.ArrayList;

final class LikeClickListener implements View.OnClickListener
{
	final CommentListAdapter adapter;
	private final MyCommentsModel comment;

	LikeClickListener(CommentListAdapter adapter, MyCommentsModel comment)
	{
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v)
	{
		if (AppState.currentUser == null)
			adapter.activity.startNextActivity(null, LoginActivity.class);
		else if (TextUtils.equals("true", comment.getPrais()))
		{
			//取消赞
			String id = comment.getID();
			comment.isStationFlag();
			adapter.activity.praiseComment(id, "0");
			comment.setPrais("false");

			if (comment.getLikeUser() != null)
				for (int i = 0; i < comment.getLikeUser().size(); i++)
				{
					if (TextUtils.equals(comment.getLikeUser().get(i).getUser(), AppState.currentUser.getUserID()))
					{
						// Removes only the first entry whose user matches the current user's ID.
						// The break stops the loop, since indices shift after a remove.
						comment.getLikeUser().remove(i);
						break;
					}
				}

			adapter.notifyDataSetChanged();
		}
		else
		{
			//去点赞
			String id = comment.getID();
			comment.isStationFlag();
			adapter.activity.praiseComment(id, "1");
			comment.setPrais("true");
			int likeCount = 0;
			// A null list is created empty and likeCount stays 0. Otherwise likeCount is the
			// current size, so the add below appends at the end. With 3 likers, the new entry goes
			// in at index 3.
			if (comment.getLikeUser() == null)
				comment.setLikeUser(new ArrayList<MyCommentsLikeUserModel>());
			else likeCount = comment.getLikeUser().size();

			comment.getLikeUser().add(likeCount, new MyCommentsLikeUserModel(AppState.currentUser.getUserID(), AppState.currentUser.getAlias(), AppState.currentUser.getHeadImg(), AppState.currentUser.getGender()));
			adapter.notifyDataSetChanged();
		}
	}
}
