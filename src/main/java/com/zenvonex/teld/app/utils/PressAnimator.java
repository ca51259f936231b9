/*
 * Plays a press effect on a view. animate(true) shrinks the view to 0.9 and animate(false) grows
 * it back to 1.0. Both directions also tilt the view up to 8 degrees around the X axis and back,
 * all in one 500 ms animator set. The state field records pressed or released. While the animating
 * flag is set, calls are ignored until AnimatorEndListener clears the flag when the set ends.
 */
package com.zenvonex.teld.app.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class PressAnimator {
    /**
     * Package-private so AnimatorEndListener can reset it; true from the start of a set until it
     * ends.
     */
    boolean animating;
    private ObjectAnimator rotateIn;
    private ObjectAnimator rotateOut;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    /**
     * 1 once a press animation has started, 0 initially and after a release.
     */
    private int state;
    private View view;

    public PressAnimator(View view) {
        this.state = 0;
        this.animating = false;
        this.view = view;
        // With three keyframes the value reaches 8 halfway through and holds there. Over a 200 ms
        // duration the view reaches 8 degrees at 100 ms.
        this.rotateIn = ObjectAnimator.ofFloat(this.view, "rotationX", new float[]{0.0f, 8.0f, 8.0f});
        this.rotateOut = ObjectAnimator.ofFloat(this.view, "rotationX", new float[]{8.0f, 0.0f, 0.0f});
        // The scale animators start as 1 to 1 no-ops; animate replaces their values before each
        // run.
        this.scaleXAnimator = ObjectAnimator.ofFloat(this.view, View.SCALE_X, new float[]{1.0f, 1.0f});
        this.scaleYAnimator = ObjectAnimator.ofFloat(this.view, View.SCALE_Y, new float[]{1.0f, 1.0f});
    }

    public final void animate(boolean pressed) {
        if (!this.animating) {
            // Only animate when the requested state differs from the current one
            if (!((pressed && this.state == 1) || (!pressed && this.state == 0))) {
                AnimatorSet animatorSet = new AnimatorSet();
                // Release: the tilt takes 300 ms and the return starts at 300 ms and runs 200 ms,
                // while the scale goes from 0.9 back to 1.0.
                if (this.state == 1) {
                    this.rotateIn.setDuration(300);
                    this.rotateOut.setStartDelay(0);
                    this.rotateOut.setDuration(200);
                    this.rotateOut.setStartDelay(300);
                    this.state = 0;
                    this.scaleXAnimator.setFloatValues(new float[]{0.9f, 1.0f});
                    this.scaleYAnimator.setFloatValues(new float[]{0.9f, 1.0f});
                } else {
                    // Press: the tilt takes 200 ms and the return starts at 200 ms and runs 300
                    // ms, while the scale drops to 0.9.
                    this.rotateIn.setDuration(200);
                    this.rotateOut.setStartDelay(300);
                    this.rotateOut.setDuration(300);
                    this.rotateOut.setStartDelay(200);
                    this.state = 1;
                    this.scaleXAnimator.setFloatValues(new float[]{1.0f, 0.9f});
                    this.scaleYAnimator.setFloatValues(new float[]{1.0f, 0.9f});
                }
                // 500 ms matches when the return tilt ends in either branch (300 + 200 or 200 +
                // 300).
                this.scaleXAnimator.setDuration(500);
                this.scaleYAnimator.setDuration(500);
                animatorSet.play(this.rotateIn).with(this.rotateOut).with(this.scaleXAnimator).with(this.scaleYAnimator);
                // Set before start, so repeated calls are rejected until AnimatorEndListener
                // clears it.
                this.animating = true;
                animatorSet.addListener(new AnimatorEndListener(this));
                animatorSet.start();
            }
        }
    }
}
