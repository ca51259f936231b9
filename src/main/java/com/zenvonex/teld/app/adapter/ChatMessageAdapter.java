/*
 * Renders the chat messages held in the activity's chatMsgs list, picking the row layout by skin
 * type. Each row shows the message time and then either the other-party block or the own-message
 * block, depending on whether the sender's user ID differs from the current user's. Content text
 * is built by FacePackManager.buildFaceText at a 22 dp size. Row listeners open a comment list for
 * the sender or for the current user, and resend flagged messages through the activity.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.ChatMsgDetailActivity;
import com.zenvonex.teld.app.bean.ChatMsgConInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.TeldCopyTextView;
import com.zenvonex.teld.app.widget.facepack.FacePackManager;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

public final class ChatMessageAdapter extends BaseAdapter {
	ChatMsgDetailActivity activity;

	public ChatMessageAdapter(ChatMsgDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count is read straight from the activity's list, so the adapter must be notified
		// whenever that list changes.
		return activity.chatMsgs.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed values; rows are bound directly from
		// activity.chatMsgs by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused without a check because both sides of a message live in one
		// layout and are switched by visibility, so any recycled row can show either kind of
		// message.
		if (convertView == null) {
			switch (AppState.skinType) {
			case 1:
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_chat_message, null);
				break;

			case 2:
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_chat_message_blue, null);
				break;

			default:
				break;
			}
		}

		ChatMsgConInfo msgConInfo = activity.chatMsgs.get(position);
		TextView timeView = (TextView) convertView.findViewById(R.id.chat_time);
		View otherLayout = convertView.findViewById(R.id.other_chat);
		View selfLayout = convertView.findViewById(R.id.self_chat);

		timeView.setText(msgConInfo.getPC_TimeValue());

		// A message with no sender object falls into the own-message branch, as does one whose
		// sender ID matches the current user's.
		if (msgConInfo.getpMSendUser() != null
				&& !TextUtils.equals(msgConInfo.getpMSendUser().getUSERID(),
						AppState.currentUser.getUserID())) {
			otherLayout.setVisibility(View.VISIBLE);
			selfLayout.setVisibility(View.GONE);
			TeldCopyTextView otherMsgContent = (TeldCopyTextView) convertView
					.findViewById(R.id.other_txt);
			otherMsgContent
					.setNeedCopyTxtStr(msgConInfo.getPC_Content());
			
			otherMsgContent.setText(FacePackManager.getInstance()
					.buildFaceText(activity, msgConInfo.getPC_Content(),
							DensityUtil.dpToPx(22)));
			TeldImageView headView = (TeldImageView) convertView
					.findViewById(R.id.head_icon);
			headView.setOnClickListener(new UserCommentClickListener(this,
					msgConInfo));
			headView.setRectValue(8);
			// A sender whose gender is "女" gets the female default head image passed to
			// ImageLoader; every other sender gets the generic default.
			if (TextUtils.equals("女", msgConInfo.getpMSendUser().getGender())) {
				ImageLoader.display(headView,
						msgConInfo.getpMSendUser().getUserHeadImg(),
						R.drawable.default_pic_head_woman);
			} else {
				ImageLoader.display(headView,
						msgConInfo.getpMSendUser().getUserHeadImg(),
						R.drawable.pic_default_head);
			}			

			Button reSendButton = (Button) convertView
					.findViewById(R.id.resend_txt);
			// Visibility is set in both directions because a recycled row keeps the previous
			// message's state.
			if (msgConInfo.isReSendFlag()) {
				reSendButton.setVisibility(View.VISIBLE);
			} else {
				reSendButton.setVisibility(View.GONE);
			}
			// The resend button on the other-party side also resets the activity's face layout;
			// the own-side button only resends.
			reSendButton
					.setOnClickListener(new ResendAndRefreshClickListener(this,
							msgConInfo));
		} else {
			// The sending indicator and the read label are always hidden by this adapter.
			convertView.findViewById(R.id.sending_idicate).setVisibility(
					View.GONE);

			otherLayout.setVisibility(View.GONE);
			selfLayout.setVisibility(View.VISIBLE);
			TeldCopyTextView selfMsgContent = (TeldCopyTextView) convertView
					.findViewById(R.id.self_txt);
			selfMsgContent
					.setNeedCopyTxtStr(msgConInfo.getPC_Content());
			selfMsgContent.setText(FacePackManager.getInstance()
					.buildFaceText(activity, msgConInfo.getPC_Content(),
							DensityUtil.dpToPx(22)));

			TextView readView = (TextView) convertView
					.findViewById(R.id.message_read);
			readView.setVisibility(View.GONE);

			TeldImageView userIcon = (TeldImageView) convertView
					.findViewById(R.id.user_icon);
			userIcon.setRectValue(8);
			// Tapping one's own avatar opens the current user's comment list rather than the
			// sender's.
			userIcon.setOnClickListener(new CommentListClickListener(this));
			if (AppState.skinType == 1) {
				ImageLoader.display(userIcon, AppState.currentUser.getHeadImg(),
						R.drawable.pic_default_head);
			} else {
				ImageLoader.display(userIcon, AppState.currentUser.getHeadImg(),
						R.drawable.default_pic_head_woman);
			}

			Button reSendButton = (Button) convertView
					.findViewById(R.id.self_resend_txt);
			if (msgConInfo.isReSendFlag()) {
				reSendButton.setVisibility(View.VISIBLE);
			} else {
				reSendButton.setVisibility(View.GONE);
			}
			reSendButton.setOnClickListener(new ResendClickListener(this,
					msgConInfo));
		}

		return convertView;
	}
}
