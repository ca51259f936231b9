/*
 * Backs a list of recent charging records that may also contain a monthly charge-count chart row.
 * With no records it reports one row, a full-height placeholder with fixed texts. Otherwise there
 * is one row per entry of recentCharges: a null entry becomes the chart row, drawn from
 * nearbyMonthlyCharges, and other entries become record rows. Both lists are public and filled by
 * callers. Rows of both kinds share one holder type, and getView switches visibility between the
 * record part and the chart part.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.NearbyOneMonthChargeModel;
import com.zenvonex.teld.app.bean.RecentlyChargeModel;
import com.zenvonex.teld.app.widget.OneMonthChargeNumCurveChartView;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public final class RecentChargeAdapter extends BaseAdapter {

	/**
	 * A null element marks where the chart row goes, not a missing record.
	 */
	public List<RecentlyChargeModel> recentCharges;
	/**
	 * Handed whole to the chart view of every chart row. It is not indexed by position.
	 */
	public List<NearbyOneMonthChargeModel> nearbyMonthlyCharges;
	
	private Context context;
	
	public RecentChargeAdapter(Context context) {
		recentCharges = new ArrayList<RecentlyChargeModel>();
		nearbyMonthlyCharges = new ArrayList<NearbyOneMonthChargeModel>();
		
		this.context = context;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row so the placeholder appears. For example, 0 records
		// give 1 row and 3 records give 3 rows.
		return recentCharges.size() <=0 ? 1 : recentCharges.size();
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		if(recentCharges.size() <= 0){
			// The placeholder is inflated again every time and never reused. Its height is
			// displayHeight − 52dp − statusBarHeight pixels.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_nearby_station_no_data, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, ConstantValues.displayHeight
							- DensityUtil.dpToPx(52.0F)
							- ConstantValues.statusBarHeight));
			
			TextView textView = (TextView) convertView.findViewById(R.id.item_nearby_station_no_data_main_text);
			TextView processLabel = (TextView) convertView.findViewById(R.id.item_nearby_station_no_data_assistant_text);
			ImageView icon = (ImageView) convertView.findViewById(R.id.item_nearby_station_no_data_image);
			icon.setBackgroundResource(R.drawable.grey_empty_icon);
			icon.setVisibility(View.VISIBLE);
			textView.setText("最近还没有人充电~");
			processLabel.setText("你是第一个，快体验下吧~");
		}else{
			RecentChargeViewHolder viewHolder = null;
			
			// 复用的是无数据布局时重新创建
			if(convertView == null || (convertView != null && convertView.findViewById(R.id.item_nearby_station_no_data_main_text) != null)){
				
				// A recycled placeholder has no holder in its tag, which is why it is detected by
				// its no-data text view and replaced by a freshly inflated record layout. Without
				// that check the holder below would be null.
				viewHolder = new RecentChargeViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_recent_charge, parent,false);
				
				viewHolder.recordLayout = (LinearLayout) convertView.findViewById(R.id.recent_charge_layout);
				viewHolder.chartLayout = (LinearLayout) convertView.findViewById(R.id.recent_charge_num_layout);
				viewHolder.chartView = (OneMonthChargeNumCurveChartView) convertView.findViewById(R.id.recent_charge_num_chart);
				viewHolder.carTypeText = (TextView) convertView.findViewById(R.id.item_recent_charge_car);
				viewHolder.userNameText = (TextView) convertView.findViewById(R.id.item_recent_charge_user_name);
				viewHolder.chargeTimeText = (TextView) convertView.findViewById(R.id.item_recent_charge_time);
				viewHolder.pileNameText = (TextView) convertView.findViewById(R.id.item_recent_charge_code);
				viewHolder.certifiedImage = (ImageView) convertView.findViewById(R.id.item_recent_charge_conified_image);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (RecentChargeViewHolder) convertView.getTag();
			}
			
			// Both visibilities are set on every bind because one holder may have shown either
			// kind of row before.
			if(recentCharges.get(index) == null){
				viewHolder.recordLayout.setVisibility(View.GONE);
				viewHolder.chartLayout.setVisibility(View.VISIBLE);
				
				viewHolder.chartView.setModelList(nearbyMonthlyCharges);
			}else{
				viewHolder.recordLayout.setVisibility(View.VISIBLE);
				viewHolder.chartLayout.setVisibility(View.GONE);
				
				viewHolder.userNameText.setText(recentCharges.get(index).getUserNickName());
				viewHolder.chargeTimeText.setText(recentCharges.get(index).getChargeTime());
				
				// A null or empty pile name shows the fixed "--号" text.
				if (TextUtils.isEmpty(recentCharges.get(index).getPileName())) {
					viewHolder.pileNameText.setText("--号");
				}else{
					viewHolder.pileNameText.setText(recentCharges.get(index).getPileName());
				}
				
				// The car type text is the same in both branches. Only its colour and the badge
				// differ: an entry without a certificate gets text_grey_color and
				// green_certified_image, and one with a certificate gets
				// station_search_desc_text_color and orange_certified_image.
				if(!recentCharges.get(index).isHasCertificate()) {
					viewHolder.carTypeText.setText(recentCharges.get(index).getCarTypeName());
					viewHolder.carTypeText.setTextColor(context.getResources().getColor(R.color.text_grey_color));
					viewHolder.certifiedImage.setImageResource(R.drawable.green_certified_image);
				}else{
					viewHolder.carTypeText.setText(recentCharges.get(index).getCarTypeName());
					viewHolder.carTypeText.setTextColor(context.getResources().getColor(R.color.station_search_desc_text_color));
					viewHolder.certifiedImage.setImageResource(R.drawable.orange_certified_image);
				}
				
			}
			
		}
		
		return convertView;
	}

}
