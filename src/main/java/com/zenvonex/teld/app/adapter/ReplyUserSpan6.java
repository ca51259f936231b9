/*
 * Clickable span over the author alias of a reply shown as "alias: content", created by
 * CommentListAdapter3.bindReplies. With nobody signed in, a tap opens login; otherwise it opens
 * MyCommentListActivity with the reply author's ID, avatar path and alias. It is drawn in
 * text_gray without an underline.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.helper.TouchableSpan;
import com.zenvonex.teld.app.utils.AppState;

import java.util.List;

final class ReplyUserSpan6 extends TouchableSpan {
  final CommentListAdapter3 adapter;
  /**
   * Raw List of MyCommentsReplyModel, shared with the other span on the same reply. position is
   * the reply's index in it, read only at tap time.
   */
  private final List replies;
  private final int position;

  ReplyUserSpan6(CommentListAdapter3 adapter, final int normalTextColor, final int pressedTextColor, final int pressedBackgroundColor,
          List replies, int position) {
    super(normalTextColor, pressedTextColor, pressedBackgroundColor);
    this.adapter = adapter;

    this.replies = replies;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
      if (AppState.currentUser == null) {
          adapter.activity.startNextActivity(null, LoginActivity.class);
      } else {
          Bundle bundle = new Bundle();
          // The casts are needed because replies is a raw List. The alias may be the " "
          // placeholder that bindReplies sets for blank aliases.
          bundle.putString("UserId", ((MyCommentsReplyModel) replies.get(position)).getReplyUserID());
          bundle.putString("HeadImg", ((MyCommentsReplyModel) replies.get(position)).getFilePath());
          bundle.putString("NickName", ((MyCommentsReplyModel) replies.get(position)).getReplyAlias());
          adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
      }
  }

  @Override
  public final void updateDrawState(TextPaint textPaint) {
      super.updateDrawState(textPaint);
      textPaint.setColor(adapter.activity.getResources().getColor(R.color.text_gray));
      textPaint.setUnderlineText(false);
  }
}
