/*
 * Reports each subclass page to the Umeng analytics agent, starting on resume and ending on pause.
 * The page is named by the runtime class's simple name, so subclasses get tracking without extra
 * code.
 */
package com.zenvonex.teld.app;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面Fragment的基类：按Fragment统计页面（友盟），页面名为类名
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public void onResume() {
		super.onResume();
		//友盟统计SDK
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟统计SDK
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
