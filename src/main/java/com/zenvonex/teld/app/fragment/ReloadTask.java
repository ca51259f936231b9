/*
 * When run, calls the find fragment's applyTheme and does nothing else.
 */
package com.zenvonex.teld.app.fragment;

final class ReloadTask implements Runnable {
	final FindFragment fragment;

	ReloadTask(FindFragment findfragment) {
		fragment = findfragment;
	}

	@Override
	public final void run() {
		fragment.applyTheme();
	}
}
