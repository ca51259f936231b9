/*
 * Updates the VIN clear button and the action button after every edit, using the activity's stage
 * string to decide both.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class MyCarAuthenticateTextWatcher implements TextWatcher {
	final MyCarAuthenticateActivity activity;

    MyCarAuthenticateTextWatcher(MyCarAuthenticateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// With text present, the clear button is shown only when stage is not "1"; when stage is
		// "1" its visibility is left as it was. Empty text always makes it invisible.
		if(!TextUtils.isEmpty(activity.vinEdit.getText().toString())){
			if(!"1".equals(activity.stage)){
				activity.clearVinView.setVisibility(View.VISIBLE);
			}
		}else{
			activity.clearVinView.setVisibility(View.INVISIBLE);
		}
		// The action button's setNoClickButton2 flag follows stage alone, not the text: true for
		// stage "1", false for any other value.
		if("1".equals(activity.stage)){
			activity.actionButton.setNoClickButton2(true);
		}else{
			activity.actionButton.setNoClickButton2(false);
		}
	}
}
