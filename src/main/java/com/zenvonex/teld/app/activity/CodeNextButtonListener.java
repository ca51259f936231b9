package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;

/**
 * The verify-code screen's next button: checks the entered code.
 */
final class CodeNextButtonListener implements ActionCallback {
	final PassWordCodeEnteringActivity activity;

	CodeNextButtonListener(PassWordCodeEnteringActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute() {
		activity.verifySmsCode();
	}
}
