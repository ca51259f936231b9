/*
 * Starts the held frame animation each time it runs. The fragment passed to the constructor is not
 * kept.
 */
package com.zenvonex.teld.app.fragment;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStartRunnable implements Runnable {
	private final AnimationDrawable drawable;

	AnimationStartRunnable(StationSearchMapFragment fragment, AnimationDrawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		this.drawable.start();
	}
}
