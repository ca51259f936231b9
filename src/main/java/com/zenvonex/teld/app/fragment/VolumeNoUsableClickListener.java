/*
 * On click, asks the activity to request coupons again for this fragment's volume type, passing 11
 * as the second argument.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;

final class VolumeNoUsableClickListener implements View.OnClickListener {
	final ChoiceVolumeNoUsableFragment owner;

	VolumeNoUsableClickListener(ChoiceVolumeNoUsableFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.owner.activity
				.requestCoupons(String.valueOf(this.owner.volumeType) + "",
						11);
	}
}
