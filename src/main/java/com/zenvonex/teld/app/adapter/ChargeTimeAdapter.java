/*
 * Lists charging time spans, one row per ChargeDetialTimeChargeModel, with start and end times
 * reformatted from yyyy-MM-dd HH:mm:ss to MM月dd日 HH:mm. Rows reuse a TimeViewHolder kept as the
 * view tag. formatTime turns missing or unparsable times into empty text.
 */
package com.zenvonex.teld.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.ChargeDetialTimeChargeModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ChargeTimeAdapter extends BaseAdapter
{
	private Context context;
	private List<ChargeDetialTimeChargeModel> items = new ArrayList<ChargeDetialTimeChargeModel>();

	public ChargeTimeAdapter(Context context, List<ChargeDetialTimeChargeModel> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return Integer.valueOf(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		TimeViewHolder holder = new TimeViewHolder(this);
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.charge_time_item, parent, false);
			holder.timeText = (TextView) view.findViewById(R.id.time_text);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (TimeViewHolder) view.getTag();
		}
		// An empty end time is shown as the start followed by a dash. A null end time takes the
		// other branch and, through formatTime, renders as the start, " - " and nothing after.
		if("".equals(items.get(position).getEndTime())){
			holder.timeText.setText(formatTime(items.get(position).getStartTime(),"yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm") + "-"
					);
		}else{
			holder.timeText.setText(formatTime(items.get(position).getStartTime(),"yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm")
					+ " - "
					+formatTime(items.get(position).getEndTime(),"yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));
		}

		return view;
	}

	/**
	 * Parses with oldPattern and formats with newPattern. A null input returns empty text at once,
	 * and a parse failure is printed and also yields empty text, since date stays null.
	 */
	private static String formatTime(String time, String oldPattern,String newPattern) {
		if (time == null) {
			return "";
		}
		String returnTime = "";
		SimpleDateFormat oldSd = new SimpleDateFormat(oldPattern);
		SimpleDateFormat sd = new SimpleDateFormat(newPattern);
		Date date = null;
		try {
			date = oldSd.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		returnTime = date == null ? "" : sd.format(date);
		return returnTime;
	}
}
