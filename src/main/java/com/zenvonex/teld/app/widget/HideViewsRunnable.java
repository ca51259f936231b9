/*
 * Runnable that sets both the slide panel and the overlay view of the owning list view to GONE
 * when it runs.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class HideViewsRunnable implements Runnable {
    final TerminaListView listView;

    HideViewsRunnable(TerminaListView owner) {
        this.listView = owner;
    }

    @Override
    public final void run() {
        // Neither view takes layout space afterwards.
        this.listView.slidePanel.setVisibility(View.GONE);
        this.listView.overlayView.setVisibility(View.GONE);
    }
}
