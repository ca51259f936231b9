package com.zenvonex.teld.app.fragment;

import android.graphics.drawable.AnimationDrawable;

/**
 * Starts the drawable when posted; the fragment argument is not kept.
 */
final class AnimationStartRunnable implements Runnable {
	private final AnimationDrawable drawable;

	AnimationStartRunnable(StationSearchMapFragment paramStationSearchMapFragment, AnimationDrawable paramAnimationDrawable) {
		this.drawable = paramAnimationDrawable;
	}

	@Override
	public final void run() {
		this.drawable.start();
	}
}
