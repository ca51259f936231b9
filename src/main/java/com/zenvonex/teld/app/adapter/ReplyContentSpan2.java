/*
 * A clickable span over a reply's content whose action depends on who is signed in. With no user
 * it opens LoginActivity. If the reply is the signed-in user's own, it asks to delete it through
 * CommentListAdapter.showDeleteDialog; otherwise it sets up the activity to answer that reply. The
 * text is drawn in textcolor_dark without underline.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.MyCommentsModel;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.helper.TouchableSpan;
import com.zenvonex.teld.app.utils.AppState;

final class ReplyContentSpan2
  extends TouchableSpan
{
  final CommentListAdapter adapter;
  private final MyCommentsReplyModel reply;
  private final MyCommentsModel post;
  
  ReplyContentSpan2(CommentListAdapter adapter, int normalColor, int pressedColor, int selectedColor, MyCommentsReplyModel reply, MyCommentsModel Dynamic)
  {
    super(normalColor, pressedColor, selectedColor);
    this.adapter = adapter;
    this.reply = reply;
    this.post = Dynamic;
  }
  
  @Override
  public final void onClick(View v)
  {
    if (AppState.currentUser == null) {
      this.adapter.activity.startNextActivity(null, LoginActivity.class);
    } else if (this.reply.getReplyUserID().equals(AppState.currentUser
      .getUserID()))
    {
      // own reply: offer to delete it
      CommentListAdapter.showDeleteDialog(this.adapter, this.post, this.reply, this.reply.getID());
    }
    else
    {
      // The post becomes the activity's current comment and any earlier reply model is cleared.
      // setReplyTarget then gets the post ID, reply ID, replier ID, a "回复:"+alias label and the
      // station flag.
      this.adapter.activity.commentsModel = this.post;
      this.adapter.activity.replyModel = null;
      String rText = "回复:" + this.reply.getReplyAlias();
      this.adapter.activity.setReplyTarget(this.post.getID(), this.reply.getID(), this.reply.getReplyUserID(), rText, this.post.isStationFlag());

    }
  }
  
  @Override
  public final void updateDrawState(TextPaint ds)
  {
    super.updateDrawState(ds);
    ds.setColor(this.adapter.activity.getResources().getColor(R.color.textcolor_dark));
    ds.setUnderlineText(false);
  }
}
