package com.zenvonex.teld.app.fragment;

import android.view.View;

final class VolumeNoUsableClickListener implements View.OnClickListener {
	final ChoiceVolumeNoUsableFragment owner;

	VolumeNoUsableClickListener(ChoiceVolumeNoUsableFragment paramChoiceVolumeNoUsableFragment) {
		this.owner = paramChoiceVolumeNoUsableFragment;
	}

	@Override
	public final void onClick(View paramView) {
		// Requests this fragment's volume type with code 11, where the usable tabs send 12.
		this.owner.activity
				.requestCoupons(String.valueOf(this.owner.volumeType) + "",
						11);
	}
}
