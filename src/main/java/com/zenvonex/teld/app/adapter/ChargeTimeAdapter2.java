/*
 * List adapter that shows one row per charging time period in items, inflating
 * adapter_chargedetail and filling seven text views from each model. Rows are titled 充电时段 plus a
 * 1-based index, and the electricity and service unit prices are wrapped as (price元/度). The
 * remaining values are shown exactly as the model's getters return them.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.ChargeDetialAboutTimeModel;

import java.util.ArrayList;
import java.util.List;

public final class ChargeTimeAdapter2 extends BaseAdapter{
	
	/**
	 * Starts empty and is public, so callers fill it directly; getView indexes it by position, and
	 * getCount reports its size.
	 */
	public List<ChargeDetialAboutTimeModel> items;
	private Context context;
	
	public ChargeTimeAdapter2(Context context) {
		this.context = context;
		this.items = new ArrayList<ChargeDetialAboutTimeModel>();
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the model, so callers wanting the
		// model read items directly.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; the seven views are looked up again on every call
		// because no holder is kept.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_chargedetail, parent, false);
		}
		TextView tvSubName = (TextView) convertView.findViewById(R.id.tv_sub_name);
		TextView tvChargePeriod = (TextView) convertView.findViewById(R.id.tv_charge_period);
		TextView tvSubElectricPrice = (TextView) convertView.findViewById(R.id.tv_sub_electric_price);
		TextView tvElectricPower = (TextView) convertView.findViewById(R.id.tv_electric_power);
		TextView tvElectricMoney = (TextView) convertView.findViewById(R.id.tv_electric_money);
		TextView tvSubServicePrice = (TextView) convertView.findViewById(R.id.tv_sub_service_price);
		TextView tvServiceMoney = (TextView) convertView.findViewById(R.id.tv_service_money);
		
		final ChargeDetialAboutTimeModel charge = items.get(position);
		
		// Position is 0-based, so the first row reads 充电时段1 and position 2 reads 充电时段3.
		tvSubName.setText("充电时段"+(position+1));
		tvChargePeriod.setText(charge.getRangeTime());
		tvSubElectricPrice.setText("(" + charge.getElectricPrice() + "元/度)");
		tvSubServicePrice.setText("(" + charge.getServicePrice() + "元/度)");
		tvElectricPower.setText(charge.getElectricNum());
		tvElectricMoney.setText(charge.getElectricMoney());
		tvServiceMoney.setText(charge.getServiceMoney());
		
		return convertView;
	}
}
