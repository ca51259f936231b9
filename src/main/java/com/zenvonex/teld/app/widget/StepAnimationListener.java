package com.zenvonex.teld.app.widget;

import android.view.animation.Animation;

/**
 * When a step icon's scale animation ends, the face mask scan resumes for the next step.
 */
final class StepAnimationListener implements Animation.AnimationListener {
	final LiveDetectStepView owner;

	StepAnimationListener(LiveDetectStepView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.startFaceMask();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
