/*
 * Attaches the community pager adapter to the layout's view pager and opens it on page 1 instead
 * of page 0.
 */
package com.zenvonex.teld.app.fragment;

final class CommunityPagerInitTask implements Runnable {
	final CommunityFragment fragment;

	CommunityPagerInitTask(CommunityFragment communityfragment) {
		fragment = communityfragment;
	}

	@Override
	public final void run() {
		fragment.communityLayout.getViewPager().setAdapter(
				fragment.pagerAdapter);
		fragment.communityLayout.getViewPager().setCurrentItem(1);
	}
}
