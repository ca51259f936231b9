/*
 * Adapter for the CustomListView of station tags. Each entry in items becomes one tag view, whose
 * text, background drawable and text color all come from the StationCustomColorHelper at that
 * position.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.StationCustomColorHelper;

import java.util.ArrayList;
import java.util.List;

public final class StationTagAdapter extends CustomAdapter
{
	public Context context;
	
	/**
	 * Starts empty; getCount is its size, and StationSearchAdapter hides a row's tag list when it
	 * is empty.
	 */
	public List<StationCustomColorHelper> items;
	
	public StationTagAdapter(Context context)
	{
		this.context = context;
		items = new ArrayList<StationCustomColorHelper>();
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		// A recycled view is reused as is; only its text, background and color are set again
		// below.
		if(view == null)
			view = LayoutInflater.from(context).inflate(R.layout.index_station_item_tag_number,
				null);
		TextView text = (TextView)view.findViewById(R.id.station_item_tag1);
		StationCustomColorHelper item = items.get(position);
		text.setText(item.getCustomName());
		text.setBackgroundDrawable(item.getDrawable());
		text.setTextColor(item.getTextColor());
		return view;
	}
}
