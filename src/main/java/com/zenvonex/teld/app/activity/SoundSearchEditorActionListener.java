/*
 * Runs a search when the keyboard's search action or the search key fires. It first hides the
 * keyboard, then searches lastText, which the activity's text watcher keeps current.
 */
package com.zenvonex.teld.app.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenvonex.teld.libs.util.DensityUtil;

final class SoundSearchEditorActionListener implements TextView.OnEditorActionListener {
	final SoundSearchActivity activity;
	
	SoundSearchEditorActionListener(SoundSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// event can be null for editor actions, so it is checked before its key code is read.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
			DensityUtil.hideSoftInput(activity);
			activity.search(activity.lastText, true);
			return true;
		}
		return false;
	}
	
}
