package com.zenvonex.teld.app.widget;

import android.view.View;

/**
 * The confirm button of the liveness overlay: hides itself and starts the face mask scan.
 */
final class ConfirmClickListener3 implements View.OnClickListener {
	final LiveDetectStepView owner;

	ConfirmClickListener3(LiveDetectStepView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		view.setVisibility(View.GONE);
		owner.startFaceMask();
	}
}
