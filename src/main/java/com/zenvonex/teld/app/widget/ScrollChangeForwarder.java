/*
 * Scroll listener that passes only the new vertical offset to the MyCommentLayout reached through
 * its registrar; the horizontal and old offsets are dropped.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class ScrollChangeForwarder implements View.OnScrollChangeListener {
   final ScrollListenerRegistrar parent;

   ScrollChangeForwarder(ScrollListenerRegistrar parent) {
      this.parent = parent;
   }

   public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      this.parent.owner.onScrolled(scrollY);
   }
}
