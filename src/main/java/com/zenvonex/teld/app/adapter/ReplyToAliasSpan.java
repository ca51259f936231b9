/*
 * A clickable span placed over the replier's alias in the "alias回复target" format. On click it
 * opens MyCommentListActivity with the replier's ID, head image and alias, and it draws in
 * spcolor5 without underline.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.helper.TouchableSpan;

final class ReplyToAliasSpan
  extends TouchableSpan
{
  final CommentListAdapter adapter;
  private final MyCommentsReplyModel reply;
  
  ReplyToAliasSpan(CommentListAdapter adapter, int normalColor, int pressedColor, int selectedColor, MyCommentsReplyModel reply)
  {
    super(normalColor, pressedColor, selectedColor);
    this.adapter = adapter;
    this.reply = reply;
  }
  
  @Override
  public final void onClick(View v)
  {
    Bundle bundle = new Bundle();
    bundle.putString("UserId", this.reply.getReplyUserID());
    bundle.putString("HeadImg", this.reply.getFilePath());
    bundle.putString("NickName", this.reply.getReplyAlias());
    this.adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
  }
  
  @Override
  public final void updateDrawState(TextPaint ds)
  {
    super.updateDrawState(ds);
    ds.setColor(this.adapter.activity.getResources().getColor(R.color.spcolor5));
    ds.setUnderlineText(false);
  }
}
