/*
 * Declares a callback that receives the ObservableScrollView that scrolled.
 */
package com.zenvonex.teld.app.adapter;

import com.zenvonex.teld.app.widget.ObservableScrollView;

public  interface ScrollListener {
	public abstract void onScrolled(
			ObservableScrollView observablescrollview);

}
