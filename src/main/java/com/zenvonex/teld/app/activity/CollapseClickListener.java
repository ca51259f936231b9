/*
 * Click handler that closes the four-item round-view menu: it re-enables pager swiping, animates
 * each round view out in turn, and swaps the visible buttons back. The first view moves at once
 * and the other three follow at 80, 160 and 240 ms, so with an 80 ms animation each starts as the
 * previous one ends. It mirrors ShowMenuClickListener, which turns swiping off and shows the menu,
 * so the two must be changed together.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.zenvonex.teld.app.widget.ChargingRoundView;

final class CollapseClickListener implements View.OnClickListener {
    final ChargingActivity activity;

    private final ChargingRoundView roundView;
    private final Button button;
    private final View panel;
    private final Button secondButton;
    private final ChargingRoundView firstRoundView;
    private final ChargingRoundView secondRoundView;
    private final ChargingRoundView thirdRoundView;

    CollapseClickListener(ChargingActivity activity, ChargingRoundView roundView,
            Button button, View panel, Button secondButton,
            ChargingRoundView firstRoundView,
            ChargingRoundView secondRoundView,
            ChargingRoundView thirdRoundView) {
        this.activity = activity;

        this.roundView = roundView;
        this.button = button;
        this.panel = panel;
        this.secondButton = secondButton;
        this.firstRoundView = firstRoundView;
        this.secondRoundView = secondRoundView;
        this.thirdRoundView = thirdRoundView;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Swiping was turned off when the menu opened; turning it back on first lets the pager
            // move again even if a later step throws.
            activity.viewPager.setScrollble(true);
            activity.animateCardOut(roundView, 0, 0, 0.228f, -0.96f, 80, true);

            // A Handler built with no arguments posts to the looper of the calling thread, which
            // for a click callback is the UI thread, so the delayed animations run there too.
            Handler handler = new Handler();

            // hide the other three round views one after another
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    activity.animateCardOut(firstRoundView, 0, 0, 1.3f, -0.32f, 80, true);
                }
            }, 80);

            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    activity.animateCardOut(secondRoundView, 0, 0, 1.01f, 0.75f, 80,
                            true);
                }
            }, 160);

            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    activity.animateCardOut(thirdRoundView, 0, 0, -0.38f, 1.2f, 80, true);
                }
            }, 240);

            // show the first button, hide the panel and the second button
            activity.fadeView(button, 0, 1);
            activity.fadeView(panel, 1, 0);
            activity.fadeView(secondButton, 1, 0);
        } catch (Throwable t) {
        }
    }
}
