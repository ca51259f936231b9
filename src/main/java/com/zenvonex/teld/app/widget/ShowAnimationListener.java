/*
 * Animation listener that, when the animation starts, enables and shows the target and makes
 * childPanelHost2 and filter_header in the list view's content view visible, so the panel is on
 * screen while it animates in. The end and repeat callbacks do nothing, so these views stay
 * visible afterwards.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

final class ShowAnimationListener implements Animation.AnimationListener {
    final TerminaListView listView;
    private final View target;

    ShowAnimationListener(TerminaListView owner, View target) {
        this.listView = owner;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.target.setEnabled(true);
        this.target.setVisibility(View.VISIBLE);
        this.listView.contentView.findViewById(R.id.childPanelHost2).setVisibility(View.VISIBLE);
        this.listView.contentView.findViewById(R.id.filter_header).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
