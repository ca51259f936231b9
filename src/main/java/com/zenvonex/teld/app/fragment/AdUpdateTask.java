/*
 * Builds the banner pager from the fragment's ad images, wires click and page-change listeners and
 * creates the dots. When more than one ad exists, it starts the 5000 ms auto-scroll through
 * message 0.
 */
package com.zenvonex.teld.app.fragment;

import com.zenvonex.teld.app.adapter.TeldViewPagerAdapter;

import java.util.ArrayList;

final class AdUpdateTask implements Runnable {
	final HomeFragment fragment;

	AdUpdateTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			ArrayList pages = new ArrayList();
			for (int i = 0; i < fragment.adImages.size(); i++) {
				pages.add(fragment.adImages.get(i));
			}

			// 首尾各补一页副本，用于循环轮播
			pages.add(0, fragment.adImages
					.get(fragment.adImages.size() - 1));
			// With ads A, B and C, the pages become C, A, B, C, A, so real ad i sits at page i+1.
			// An empty ad list throws, and the catch leaves the pager untouched.
			pages.add(fragment.adImages.get(0));
			TeldViewPagerAdapter pagerAdapter = new TeldViewPagerAdapter(
					fragment.mainActivity, pages);
			fragment.adPager.setOffscreenPageLimit(pages.size());
			pagerAdapter
					.setPageListener(new AdItemClickListener(this, pages));
			fragment.adPager.setAdapter(pagerAdapter);
			fragment.newsAdapter.notifyDataSetChanged();
			fragment.adPager.setOnPageChangeListener(fragment);
			fragment.initAdDots(fragment.adImages.size());
			if (fragment.adImages.size() > 1) {
				// Page 1 is the first real ad, matching dot 0.
				fragment.adPager.setCurrentItem(1);
				fragment.adDotViews.get(0).setSelected(true);
				fragment.handler.removeMessages(0);
				fragment.handler.sendEmptyMessageDelayed(0,
						5000L);
			}
			return;
		} catch (Exception exception) {
			return;
		}

	}
}
