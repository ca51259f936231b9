/*
 * A clickable span over one liker's name in a post's liker list. On click it looks the liker up by
 * index in the post's current like list and opens MyCommentListActivity with that user's ID, head
 * image and nickname. It draws in spcolor5 without underline.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsModel;
import com.zenvonex.teld.app.helper.TouchableSpan;

final class LikeUserSpan
  extends TouchableSpan
{
  final CommentListAdapter adapter;
  private final int index;
  private final MyCommentsModel model;
  
  LikeUserSpan(CommentListAdapter adapter, int normalColor, int pressedColor, int selectedColor, int index, MyCommentsModel model)
  {
    super(normalColor, pressedColor, selectedColor);
    this.adapter = adapter;
    this.index = index;
    this.model = model;
  }
  
  @Override
  public final void onClick(View v)
  {
    // The index was fixed when the span was built; this check skips the click if the like list has
    // since shrunk below it.
    if (this.index < this.model.getLikeUser().size())
    {
      Bundle bundle = new Bundle();
      bundle.putString("UserId", this.model.getLikeUser().get(this.index).getUser());
      bundle.putString("HeadImg", this.model.getLikeUser().get(this.index).getFilePath());
      bundle.putString("NickName", this.model.getLikeUser().get(this.index).getAlias());
      this.adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
    }
  }
  
  @Override
  public final void updateDrawState(TextPaint ds)
  {
    super.updateDrawState(ds);
    // Set after super, so this colour replaces any colour the base span put on the paint.
    ds.setColor(this.adapter.activity.getResources().getColor(R.color.spcolor5));
    ds.setUnderlineText(false);
  }
}
