/*
 * Clickable span over one reply line under a station comment. A click first gives the view the
 * pressed background, then sends a logged-out user to LoginActivity. For a logged-in user it
 * compares the reply's author ID with the current user's ID. The user's own reply opens the
 * adapter's delete dialog; anyone else's reply makes the activity target it for a new reply.
 * Drawing uses textcolor_dark with no underline.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.helper.TouchableSpan;
import com.zenvonex.teld.app.utils.AppState;

import java.util.List;

/**
 * 回复的文字点击：判断是否是本人的回复
 */
final  class ReplySpan extends TouchableSpan {

	/**
	 * The parent comment: its ID becomes the comment target of a reply, and its getReply list
	 * supplies the ID passed for deletion.
	 */
	private final StationCommentsModel someone;

	/**
	 * Stored into the activity's commentMode after a logged-in click.
	 */
	private final int parentPosition;

	private final int childPosition;

	/**
	 * Raw list whose entries are cast to MyCommentsReplyModel; childPosition must be a valid
	 * index, or get throws IndexOutOfBoundsException.
	 */
	private final List replies;

	final PlantStationAdapter adapter;

	@Override
	public final void onClick(View view) {

		view.setBackgroundResource(R.drawable.span_pressed_bg);

		if (AppState.currentUser == null) {
			adapter.activity.startNextActivity(null,
					LoginActivity.class);
		} else {
			// 回复是自己的回复，点击为删除操作
			if (((MyCommentsReplyModel) replies
					.get(childPosition)).getReplyUserID()
					.equals(AppState.currentUser.getUserID())) {
				// The delete dialog gets the ID from someone.getReply() at childPosition, while
				// the ownership test above reads replies at that same index.
				PlantStationAdapter.showDeleteCommentDialog(adapter, ((MyCommentsReplyModel) someone
						.getReply().get(childPosition))
						.getID());
			} else {
				// 回复是别人的回复，点击为回复
				adapter.activity.setReplyTarget(
						someone.getID(),
						((MyCommentsReplyModel) replies
								.get(childPosition)).getID(),
						((MyCommentsReplyModel) replies
								.get(childPosition)).getReplyUserID(),
						((MyCommentsReplyModel) replies
								.get(childPosition)).getReplyAlias());
			}

			// commentMode is set after either branch, but never when the user is logged out.
			adapter.activity.commentMode = parentPosition;
		}

	}

	// 改变文字颜色
	@Override
	public final void updateDrawState(TextPaint textpaint) {
		super.updateDrawState(textpaint);
		// Set after super, so this colour replaces whatever the parent span applied;
		// setUnderlineText(false) then drops any underline.
		textpaint.setColor(adapter.activity.getResources().getColor(
				R.color.textcolor_dark));

		textpaint.setUnderlineText(false);
	}

	/**
	 * The three colours go to TouchableSpan, but updateDrawState's fixed colour still decides the
	 * drawn text colour.
	 */
	ReplySpan(PlantStationAdapter adapter, int textColor, int pressedTextColor,
			int pressedBackgroundColor, List replies, int childPosition,
			StationCommentsModel someone, int parentPosition) {

		super(textColor, pressedTextColor, pressedBackgroundColor);
		this.adapter = adapter;
		this.replies = replies;
		this.childPosition = childPosition;
		this.someone = someone;
		this.parentPosition = parentPosition;
	}
}
