/*
 * Callbacks for the confirm dialog shown over a reply. Cancel only dismisses the dialog. Confirm
 * dismisses it, points the activity at the comment and reply, and passes the stored content to
 * onResult with true.
 */
package com.zenvonex.teld.app.adapter;

import com.zenvonex.teld.app.bean.MyCommentsModel;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class ReplyDeleteDialogListener implements DialogCallback
{
	final CommentListAdapter adapter;
	private final ConfirmDialog dialog;
	private final MyCommentsModel comment;
	private final MyCommentsReplyModel reply;
	private final String content;

	ReplyDeleteDialogListener(CommentListAdapter adapter, ConfirmDialog dialog, MyCommentsModel comment, MyCommentsReplyModel reply, String content)
	{
		this.adapter = adapter;
		this.dialog = dialog;
		this.comment = comment;
		this.reply = reply;
		this.content = content;
	}

	@Override
	public void onConfirm()
	{

		dialog.dismiss();
		adapter.activity.commentsModel = comment;
		// replyModel is set to the reply here, while the reply listeners set it to null. Both
		// fields are set before onResult is called.
		adapter.activity.replyModel = reply;
		adapter.activity.onResult(content, true);
	}

	@Override
	public void onCancel()
	{

		dialog.dismiss();
	}
}
