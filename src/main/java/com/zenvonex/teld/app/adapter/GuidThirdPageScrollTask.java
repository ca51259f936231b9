/*
 * A Runnable for the third guide page's arrow. It passes the negated screen width and 2000L to
 * slideInByAnimator.
 */
package com.zenvonex.teld.app.adapter;

import com.zenvonex.teld.libs.util.ConstantValues;

/**
 * The screen width comes from ConstantValues, so, unlike the other two pages, the offset does not
 * depend on the arrow having been laid out.
 */
final class GuidThirdPageScrollTask implements Runnable {
    final GuidViewPagerAdapter adapter;

    GuidThirdPageScrollTask(final GuidViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // Distance here is ConstantValues.displayWidth rather than the arrow's own width.
        GuidViewPagerAdapter.slideInByAnimator(this.adapter.page3Arrow,
            -ConstantValues.displayWidth, 2000L);
    }
}
