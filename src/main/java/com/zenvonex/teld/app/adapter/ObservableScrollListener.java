/*
 * Records the car strip's horizontal scroll position on the adapter. When the scroll reaches the
 * right end, it sets ObservableScrollView.maxOverScrollX to 20.
 */
package com.zenvonex.teld.app.adapter;

import com.zenvonex.teld.app.widget.ObservableScrollView;

final class ObservableScrollListener implements ScrollListener {
    final PlantStationAdapter outerHolder;

    ObservableScrollListener(final PlantStationAdapter outerClass) {
        outerHolder = outerClass;
    }

    @Override
    public final void onScrolled(ObservableScrollView observableScrollView) {
        int x = observableScrollView.getScrollX();
        int w = observableScrollView.getWidth();
        outerHolder.carScrollX = x;
        // scrolled to the right end of the content
        if (x + w == outerHolder.holder.scrollView.getChildAt(0).getMeasuredWidth()) {
            // maxOverScrollX is static, so the change reaches every ObservableScrollView, and it
            // is not reset here.
            ObservableScrollView.maxOverScrollX = 20;
        }
    }

}
