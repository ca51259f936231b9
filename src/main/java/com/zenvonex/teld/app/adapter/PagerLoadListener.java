/*
 * Serves pull-to-refresh and load-more for one tab of a MyCommentPagerAdapter through the
 * adapter's activity. Tab 0 loads trends, tab 1 loads comments, and other indexes do nothing.
 */
package com.zenvonex.teld.app.adapter;

import com.zenvonex.teld.libs.widget.listview.XListViewListener;

final class PagerLoadListener implements XListViewListener {
    final MyCommentPagerAdapter adapter;
    private final int tabIndex;

    PagerLoadListener(MyCommentPagerAdapter adapter, int tabIndex) {
        this.adapter = adapter;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onRefresh() {
        switch (tabIndex) {
            case 0:
                // Refresh always asks for page 1 and leaves the adapter's page counters as they
                // are.
                adapter.activity.loadMyTrends(13, false, 1);
                break;
            case 1:
                adapter.activity.loadMyComments(false, 1, 11);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onLoadMore() {
        switch (tabIndex) {
            case 0:
                // The pre-increment stores the new page on the adapter before the request, so
                // starting from page 1 the first load-more asks for page 2.
                adapter.activity.loadMyTrends(14, false, ++adapter.replyPage);
                break;
            case 1:
                adapter.activity.loadMyComments(false, ++adapter.commentPage, 12);
                break;
            default:
                break;
        }
    }
}
