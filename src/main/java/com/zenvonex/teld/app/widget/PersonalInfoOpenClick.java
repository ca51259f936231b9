/*
 * Click handler that opens PersonalInfoActivity only when the owner's activity shows the user's
 * own profile; on other profiles the click does nothing.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

import com.zenvonex.teld.app.activity.PersonalInfoActivity;

final class PersonalInfoOpenClick implements View.OnClickListener {
   final MyCommentLayout owner;

   PersonalInfoOpenClick(MyCommentLayout owner) {
      this.owner = owner;
   }

   public final void onClick(View view) {
      if(this.owner.activity.isOwnProfile) {
         this.owner.activity.startNextActivity(null, PersonalInfoActivity.class);
      }

   }
}
