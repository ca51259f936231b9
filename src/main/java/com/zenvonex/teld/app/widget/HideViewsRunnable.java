package com.zenvonex.teld.app.widget;

/**
 * Removes the slide panel and its overlay together.
 */
final class HideViewsRunnable implements Runnable {
    final TerminaListView listView;

    HideViewsRunnable(TerminaListView owner) {
        this.listView = owner;
    }

    @Override
    public final void run() {
        // 8 is View.GONE, so neither view takes layout space afterwards.
        this.listView.slidePanel.setVisibility(8);
        this.listView.overlayView.setVisibility(8);
    }
}
