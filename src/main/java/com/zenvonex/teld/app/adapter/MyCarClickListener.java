/*
 * Opens the next screen for a tapped car in MyCarListAdapter, chosen by the car's stage string.
 * Stages "0", "1" and "3" open MyCarAuthenticateActivity with the stage, id, licence, car type and
 * a display model name. Stage "2" opens MyCarActivity with only the VIN and id. Any other stage
 * does nothing.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCarActivity;
import com.zenvonex.teld.app.activity.MyCarAuthenticateActivity;

final class MyCarClickListener implements View.OnClickListener {
	
	private final int position;
	final MyCarListAdapter adapter;

	MyCarClickListener(MyCarListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (adapter.cars.get(position).getStage()) {
		// The licence goes under the key "catNo". carModel is the brand name and type name joined
		// with no separator; for example, brand "A" and type "B" give "AB".
		case "0":
			bundle.putString("stage", adapter.cars.get(position).getStage());
			bundle.putString("id", adapter.cars.get(position).getId());
			bundle.putString("catNo", adapter.cars.get(position).getCarLicense());
			bundle.putString("carType", adapter.cars.get(position).getCarType());
			bundle.putString("carModel", adapter.cars.get(position).getBrandName()
					+ adapter.cars.get(position).getCarTypeName());
			adapter.activity.startNextActivity(bundle, MyCarAuthenticateActivity.class);
			break;
		case "1":
			bundle.putString("stage", adapter.cars.get(position).getStage());
			bundle.putString("id", adapter.cars.get(position).getId());
			bundle.putString("catNo", adapter.cars.get(position).getCarLicense());
			bundle.putString("carType", adapter.cars.get(position).getCarType());
			bundle.putString("carModel", adapter.cars.get(position).getBrandName()
					+ adapter.cars.get(position).getCarTypeName());
			adapter.activity.startNextActivity(bundle, MyCarAuthenticateActivity.class);
			break;
		case "2":
			// This branch passes no stage, licence or model name, only the VIN and the id.
			bundle.putString("vin", adapter.cars.get(position).getVin());
			bundle.putString("id", adapter.cars.get(position).getId());
			adapter.activity.startNextActivity(bundle, MyCarActivity.class);
			break;
		case "3":
			bundle.putString("stage", adapter.cars.get(position).getStage());
			bundle.putString("id", adapter.cars.get(position).getId());
			bundle.putString("carType", adapter.cars.get(position).getCarType());
			bundle.putString("catNo", adapter.cars.get(position).getCarLicense());
			bundle.putString("carModel", adapter.cars.get(position).getBrandName()
					+ adapter.cars.get(position).getCarTypeName());
			adapter.activity.startNextActivity(bundle, MyCarAuthenticateActivity.class);
			break;
		}
	}
}
