/*
 * Caches the photo, station name, price, time and address views of one charge record row for
 * ChargingAppointmentAdapter.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.TextView;

import com.zenvonex.teld.libs.widget.TeldImageView;

final class ChargeRecordViewHolder {
	/**电桩图片*/
	TeldImageView photoView;
	/**电桩名称*/
	TextView stationNameView;
	/**需要显示消费金额描述*/
	TextView priceView;
	/**请显示起始时间描述*/
	TextView timeView;
	/**停车地址：描述*/
	TextView addressView;
	final ChargingAppointmentAdapter adapter;
	private ChargeRecordViewHolder(ChargingAppointmentAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; construction only delegates to the private constructor.
	 */
	ChargeRecordViewHolder(ChargingAppointmentAdapter adapter, byte unused) {
		this(adapter);
	}
}
