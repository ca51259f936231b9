package com.zenvonex.teld.app.utils;

final class HideRunnable implements Runnable {
	
	final LoginShareHelper outer;

	HideRunnable(LoginShareHelper owner) {
		this.outer = owner;
	}

	public final void run() {
		LoginShareHelper.access$1600(this.outer);
	}
}
