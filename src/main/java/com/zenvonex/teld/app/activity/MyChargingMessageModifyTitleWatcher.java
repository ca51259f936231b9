/*
 * Reacts to edits of the contact name field. Besides toggling the clear button, it fills in a
 * default station name built from the position city and the contact name when a name is typed
 * while the station name is still empty.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zenvonex.teld.app.R;

/**
 * Shows the contact name clear button while contactNameEdit holds text and hides it when the text
 * is empty.
 */
final class MyChargingMessageModifyTitleWatcher implements TextWatcher {
    final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifyTitleWatcher(MyChargingMessageModifyActivity activity) {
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
		if(!TextUtils.isEmpty(activity.contactNameEdit.getText().toString())){
			activity.findViewById(R.id.contactNameClearImageView).setVisibility(View.VISIBLE);
			// The station name is filled only when it is empty and positionText has text, so a
			// station name already present is never overwritten. Once it is filled, later contact
			// name edits leave it alone. Example: positionCity "X" and contact name "Li" give "X"
			// + "Li" + the personal pile suffix.
			if(TextUtils.isEmpty(activity.stationNameEdit.getText().toString())){
				if(!TextUtils.isEmpty(activity.positionText.getText().toString())){
					activity.stationNameEdit.setText(activity.positionCity + activity.contactNameEdit.getText().toString() + "的个人桩");
				}
			}
		}else{
			activity.findViewById(R.id.contactNameClearImageView).setVisibility(View.INVISIBLE);
		}
	}
}
