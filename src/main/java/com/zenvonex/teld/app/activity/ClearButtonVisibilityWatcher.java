/*
 * Text watcher for the mobile input of OptionReceiveActivity that shows the clear button whenever
 * the field holds any text and hides it otherwise.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonVisibilityWatcher implements TextWatcher {

	final OptionReceiveActivity activity;
	
	ClearButtonVisibilityWatcher(OptionReceiveActivity optionReceiveActivity) {
		this.activity=optionReceiveActivity;
	}
	
	public final void onTextChanged(CharSequence charSequence, int start,
			int before, int count) {
	}

	public final void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {
	}

	/**
	 * Reads the field itself rather than the passed Editable; INVISIBLE keeps the button's layout
	 * space, so nearby views do not shift as it toggles.
	 */
	public final void afterTextChanged(Editable editable) {
		if (!TextUtils.isEmpty(activity.mobileInput.getText().toString()))
			activity.clearButton.setVisibility(View.VISIBLE);
		else
			activity.clearButton.setVisibility(View.INVISIBLE);
	}
	
}
