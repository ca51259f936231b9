/*
 * Click handler on TeldBaseLayOut that asks the hosting ActionBarActivity to reload the
 * WebListAsset captured at construction.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.util.DensityUtil;

final class FailureReloadClick implements View.OnClickListener {
   final TeldBaseLayOut owner;
   private final WebListAsset asset;

   FailureReloadClick(TeldBaseLayOut owner, WebListAsset asset) {
      this.owner = owner;
      this.asset = asset;
   }

   public final void onClick(View view) {
      // Nothing happens unless the stored context passes isContextValid and the view's own context
      // is an ActionBarActivity.
      if(DensityUtil.isContextValid(this.owner.context) && this.owner.getContext() instanceof ActionBarActivity) {
         ((ActionBarActivity)this.owner.getContext()).failureReload(this.asset);
      }

   }
}
