/*
 * Click handler that marks the trends tab selected and then shows page 0 of the owner's view
 * pager.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class CommentTabFirstClick implements View.OnClickListener {
   final MyCommentLayout owner;

   CommentTabFirstClick(MyCommentLayout owner) {
      this.owner = owner;
   }

   public final void onClick(View view) {
      this.owner.selectTrendsTab();
      this.owner.viewPager.setCurrentItem(0);
   }
}
