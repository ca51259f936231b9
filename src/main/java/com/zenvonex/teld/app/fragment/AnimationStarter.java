/*
 * Runnable that starts the given frame animation when run, so the header loading drawable can
 * begin from a posted task.
 */
package com.zenvonex.teld.app.fragment;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStarter implements Runnable
{
    AnimationStarter(HomeWebViewClient owner, AnimationDrawable animation)
  {
        this.owner = owner;
    this.animation = animation;
  }
  
  public final void run()
  {
    this.animation.start();
  }
  private final AnimationDrawable animation;
  final HomeWebViewClient owner;
}
