/*
 * Opens the four-item round-view menu on a station card: it records the menu's views on the
 * activity, turns pager swiping off, animates the four round views outward in turn, and swaps the
 * buttons. The round views start at 0, 100, 240 and 360 ms, each animating for 120 ms.
 * CollapseClickListener undoes these steps, and ClearRoundViewsRunnable releases the stored
 * references.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.zenvonex.teld.app.widget.ChargingRoundView;

final class ShowMenuClickListener implements View.OnClickListener {
    final ChargingActivity activity;

    private final ChargingRoundView firstRoundView;
    private final ChargingRoundView secondRoundView;
    private final ChargingRoundView thirdRoundView;
    private final ChargingRoundView fourthRoundView;
    private final Button firstButton;
    private final View firstPanel;
    private final Button secondButton;

    ShowMenuClickListener(ChargingActivity activity,
            ChargingRoundView firstRoundView,
            ChargingRoundView secondRoundView,
            ChargingRoundView thirdRoundView,
            ChargingRoundView fourthRoundView, Button firstButton,
            View firstPanel, Button secondButton) {
        this.activity = activity;

        this.firstRoundView = firstRoundView;
        this.secondRoundView = secondRoundView;
        this.thirdRoundView = thirdRoundView;
        this.fourthRoundView = fourthRoundView;
        this.firstButton = firstButton;
        this.firstPanel = firstPanel;
        this.secondButton = secondButton;
    }

    @Override
    public final void onClick(View view) {
        try {


            // The views are stored on the activity so the collapse runnables and
            // ClearRoundViewsRunnable can reach them after this listener returns; field names do
            // not follow the parameter names, for example overlayView holds the second round view
            // and secondCardView holds the first button.
            activity.placeholderView = firstRoundView;
            activity.overlayView = secondRoundView;
            activity.cardView = thirdRoundView;
            activity.firstCardView = fourthRoundView;
            activity.secondCardView = firstButton;
            activity.thirdCardView = firstPanel;
            activity.fourthCardView = secondButton;


            // Swiping stays off until the collapse click or the nearby-item handler turns it back
            // on.
            activity.viewPager.setScrollble(false);

            activity.animateCardOut(firstRoundView, 0.f, 1.15f, 0, 0, 120, false);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    activity.animateCardOut(secondRoundView, 1.23f, 0.58f, 0,
                            0, 120, false);
                }
            }, 100);
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    activity.animateCardOut(thirdRoundView, 1.23f, -0.49f, 0, 0, 120,
                            false);
                }
            }, 240);
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    activity.animateCardOut(fourthRoundView, 0, -1.1f, 0, 0, 120, false);
                }
            }, 360);

            // The first button fades out while the panel and second button fade in, the reverse of
            // what the collapse click does.
            activity.fadeView(firstButton, 1, 0);
            activity.fadeView(firstPanel, 0, 1);
            activity.fadeView(secondButton, 0, 1);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
