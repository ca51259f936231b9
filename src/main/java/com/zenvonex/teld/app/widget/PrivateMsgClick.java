/*
 * Click handler that sends guests to login and otherwise asks the owner's activity to run a GET
 * request to the UserPrivateMsg module for the shown user.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;

import java.util.ArrayList;
import java.util.List;

final class PrivateMsgClick implements View.OnClickListener {
   final MyCommentLayout owner;

   PrivateMsgClick(MyCommentLayout owner) {
      this.owner = owner;
   }

   public final void onClick(View view) {
      if(AppState.currentUser == null) {
         this.owner.activity.startNextActivity(null, LoginActivity.class);
      } else {
         MyCommentListActivity activity = this.owner.activity;
         String destUserId = this.owner.userId;
         // A new helper and parameter list are built on each click, so no request state is shared
         // between clicks.
         WebHelper helper = new WebHelper();
         helper.setServiceIp("https://smsapi.vendor.example/api/");
         helper.setModule("UserPrivateMsg");
         helper.setNeedSIDFlag(1);
         helper.setMethod(WebHelper.WebMethod.GET);
         List<WebParam> params = new ArrayList<>();
         // The only request parameter is destUserId, set to the owner's userId.
         params.add(new WebParam("destUserId", destUserId));
         activity.connWebService(helper, params, 333);
      }
   }
}
