package com.zenvonex.teld.app.fragment;

import android.view.View;

final class VolumeMainClickListener implements View.OnClickListener {
	final ChoiceVolumeUsableFragment owner;

	VolumeMainClickListener(ChoiceVolumeUsableFragment paramChoiceVolumeUsableFragment) {
		this.owner = paramChoiceVolumeUsableFragment;
	}

	@Override
	public final void onClick(View paramView) {
		// Same request as the no-usable volume tab, but with code 12.
		this.owner.activity
				.requestCoupons(String.valueOf(this.owner.volumeType) + "",
						12);
	}
}
