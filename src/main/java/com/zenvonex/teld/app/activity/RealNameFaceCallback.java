/*
 * Action callback on the real-name face step that opens the live face detection screen with no
 * extras.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;

final class RealNameFaceCallback implements ActionCallback {
	final RealNameFaceRecognitionActivity activity;

	RealNameFaceCallback(RealNameFaceRecognitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.startNextActivity(null, FaceLiveDetectActivity.class);
	}
}
