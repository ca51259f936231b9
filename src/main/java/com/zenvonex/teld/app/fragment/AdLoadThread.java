/*
 * On a worker thread, refills the home fragment's news list from the database cache, then sends
 * message 3 so the handler binds the list.
 */
package com.zenvonex.teld.app.fragment;

import com.zenvonex.teld.app.bean.NewsDynamicModel;
import com.zenvonex.teld.libs.util.DbHelper;

import java.util.List;

final class AdLoadThread extends Thread {
	final HomeFragment fragment;

	AdLoadThread(HomeFragment homefragment) {
		fragment = homefragment;
	}

	@Override
	public final void run() {
		try {
			fragment.newsList.clear();
			List list = fragment.newsList;
			list.addAll(DbHelper.findAll2(NewsDynamicModel.class));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Sent even after a failed load, so the list is still bound.
		fragment.handler.sendEmptyMessage(3);
	}
}
