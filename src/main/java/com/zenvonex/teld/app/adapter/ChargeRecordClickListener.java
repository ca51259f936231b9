/*
 * Handles a tap on a charge record row. It stores the record's id in static fields of
 * ChargeRecordActivity and clears the car type and brand names. It then turns on the activity's
 * loading animations and asks the activity to fetch that charge's details with a GET request
 * tagged 100.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.ChargeRecordActivity;
import com.zenvonex.teld.libs.bean.WebHelper;

final class ChargeRecordClickListener implements View.OnClickListener {
	private final int position;
	final ChargeRecordAdapter owner;

	/**
	 * The position is fixed at construction, so it indexes owner.records as the list stood when
	 * the row was built.
	 */
	ChargeRecordClickListener(ChargeRecordAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		ChargeRecordActivity.selectedOrderId = owner.records
				.get(this.position).getId();
		ChargeRecordActivity.carTypeName = "";
		ChargeRecordActivity.carBrandName = "";
		ChargeRecordActivity activity = owner.activity;
		String chargeId = owner.records.get(this.position)
				.getId();
		activity.setAnimProsgressFlag(true);
		activity.setAnimLoadingFlag(true);
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://baseapi.service.example/api/");
		helper.setModule("ChargeDetaileRecord/ChargeV2?chargeId=" + chargeId);
		helper.setMethod(WebHelper.WebMethod.GET);
		activity.connWebService(helper, null, 100);
	}
}
