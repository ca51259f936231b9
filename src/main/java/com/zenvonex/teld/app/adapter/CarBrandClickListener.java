/*
 * Handles a tap on one row of the car suggestion popup. The last row opens the car choice screen
 * for a result with isGuess set to 1 and request code 1, then closes the popup. Any other row
 * copies its brand and model names into static fields of ChargeRecordActivity and then confirms
 * its model id.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.ChargeRecordActivity;
import com.zenvonex.teld.app.activity.MyLoveCarChoiceCarsActivity;

final class CarBrandClickListener implements View.OnClickListener {

	private final int position;
	final CarSpeculateAdapter adapter;

	CarBrandClickListener(CarSpeculateAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		if(position==adapter.models.size()-1){
			//进入爱车
			Bundle bundle = new Bundle();
			bundle.putInt("isGuess", 1);
			adapter.activity.startNextActivityForResult(bundle,MyLoveCarChoiceCarsActivity.class,1);
			adapter.activity.carPopupWindow.dismiss();
		}
		else{
			ChargeRecordActivity.carBrandName = adapter.models.get(position).getCarBrandlName();
			ChargeRecordActivity.carTypeName = adapter.models.get(position).getCarModelName();
			adapter.activity.confirmCarModel(adapter.models.get(position).getCarModelID());
		}
	}

}
