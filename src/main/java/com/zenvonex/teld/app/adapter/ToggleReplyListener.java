/*
 * Flips a post's display-all-replies flag and calls notifyDataSetChanged on the comment adapter.
 * Every row is rebound, so getView rebuilds this post's reply lines, either capped at 5 or in
 * full.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.MyCommentsModel;

final class ToggleReplyListener
  implements View.OnClickListener
{
  final CommentListAdapter adapter;
  private final MyCommentsModel model;
  
  ToggleReplyListener(CommentListAdapter adapter, MyCommentsModel model)
  {
    this.adapter = adapter;
    this.model = model;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.model.setDisplayAllReplyFlag(!this.model.isDisplayAllReplyFlag());
    this.adapter.notifyDataSetChanged();
  }
}
