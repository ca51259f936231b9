/*
 * Calls install on the listener's AppUpdater when run; posted by the confirm handler in state 2.
 */
package com.zenvonex.teld.app.utils;

final class InstallRunnable implements Runnable {
	
	final UpdateDialogListener owner;

	InstallRunnable(UpdateDialogListener owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.outer.install();
	}
	
}
