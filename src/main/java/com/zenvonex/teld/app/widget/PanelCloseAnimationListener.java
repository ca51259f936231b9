/*
 * Hides the filter panel once its close animation ends. The animated view is disabled and taken
 * out of layout, along with the panel host and the filter header.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

/**
 * Takes the filter panel out of view once its close animation ends; the reverse of
 * ShowAnimationListener.
 */
final class PanelCloseAnimationListener implements Animation.AnimationListener {
    final TerminaListView listView;
    private final View target;

    PanelCloseAnimationListener(TerminaListView owner, View target) {
        this.listView = owner;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.target.setEnabled(false);
        this.target.setVisibility(View.GONE);
        // Both containers are looked up in the owner's contentView each time an animation ends, so
        // that view must exist before the animation runs.
        this.listView.contentView.findViewById(R.id.childPanelHost2).setVisibility(View.GONE);
        this.listView.contentView.findViewById(R.id.filter_header).setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
