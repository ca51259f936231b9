/*
 * A thin layer over the support DrawerLayout. It reports drawer open and close events to a
 * DrawerStateListener and counts a drawer on either side as open.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * 单侧抽屉布局：support-v4 DrawerLayout，抽屉打开/关闭时通知DrawerStateListener
 */
public class DrawerLayout extends android.support.v4.widget.DrawerLayout {

	public DrawerLayout(Context context) {
		super(context);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each call installs a new wrapper in place of the previous one. The listener is called
	 * without a null check.
	 */
	public void setDrawerListener(final DrawerStateListener listener) {
		super.setDrawerListener(new SimpleDrawerListener() {
			@Override
			public void onDrawerOpened(View drawerView) {
				listener.onOpened();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				listener.onClosed();
			}
		});
	}

	public boolean isOpened() {
		return isDrawerOpen(Gravity.LEFT) || isDrawerOpen(Gravity.RIGHT);
	}

	public void closeDrawer() {
		closeDrawers();
	}
}
