/*
 * Opens DynamicDetailActivity for one post when its row is tapped, passing the post's ID under the
 * key "scid".
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.DynamicDetailActivity;
import com.zenvonex.teld.app.bean.MyCommentsModel;

final class OpenDetailListener
  implements View.OnClickListener
{
  final CommentListAdapter adapter;
  private final MyCommentsModel model;
  
  OpenDetailListener(CommentListAdapter adapter, MyCommentsModel model)
  {
    this.adapter = adapter;
    this.model = model;
  }
  
  @Override
  public final void onClick(View view)
  {
    Bundle bundle = new Bundle();
    bundle.putString("scid", this.model.getID());
    this.adapter.activity.startNextActivity(bundle, DynamicDetailActivity.class);
  }
}
