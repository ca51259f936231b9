/*
 * Runnable that wires the place search screen: the back button, the result list's look and paging,
 * item taps and text changes. It also assigns activity.searchInput, which the text watcher and the
 * result click listener both read, so it has to run before either callback fires.
 */
package com.zenvonex.teld.app.activity;

import android.widget.EditText;

import com.zenvonex.teld.app.R;

/*
 * 绑定控件和事件监听器
 */
final class SearchSetupTask implements Runnable {
	final PioSearchActivity activity;

	SearchSetupTask(PioSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.findViewById(R.id.search_back).setOnClickListener(activity);
		activity.resultList.setSelector(R.color.transparent);
		// A transparent selector and cache colour hint remove the row highlight and the scrolling
		// background tint.
		activity.resultList.setCacheColorHint(activity.getResources().getColor(R.color.transparent));
		activity.resultList.setOnItemClickListener(new SearchResultClickListener(this));
		// Paging loads more on pull-up, pull-down refresh is off, and list events go to the
		// activity.
		activity.resultList.setPullLoadEnable(true);
		activity.resultList.setPullRefreshEnable(false);
		activity.resultList.setXListViewListener(activity);
		activity.searchInput = (EditText) activity.findViewById(R.id.search_input);
		activity.searchInput.addTextChangedListener(new SearchTextWatcher3(this));
	}
}
