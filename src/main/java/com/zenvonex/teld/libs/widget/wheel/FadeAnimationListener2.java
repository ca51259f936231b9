/*
 * Listener for the fades that TimePickerPopup.animateAlpha starts. It makes the target view
 * visible when the fade begins and, when fadeOut is set, sets it to GONE when the fade ends.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.view.View;
import android.view.animation.Animation;

/**
 * 淡入淡出动画监听器V2
 * 
 */
final class FadeAnimationListener2 implements Animation.AnimationListener {
	
	final TimePickerPopup picker;
	
	private final View view;
	private final boolean fadeOut;

	/**
	 * 淡入淡出动画监听器
	 * 
	 * @param timePickerPopup
	 * @param target
	 * @param fadeOut 动画结束后是否隐藏View
	 */
	FadeAnimationListener2(TimePickerPopup timePickerPopup, View target, boolean fadeOut) {
		picker = timePickerPopup;
		view = target;
		this.fadeOut = fadeOut;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Set at the start so that a fade-in on a hidden view shows from its first frame.
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (fadeOut) {
			view.setVisibility(View.GONE);
		}
	}
}
