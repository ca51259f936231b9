/*
 * Long-click handler that shows the copy popup at the bottom of the activity's base layout when
 * copyText is neither null nor empty.
 */
package com.zenvonex.teld.app.widget;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

final class LongClickCopy implements View.OnLongClickListener {
   final TeldCopyTextView owner;

   LongClickCopy(TeldCopyTextView owner) {
      this.owner = owner;
   }

   public final boolean onLongClick(View view) {
      if(!TextUtils.isEmpty(this.owner.copyText)) {
         this.owner.copyPopup.showAtLocation(this.owner.activity.teldBaseLayout, Gravity.BOTTOM, 0, 0);
      }

      // Returning false leaves the long click unconsumed.
      return false;
   }
}
