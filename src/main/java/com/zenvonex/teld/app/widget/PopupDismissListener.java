/*
 * Dismiss listener that fades out the given anchor view, the reverse of the fade-in that
 * CopyPopupWindow applies to its anchor when shown.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;
import android.widget.PopupWindow;

import com.zenvonex.teld.app.utils.CommonUtils;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
   final TeldCopyTextView owner;
   private final View anchorView;

   PopupDismissListener(TeldCopyTextView owner, View anchorView) {
      this.owner = owner;
      this.anchorView = anchorView;
   }

   public final void onDismiss() {
      CommonUtils.fadeOut(this.anchorView);
   }
}
