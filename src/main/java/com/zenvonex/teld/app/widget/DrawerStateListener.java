/*
 * DrawerLayout calls these once either drawer has fully opened or closed.
 */
package com.zenvonex.teld.app.widget;

/**
 * DrawerLayout的抽屉打开/关闭回调
 */
public interface DrawerStateListener {
	void onOpened();

	void onClosed();
}
