/*
 * On a worker thread, drops the NewsDynamicModel table and then saves the given models, so the
 * cache holds only this list.
 */
package com.zenvonex.teld.app.fragment;

import com.zenvonex.teld.app.bean.NewsDynamicModel;
import com.zenvonex.teld.libs.util.DbHelper;

import java.util.List;

final class NewsCacheThread extends Thread {
	private final List models;
	final HomeFragment fragment;

	NewsCacheThread(HomeFragment homefragment, List list) {
		fragment = homefragment;
		models = list;
	}

	@Override
	public final void run() {
		DbHelper.dropTable(NewsDynamicModel.class);
		DbHelper.saveOrUpdateAll(models);
	}
}
