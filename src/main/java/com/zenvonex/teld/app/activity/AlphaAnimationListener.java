/*
 * Drives the visibility of one view during a fade animation. The view is shown as soon as the
 * animation starts. At the end it is hidden only when the target alpha is below 0.1.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

/*
 * 动画开始时显示控件，结束时若透明度接近0则隐藏
 */
final class AlphaAnimationListener implements Animation.AnimationListener {
	final PlantStationDetailsActivity activity;
	private final View target;
	private final float endAlpha;

	AlphaAnimationListener(PlantStationDetailsActivity activity, View target, float endAlpha) {
		this.activity = activity;
		this.target = target;
		this.endAlpha = endAlpha;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		target.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// A fade to 0.0 ends with the view GONE, while a fade to 1.0 leaves it VISIBLE as
		// onAnimationStart set it.
		if (endAlpha < 0.1f) {
			target.setVisibility(View.GONE);
		}
	}
}
