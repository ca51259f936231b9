package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.R;

/**
 * Free parking sets parkFreeFlag to "1" and hides the parking fee description and its clear
 * button. The charged option shows them again.
 */
final class MyChargingMessageModifyFeeFreeListener implements View.OnClickListener {
	final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifyFeeFreeListener( MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.parkingFeeText.setText("免费");
		activity.parkFreeFlag = "1";
		
		activity.findViewById(R.id.chargingPileFillParkingFreeDescEditText).setVisibility(View.GONE);
		activity.findViewById(R.id.chargingPileFillParkingFreeDescClearImageView).setVisibility(View.GONE);
		activity.feeTypePopup.dismiss();
	}
}
