/*
 * Clears the owning PressAnimator's animating flag when its animator set ends, so the next animate
 * call can start another press or release animation; the start, repeat and cancel callbacks do
 * nothing.
 */
package com.zenvonex.teld.app.utils;

import android.animation.Animator;

final class AnimatorEndListener implements Animator.AnimatorListener {
    final PressAnimator owner;

    AnimatorEndListener(PressAnimator pressAnimator) {
        this.owner = pressAnimator;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.animating = false;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }
}
