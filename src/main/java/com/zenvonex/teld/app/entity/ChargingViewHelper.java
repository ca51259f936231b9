package com.zenvonex.teld.app.entity;

import android.view.View;

import com.zenvonex.teld.app.bean.ChargingStationModel;

/**
 * One page of the charging screen: its card view and the charge order shown on it (null until
 * the order list binds it).
 */
public class ChargingViewHelper {
	private View view;
	private ChargingStationModel chargingStationModel;

	public ChargingViewHelper(View view, ChargingStationModel chargingStationModel) {
		this.view = view;
		this.chargingStationModel = chargingStationModel;
	}

	public View getView() {
		return view;
	}

	public ChargingStationModel getChargingStationModel() {
		return chargingStationModel;
	}

	public void setChargingStationModel(ChargingStationModel chargingStationModel) {
		this.chargingStationModel = chargingStationModel;
	}
}
