/*
 * Runnable that starts the AnimationDrawable given at construction; the TeldBaseLayOut owner is
 * stored but never read.
 */
package com.zenvonex.teld.app.widget;

import android.graphics.drawable.AnimationDrawable;

final class StartAnimationRunnerB implements Runnable {
   final TeldBaseLayOut owner;
   private final AnimationDrawable drawable;

   StartAnimationRunnerB(TeldBaseLayOut owner, AnimationDrawable drawable) {
      this.owner = owner;
      this.drawable = drawable;
   }

   public final void run() {
      this.drawable.start();
   }
}
