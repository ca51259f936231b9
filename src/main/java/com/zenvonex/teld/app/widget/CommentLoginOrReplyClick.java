/*
 * Click handler on MyCommentLayout that sends guests to login and otherwise calls concernUser for
 * the shown user.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.utils.AppState;

final class CommentLoginOrReplyClick implements View.OnClickListener {
   final MyCommentLayout owner;

   CommentLoginOrReplyClick(MyCommentLayout owner) {
      this.owner = owner;
   }

   public final void onClick(View view) {
      if(AppState.currentUser == null) {
         this.owner.activity.startNextActivity(null, LoginActivity.class);
      } else if("0".equals(this.owner.followState)) {
         this.owner.activity.concernUser(this.owner.userId, 0);
      } else {
         this.owner.activity.concernUser(this.owner.userId, 1);
      }

   }
}
