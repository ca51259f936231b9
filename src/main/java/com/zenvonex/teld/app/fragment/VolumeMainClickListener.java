/*
 * On click, asks the activity to request coupons again for this fragment's volume type, with 12 as
 * the second argument.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;

final class VolumeMainClickListener implements View.OnClickListener {
	final ChoiceVolumeUsableFragment owner;

	VolumeMainClickListener(ChoiceVolumeUsableFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.owner.activity
				.requestCoupons(String.valueOf(this.owner.volumeType) + "",
						12);
	}
}
