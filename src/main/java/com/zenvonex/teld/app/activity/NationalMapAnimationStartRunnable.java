/*
 * Starts the given frame animation when run, which lets a caller post the start to the main thread
 * instead of calling it directly.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.drawable.AnimationDrawable;

/**
 * Runnable that starts a frame animation on the main thread.
 */
final class NationalMapAnimationStartRunnable implements Runnable
{
	final NationalMapActivity activity;
	NationalMapAnimationStartRunnable(final NationalMapActivity activity,
	                                  final AnimationDrawable animation)
	{
		this.activity = activity;
		this.animation = animation;
	}
	@Override
	public void run()
	{
		animation.start();
	}
	private final AnimationDrawable animation;
}
