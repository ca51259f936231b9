package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.R;

/**
 * Charged parking sets parkFreeFlag to "0" and shows the parking fee description and its clear
 * button again. The free option hides both.
 */
final class MyChargingMessageModifyFeeChargeListener implements View.OnClickListener {
    final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifyFeeChargeListener( MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.parkFreeFlag = "0";
		activity.parkingFeeText.setText("收费");

		activity.findViewById(R.id.chargingPileFillParkingFreeDescEditText).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.chargingPileFillParkingFreeDescClearImageView).setVisibility(View.VISIBLE);
		activity.feeTypePopup.dismiss();
	}
}
