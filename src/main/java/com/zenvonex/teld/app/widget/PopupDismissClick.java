/*
 * Click handler that dismisses the owner's copy popup, as CopyTextClick also does before copying.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class PopupDismissClick implements View.OnClickListener {
   final TeldCopyTextView owner;

   PopupDismissClick(TeldCopyTextView owner) {
      this.owner = owner;
   }

   public final void onClick(View view) {
      this.owner.copyPopup.dismiss();
   }
}
