/*
 * Hides the soft keyboard on any touch of the attached view. With no focused view it returns
 * false; otherwise it returns whether the keyboard was actually hidden.
 */
package com.zenvonex.teld.app.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SoundSearchTouchHideListener implements View.OnTouchListener {
	final SoundSearchActivity activity;
	
	SoundSearchTouchHideListener(SoundSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			return false;
		}
		return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

}
