/*
 * Runnable that installs a ScrollChangeForwarder on a MyCommentLayout.
 */
package com.zenvonex.teld.app.widget;

final class ScrollListenerRegistrar implements Runnable {
   final MyCommentLayout owner;

   ScrollListenerRegistrar(MyCommentLayout owner) {
      this.owner = owner;
   }

   public final void run() {
      // setOnScrollChangeListener exists from API level 23 onward; catching Throwable also
      // swallows the NoSuchMethodError that older platforms raise.
      try {
         this.owner.setOnScrollChangeListener(new ScrollChangeForwarder(this));
      } catch (Throwable ignored) {
         ;
      }

   }
}
