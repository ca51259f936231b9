/*
 * Calls dismiss on the owning SharePopupHelper whenever it is run.
 */
package com.zenvonex.teld.app.utils;

final class HideRunnable implements Runnable {
	
	final SharePopupHelper outer;

	HideRunnable(SharePopupHelper owner) {
		this.outer = owner;
	}

	public final void run() {
		this.outer.dismiss();
	}
}
