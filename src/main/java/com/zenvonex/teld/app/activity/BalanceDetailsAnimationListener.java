/*
 * When an animation starts, enables and reveals the given view and the bottom tab bar, copies
 * seven stored tab flags onto the activity's seven tab buttons, fills the income and expense
 * summaries, and snapshots the flags. It reads and writes activity fields directly, so tabStates,
 * incomeText and expenseText must be set before the animation starts.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

/**
 * Shows the panel and applies the stored tab states when its animation starts.
 */
final class BalanceDetailsAnimationListener implements Animation.AnimationListener {
    /**
     * Shared activity whose tabStates and tabSnapshot arrays must each hold at least seven
     * entries, or the indexing below throws.
     */
    final BalanceDetailsActivity activity;
    private final View view;

    BalanceDetailsAnimationListener(BalanceDetailsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.setEnabled(true);
        view.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tabBottomLinear).setVisibility(View.VISIBLE);

        activity.tabButton0.setSelected(activity.tabStates[0]);
        activity.tabButton1.setSelected(activity.tabStates[1]);
        activity.tabButton2.setSelected(activity.tabStates[2]);
        activity.tabButton3.setSelected(activity.tabStates[3]);
        activity.tabButton4.setSelected(activity.tabStates[4]);
        activity.tabButton5.setSelected(activity.tabStates[5]);
        activity.tabButton6.setSelected(activity.tabStates[6]);

        activity.incomeSummary.setText(activity.incomeText);
        activity.expenseSummary.setText(activity.expenseText);

        // The snapshot records the flags as shown at animation start, so later edits to tabStates
        // can be compared against it.
        for (int i = 0; i < 7; i++) {
            activity.tabSnapshot[i] = activity.tabStates[i];
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * Nothing happens on repeat or end, so the panel stays visible after the animation finishes.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
