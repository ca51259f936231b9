/*
 * Forwards a click on one pager page to the adapter's pageListener with the page position captured
 * at construction, and does nothing when no listener is set.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

final class AdPageClickListener implements View.OnClickListener {
    private final int position;
    final TeldViewPagerAdapter adapter;

    AdPageClickListener(TeldViewPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.pageListener != null) {
            adapter.pageListener.onItemSelected(position);
        }
    }
}
