/*
 * Reacts to every edit in the place search box by toggling the clear button and restarting the
 * search from page 0. A non-empty keyword switches the list to tipAdapter and fires an
 * asynchronous input-tips query, whose results go back to the activity as listener. An empty
 * keyword switches back to poiAdapter and reruns the POI search for activity.city.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;

/*
 * 地点搜索输入监听器
 */
final class SearchTextWatcher3 implements TextWatcher {
	final SearchSetupTask setupTask;

	SearchTextWatcher3(SearchSetupTask setupTask) {
		this.setupTask = setupTask;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void afterTextChanged(Editable s) {
		String keyword = setupTask.activity.searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			// Visibility is changed only when it differs from the wanted state, which is GONE for
			// empty text and VISIBLE otherwise.
			if (setupTask.activity.clearButton.getVisibility() != View.GONE)
				setupTask.activity.clearButton.setVisibility(View.GONE);
		} else {
			if (setupTask.activity.clearButton.getVisibility() != View.VISIBLE)
				setupTask.activity.clearButton.setVisibility(View.VISIBLE);
		}
		// Resetting pageNum and the no-more-data flag makes paging start over for each new
		// keyword.
		setupTask.activity.pageNum = 0;
		setupTask.activity.resultList.setNoMoreDataFlag(false);
		if (!TextUtils.isEmpty(keyword)) {
			setupTask.activity.resultList.setAdapter(setupTask.activity.tipAdapter);
			InputtipsQuery inputquery = new InputtipsQuery(keyword, setupTask.activity.city);
			// Tips are limited to the four listed categories, and setCityLimit(true) keeps them
			// inside activity.city.
			inputquery.setType("餐饮服务|商务住宅|生活服务|公司企业");
			inputquery.setCityLimit(true);
			Inputtips inputTips = new Inputtips(setupTask.activity, inputquery);// 提示
			inputTips.setInputtipsListener(setupTask.activity);
			inputTips.requestInputtipsAsyn();// 提示的异步查询
		} else {
			setupTask.activity.resultList.setAdapter(setupTask.activity.poiAdapter);
			setupTask.activity.searchPois(setupTask.activity.city, setupTask.activity.city);
		}
	}
}
