/*
 * Shows imageView6 while editText1 holds text and hides it when editText1 is empty, checked after
 * every edit.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class MyChargingBindingTextWatcher implements TextWatcher {
    final MyChargingBindingActivity activity;

    MyChargingBindingTextWatcher(MyChargingBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {
		// editText1 is read directly instead of the Editable passed in, so the result follows
		// editText1's contents.
		if(!TextUtils.isEmpty(activity.editText1.getText().toString())){
			activity.imageView6.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the view's space in the layout, so nearby views
			// don't shift as text is cleared.
			activity.imageView6.setVisibility(View.INVISIBLE);
		}
	}
}
