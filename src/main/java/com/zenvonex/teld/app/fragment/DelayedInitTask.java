/*
 * Starts the banner request, the news request for page 1 and the activities request. It then
 * schedules message 0 after 5000 ms to drive the banner auto-scroll.
 */
package com.zenvonex.teld.app.fragment;

final class DelayedInitTask implements Runnable {
	final HomeFragment fragment;

	DelayedInitTask(HomeFragment homefragment) {
		fragment = homefragment;
	}

	@Override
	public final void run() {
		fragment.mainActivity.requestBanners();
		fragment.mainActivity.requestNews(1);
		fragment.mainActivity.requestActivities();
		fragment.handler
				.sendEmptyMessageDelayed(0, 5000L);
	}
}
