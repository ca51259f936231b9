/*
 * Posted by CollectionTerminalAdapter 300 ms after each data change; it sets the activity list's
 * state to 0.
 */
package com.zenvonex.teld.app.adapter;

final class TerminalResetRunnable implements Runnable {
	final CollectionTerminalAdapter adapter;
	TerminalResetRunnable(CollectionTerminalAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.activity.listView.setCurState(0);
	}
}
