/*
 * Full-screen popup for TeldCopyTextView, since -1 is MATCH_PARENT for both width and height.
 * Showing it also fades in the stored anchor view through CommonUtils.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;
import android.widget.PopupWindow;

import com.zenvonex.teld.app.utils.CommonUtils;

final class CopyPopupWindow extends PopupWindow {
   final TeldCopyTextView owner;
   private final View anchor;

   CopyPopupWindow(TeldCopyTextView owner, View contentView, View anchor) {
      super(contentView, -1, -1);
      this.owner = owner;
      this.anchor = anchor;
   }

   public final void showAtLocation(View parent, int gravity, int x, int y) {
      super.showAtLocation(parent, gravity, x, y);
      CommonUtils.fadeIn(this.anchor);
   }
}
