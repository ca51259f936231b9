/*
 * Shows the cars as rows of licence text, with the current car (isThis) in green and every other
 * car in black. Each row has an image that is hidden on the last row and shown on all others.
 * Callers fill the public theCars list and then notify the adapter, because getCount reads its
 * size directly.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.MyCarListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Car列表界面
 */
public final class CarListAdapter extends BaseAdapter
{

	Context context;
	/**
	 * Filled by callers and indexed by position in getView, so it must not shrink between a count
	 * and a redraw without a notify.
	 */
	public List<MyCarListModel> theCars;

	public CarListAdapter(Context context)
	{

		this.context = context;
		theCars = new ArrayList<MyCarListModel>();
	}

	@Override
	public int getCount()
	{

		return theCars.size();
	}

	@Override
	public Object getItem(int position)
	{

		return null;
	}

	@Override
	public long getItemId(int position)
	{

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.my_car_list_item, null);

		TextView text = (TextView) convertView.findViewById(R.id.userinfo_layout_tv1);
		text.setText(theCars.get(position).getCarLicense());
		// Both branches set a color, so a recycled row that was green never keeps that color for a
		// car that is not current.
		if (theCars.get(position).isThis())
			text.setTextColor(context.getResources().getColor(R.color.green));
		else text.setTextColor(context.getResources().getColor(R.color.black));
		// Only the last position hides the image. With 3 cars, position 2 hides it and positions 0
		// and 1 show it. Setting VISIBLE in the other branch restores it on a reused row.
		if (position == theCars.size() - 1)
		{
			convertView.findViewById(R.id.userinfo_layout_img).setVisibility(View.INVISIBLE);
		}
		else
		{
			convertView.findViewById(R.id.userinfo_layout_img).setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
