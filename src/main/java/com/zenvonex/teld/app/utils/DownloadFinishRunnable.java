/*
 * Runs install on the AppUpdater behind the callback once posted after a successful download.
 */
package com.zenvonex.teld.app.utils;

final class DownloadFinishRunnable implements Runnable {
	
	final DownloadCallback owner;

	DownloadFinishRunnable(DownloadCallback owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.outer.install();
	}
	
}
