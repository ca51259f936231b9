/*
 * Binds charging history records into rows showing weekday and date, power, distance and time. A
 * flag image marks high or low records. Rows are recycled through a HistoryViewHolder2 kept in the
 * view tag. The record list given to the constructor is read directly on each bind.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.HisotryDatas;

import java.util.List;

public final class HistoryAdapter extends BaseAdapter {

	private Context context;
	private List<HisotryDatas> records;
	
	/**
	 * 构造
	 * @param context - 上下文
	 * @param records - 历史记录列表
	 */
	public HistoryAdapter(Context context, List<HisotryDatas> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder2 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
			holder = new HistoryViewHolder2(this);
			holder.weekDateView = (TextView) convertView.findViewById(R.id.weekDateView);
			holder.powerView = (TextView) convertView.findViewById(R.id.powerView);
			holder.distanceView = (TextView) convertView.findViewById(R.id.distanceView);
			holder.timeView = (TextView) convertView.findViewById(R.id.timeView);
			holder.flagImage = (ImageView) convertView.findViewById(R.id.flagImage);
			convertView.setTag(holder);
		} else {         
			holder = (HistoryViewHolder2) convertView.getTag();
		}   
		
		HisotryDatas record = records.get(position);
		// Puts weekday and date on two lines of one text view.
		String weekDate = record.getWeekDay() + "\n" + record.getDate();
		holder.weekDateView.setText(weekDate);
		holder.powerView.setText(record.getPower());
		holder.distanceView.setText(record.getDistance());
		holder.timeView.setText(record.getTime());
		
		// Resets the flag first so a recycled row never keeps a flag from an earlier record.
		holder.flagImage.setVisibility(View.INVISIBLE);
		if ("Y".equals(record.getHigh())) {
			holder.flagImage.setImageResource(R.drawable.ic_power_h);
			holder.flagImage.setVisibility(View.VISIBLE);
		}
		// This check runs after the high flag, so a record marked "Y" for both shows the low icon.
		if ("Y".equals(record.getLow())) {
			holder.flagImage.setImageResource(R.drawable.ic_power_l);
			holder.flagImage.setVisibility(View.VISIBLE);
		}
		
		
		return convertView;
	}

}
