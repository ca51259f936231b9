/*
 * A Runnable for the second guide page's arrow. It calls slideInByAnimator with -1.5 times the
 * arrow's width and 2000L.
 */
package com.zenvonex.teld.app.adapter;

final class GuidSecondPageScrollTask implements Runnable {
    final GuidViewPagerAdapter adapter;

    GuidSecondPageScrollTask(final GuidViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // The width is read at run time; before the arrow has been laid out, getWidth returns 0
        // and the offset collapses to 0.
        GuidViewPagerAdapter.slideInByAnimator(this.adapter.page2Arrow, -1.5f
            * this.adapter.page2Arrow.getWidth(), 2000L);
    }
}
