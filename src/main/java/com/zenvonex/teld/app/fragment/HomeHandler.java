/*
 * Handles the home fragment's timed messages. Message 0 advances the banner one page and
 * reschedules itself every 5000 ms, and message 3 binds the news adapter after the cache load.
 */
package com.zenvonex.teld.app.fragment;

import android.os.Handler;
import android.os.Message;

final class HomeHandler extends Handler {
	final HomeFragment fragment;

	HomeHandler(HomeFragment homefragment) {
		fragment = homefragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// A position of -1 keeps the timer alive without moving the pager.
			if (fragment.currentAdPosition == -1) {
				removeMessages(0);
				sendEmptyMessageDelayed(0, 5000L);
				return;
			}
			if (fragment.adImages == null || fragment.adImages.size() <= 1) {
				// With one ad or none, nothing reschedules message 0, so auto-scroll stops.
				break;
			}
			fragment.currentAdPosition = fragment.currentAdPosition + 1;
			fragment.adPager.setCurrentItem(fragment.currentAdPosition, true);
			// With three ads, moving to page 4 resets the position to 1, so the next tick targets
			// page 2.
			if (fragment.currentAdPosition >= fragment.adImages.size() + 1) {
				fragment.currentAdPosition = 1;
			}
			fragment.handler.removeMessages(0);
			fragment.handler.sendEmptyMessageDelayed(0, 5000L);
			break;

		case 3:
			fragment.newsListView.setAdapter(fragment.newsAdapter);
			try {
				fragment.newsAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
			break;
		}
	}
}
