/*
 * Forwards a click on one pager page to the adapter's clickListener as onItemSelected with the
 * position fixed at construction, and does nothing when no listener is set.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

final class PopViewPagerClickListener implements View.OnClickListener {
    final PopViewPagerAdapter adapter;
    private final int position;

    PopViewPagerClickListener(PopViewPagerAdapter popViewPagerAdapter, int i) {
        this.adapter = popViewPagerAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemSelected(this.position);
        }
    }
}
