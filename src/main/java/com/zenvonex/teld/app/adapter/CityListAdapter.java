/*
 * Shows one row per CityInfo in cityList, setting each row's tag text to the city name.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.CityInfo;

import java.util.ArrayList;
import java.util.List;

public final class CityListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Callers fill this list directly, and getCount and getView read it without copying.
	 */
	public List<CityInfo> cityList;

	public CityListAdapter(Context context) {
		this.context = context;
		cityList = new ArrayList<>();

	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		if (v == null) {
			// A row is inflated only when no recycled row is passed in; recycled rows are reused
			// and only their text changes.
			v = LayoutInflater.from(context).inflate(
					R.layout.frag_collection_unit_item, null);
		}

		TextView tvStationTag = ((TextView) v.findViewById(R.id.tvStationTag));
		tvStationTag.setText(cityList.get(position).getCityName());
		return v;
	}

}
