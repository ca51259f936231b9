/*
 * Adapter for a list of station names taken from its public stations list. Each row's name view
 * gets a StationItemClickListener2 for its position, which opens that station's details when
 * tapped.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.StationInfo;

import java.util.ArrayList;
import java.util.List;

public final class StationListAdapter2 extends BaseAdapter {
	Context context;
	public List<StationInfo> stations = null;

	public StationListAdapter2(Context context) {
		this.context = context;
		stations = new ArrayList<StationInfo>();
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the StationInfo; callers get the station from stations.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.plantstation_listitem, parent, false);
		}

		TextView tv_stationname = (TextView) view.findViewById(R.id.p_stationname);
		tv_stationname.setText(stations.get(position).getName());
		// A new listener is set on every bind, so a recycled row opens the station now at its
		// position rather than the earlier one.
		tv_stationname.setOnClickListener(new StationItemClickListener2(this, position));

		return view;
	}
}
