/*
 * Click handler that marks the comment tab selected and then shows page 1 of the owner's view
 * pager.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class CommentTabSecondClick implements View.OnClickListener {
   final MyCommentLayout owner;

   CommentTabSecondClick(MyCommentLayout owner) {
      this.owner = owner;
   }

   public final void onClick(View view) {
      this.owner.selectCommentTab();
      this.owner.viewPager.setCurrentItem(1);
   }
}
