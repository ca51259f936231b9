/*
 * Drives pull-to-refresh and load-more for one of three list pages, chosen by index 0, 1 or 2, by
 * calling the matching request on MainActivity. Refresh always asks for page 1. Load-more asks for
 * the next page number that the adapter keeps for that list. Refresh and load-more pass different
 * fixed codes, and the adapter's context must be a MainActivity.
 */
package com.zenvonex.teld.app.adapter;

import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

final class ListLoadPagerListener implements XListViewListener{

	private final int index;
	final ListViewPagerAdapter adapter;

	ListLoadPagerListener(ListViewPagerAdapter adapter,int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public void onRefresh() {
		switch (index){
			case 0:
				((MainActivity)adapter.context).requestThemeList(1,false);
				break;
			case 1:
				((MainActivity)adapter.context).requestTrendsCommentary(1,"",52,false,false);
				break;
			case 2:
				((MainActivity)adapter.context).requestTrendsCommentary(1,"Reply",54,false,false);
				break;
		}
	}

	@Override
	public void onLoadMore() {
		switch (index){
			case 0:
				((MainActivity)adapter.context).requestThemeList(adapter.themePage, false);
				break;
			case 1:
				((MainActivity)adapter.context).requestTrendsCommentary(adapter.dynamicPage, "", 53, false, false);
				break;
			case 2:
				((MainActivity)adapter.context).requestTrendsCommentary(adapter.replyPage, "Reply", 55, false, false);
				break;
		}
	}
}
