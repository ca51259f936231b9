/*
 * Lists car model guesses for the charge record screen as tappable buttons. The public models list
 * is filled from outside and read by getCount and getView on every pass, so changes to it need
 * notifyDataSetChanged to show. Each bound row gets a new CarBrandClickListener that carries its
 * position.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.ChargeRecordActivity;
import com.zenvonex.teld.app.bean.CarSpeculateModel;

import java.util.ArrayList;
import java.util.List;

public final class CarSpeculateAdapter extends BaseAdapter {
	ChargeRecordActivity activity;
	public List<CarSpeculateModel> models = new ArrayList<CarSpeculateModel>();

	public CarSpeculateAdapter(ChargeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return models.size();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		CommentViewHolder mHolder;
		// Row views are inflated once and their button and divider are cached in the tag, so
		// recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.layout_car_speculate_item, null);
			mHolder = new CommentViewHolder(this, (byte) 0);
			mHolder.textView = (TextView) convertView.findViewById(R.id.tvBtnCar);
			mHolder.divider = convertView.findViewById(R.id.vviewDivider);
			convertView.setTag(mHolder);
		} else {
			mHolder = (CommentViewHolder) convertView.getTag();
		}
		// The entry whose brand is the literal 其他车型 shows only that label, with the disabled
		// background and no divider. Other entries join brand, model and rate, e.g. brand A, model
		// B and rate 0.9 give AB(0.9).
		if (TextUtils.equals("其他车型", models.get(position).getCarBrandlName())) {
			mHolder.textView.setText("其他车型");
			mHolder.textView.setBackgroundResource(R.drawable.com_btn_car_bg_disabled);
			mHolder.divider.setVisibility(View.GONE);
		} else {
			mHolder.textView.setText(models.get(position).getCarBrandlName() + models.get(position).getCarModelName() + "(" + models.get(position).getAccuracyRate() + ")");
			mHolder.textView.setBackgroundResource(R.drawable.com_btn_car_bg);
			mHolder.divider.setVisibility(View.VISIBLE);
		}
		// A new listener is set on every bind, so a recycled row never keeps the position of the
		// row it showed before.
		mHolder.textView.setOnClickListener(new CarBrandClickListener(this, position));
		return convertView;
	}
}
