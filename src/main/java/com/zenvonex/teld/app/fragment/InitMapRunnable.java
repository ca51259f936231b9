package com.zenvonex.teld.app.fragment;

import android.os.Bundle;
import android.view.View;

final class InitMapRunnable implements Runnable {
	final StationSearchMapFragment owner;
	private final Bundle bundle;
	private final View view;

	InitMapRunnable(StationSearchMapFragment owner, View view, Bundle bundle) {
		this.owner = owner;
		this.view = view;
		this.bundle = bundle;
	}

	@Override
	public final void run() {
		// Any exception from bindEvents is swallowed, so a failure leaves the map uninitialised
		// without notice.
		try {
			this.owner.bindEvents(this.view, this.bundle);
		} catch (Exception localException) {
		}
	}
}
