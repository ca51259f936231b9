/*
 * Shows charge details with one time range per row. Each row holds the energy amount, the electric
 * price and money, the service price and money, and a total. Rows are recycled through a
 * CommentFooterViewHolder stored as the view tag. The constructor's list is read directly on each
 * bind, so later changes to it appear only once the list view rebinds.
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
import com.zenvonex.teld.app.utils.DecimalCalc;

import java.util.ArrayList;
import java.util.List;

public final class ChargeDetailAdapter extends BaseAdapter {

	private Context context ;
	private List<ChargeDetialAboutTimeModel> details = new ArrayList<ChargeDetialAboutTimeModel>(); 
	
	
	public ChargeDetailAdapter(Context context,List<ChargeDetialAboutTimeModel> detials) {
		super();
		this.context = context;
		// Keeps the caller's list in place of the initial empty one.
		this.details=detials;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the detail model.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A holder is built on every call; for a recycled view it is replaced by the tagged one.
		CommentFooterViewHolder holder = new CommentFooterViewHolder(this);
		
		if (convertView == null) { 
			convertView = LayoutInflater.from(context).inflate(R.layout.list_time_price, parent, false);
			
			// Go by the ids, not the holder field names: for example, replyCountView shows the
			// electric money and likeCountView the service price.
			holder.headerView = (View)convertView.findViewById(R.id.headerView);
			holder.footerView = (View)convertView.findViewById(R.id.viewDivider2);
			holder.nameView = (TextView)convertView.findViewById(R.id.txtTime);
			holder.timeView = (TextView)convertView.findViewById(R.id.txtDegree);
			holder.contentView = (TextView)convertView.findViewById(R.id.content);
			holder.replyCountView = (TextView)convertView.findViewById(R.id.txtElectricMoney);
			holder.likeCountView = (TextView)convertView.findViewById(R.id.txtServiceMoney);
			holder.distanceView = (TextView)convertView.findViewById(R.id.txtServiceCost);
			holder.gapView = (TextView)convertView.findViewById(R.id.txtMoney);
			
		
			convertView.setTag(holder);
		} else {
			holder = (CommentFooterViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(details.get(position).getRangeTime());
		// The energy and the per-unit prices take the "度" unit and the money values take "元".
		holder.timeView.setText(details.get(position).getElectricNum()+"度");
		holder.contentView.setText("("+details.get(position).getElectricPrice()+"元/度)");
		holder.replyCountView.setText(details.get(position).getElectricMoney()+"元");
		holder.likeCountView.setText("("+details.get(position).getServicePrice()+"元/度)");
		holder.distanceView.setText(details.get(position).getServiceMoney()+"元");
		// The total is the result of DecimalCalc.add2 on the electric and service money, wrapped
		// in a fixed prefix and the money unit.
		holder.gapView.setText("消费"+DecimalCalc.add2(details.get(position).getElectricMoney(),details.get(position).getServiceMoney())+"元");
	
		return convertView;
	}


	

	
}
