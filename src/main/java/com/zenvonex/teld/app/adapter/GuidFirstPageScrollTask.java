/*
 * A Runnable that starts the first guide page's arrow animation. It uses an offset of -1.5 times
 * the arrow's width and passes 2200L.
 */
package com.zenvonex.teld.app.adapter;

final class GuidFirstPageScrollTask implements Runnable {
    final GuidViewPagerAdapter adapter;

    GuidFirstPageScrollTask(final GuidViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // getWidth is read when the task runs, so it must run after layout, or the offset is 0; a
        // 40px arrow gives -60.
        GuidViewPagerAdapter.slideInByAnimator(this.adapter.page1Arrow, -1.5f
            * this.adapter.page1Arrow.getWidth(), 2200L);
    }
}
