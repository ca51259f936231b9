/*
 * Click handler that opens AttentionAndFansMainActivity. On the user's own profile it passes no
 * extras; otherwise it passes the shown nickname and user id.
 */
package com.zenvonex.teld.app.widget;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.AttentionAndFansMainActivity;

final class FansClick implements View.OnClickListener {
   final MyCommentLayout owner;

   FansClick(MyCommentLayout owner) {
      this.owner = owner;
   }

   public final void onClick(View view) {
      if(this.owner.activity.isOwnProfile) {
         this.owner.activity.startNextActivity(null, AttentionAndFansMainActivity.class);
      } else {
         // The extras use the keys "beUserName" and "UserId" exactly as written, and the nickname
         // is taken from the text currently displayed.
         Bundle bundle = new Bundle();
         bundle.putString("beUserName", this.owner.nicknameText.getText().toString());
         bundle.putString("UserId", this.owner.userId);
         this.owner.activity.startNextActivity(bundle, AttentionAndFansMainActivity.class);
      }
   }
}
