/*
 * Animation listener that makes its view visible when the animation starts, so the view can
 * animate in from hidden; end and repeat do nothing, so the view stays visible afterwards.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener3 implements Animation.AnimationListener {
	
	final MyChargingMessageSeeActivity activity;
	private final View view;
	
	ShowViewAnimationListener3(MyChargingMessageSeeActivity activity, View view){
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
