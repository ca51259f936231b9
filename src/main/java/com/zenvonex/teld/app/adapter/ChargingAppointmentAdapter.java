/*
 * Lists charging appointments from the items list for ChargingAppointmentActivity, or shows one
 * placeholder row when that list is empty. getCount reports one row in the empty case, so the list
 * still asks getView for position 0. getView then returns either the placeholder layout or a
 * recycled or new appointment row. Each appointment row shows the station photo, name, start time
 * and a status badge chosen by state code. Its contact link opens a call confirmation through
 * PhoneCallClickListener, and the link's icon and colour follow the skin type in AppState.
 */
package com.zenvonex.teld.app.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.ChargingAppointmentActivity;
import com.zenvonex.teld.app.bean.ChargingAppointmentModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

public final class ChargingAppointmentAdapter extends BaseAdapter {

	ChargingAppointmentActivity activity;
	/**
	 * Public so the owning activity can fill or replace the entries; getCount and getView read it
	 * afresh on every call.
	 */
	public List<ChargingAppointmentModel> items = new ArrayList<>();

	public ChargingAppointmentAdapter(ChargingAppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {

		// Returns 1 for an empty list so the placeholder row is shown; for example, 0 items give a
		// count of 1 and 3 items give 3.
		return items.size()<=0?1:items.size();
	}

	@Override
	public Object getItem(int position) {
		if(items==null||position>=this.getCount()){
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The placeholder is inflated fresh each time. Its height is ConstantValues.displayHeight less
		// 140dp.
		if(items.size()<=0){
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_none_item, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ConstantValues.displayHeight - DensityUtil.dpToPx(140)));
			TextView tipTitleViw = (TextView) convertView.findViewById(R.id.listNoneTitleTextView);
			TextView tipTextView = (TextView) convertView.findViewById(R.id.listNoneTipTextView);
			ImageView tipIcon = (ImageView) convertView.findViewById(R.id.listNoneImageView);
			tipIcon.setBackgroundResource(R.drawable.no_appointment);
			tipIcon.setVisibility(View.VISIBLE);
			tipTitleViw.setText("还没有预约哦~");
			tipTextView.setText("快来预约个人桩充电吧");
		}
		else {
			View v = convertView;
			// A recycled view that still holds the placeholder title has the wrong layout, so it
			// is dropped and a new row is inflated.
			if (v == null || v.findViewById(R.id.listNoneTitleTextView) != null) {
				v = null;
			}
			ChargeRecordViewHolder viewHolder;
			if (v == null) {
				v = LayoutInflater.from(activity).inflate(R.layout.list_charge_record_item,null);
				viewHolder = new ChargeRecordViewHolder(this, (byte) 0);
				viewHolder.stationNameView = (TextView) v.findViewById(R.id.chargeRecordStationTextView);
				// This caps the station name at ConstantValues.displayWidth less 190dp so it leaves
				// room for the other views in the row.
				viewHolder.stationNameView.setMaxWidth(ConstantValues.displayWidth - DensityUtil.dpToPx(190));
				viewHolder.addressView = (TextView) v.findViewById(R.id.chargeRecordAddressTextView);
				viewHolder.priceView = (TextView) v.findViewById(R.id.chargeRecordPriceTextView);
				viewHolder.timeView = (TextView) v.findViewById(R.id.chargeRecordTimeTextView);
				viewHolder.photoView = (TeldImageView) v.findViewById(R.id.chargeRecordPhotoImageView);
				// The holder is stored as the tag so later calls with this recycled view skip the
				// findViewById lookups.
				v.setTag(viewHolder);
			} else {
				viewHolder = (ChargeRecordViewHolder) v.getTag();
			}
			viewHolder.photoView.setRectValue(8);
			ImageLoader.display(viewHolder.photoView, items.get(position).getStationImg(),R.drawable.station_bg);
			viewHolder.stationNameView.setText(items.get(position).getStationName());
			// The server-supplied state name is set first. The switch below replaces it for the
			// codes it knows, so any other code shows this text.
			viewHolder.priceView.setText(items.get(position).getStateName());
			viewHolder.timeView.setText("预约充电时间: "+items.get(position).getStartTime());
			viewHolder.addressView.setText("联系桩主");
			final String linkTel = items.get(position).getLinkTel();
			// A new listener is built on every bind, so a recycled row calls the number of the
			// appointment it now shows.
			viewHolder.addressView.setOnClickListener(new PhoneCallClickListener(ChargingAppointmentAdapter.this, linkTel));

			Drawable drawable;
			// setCompoundDrawables draws with the drawable's own bounds, so each branch first sets
			// them to the drawable's minimum size. A skin type other than 1 or 2 leaves the icon
			// and colour unchanged.
			switch (AppState.skinType) {
				case 1:
					drawable = activity.getResources().getDrawable(R.drawable.phone_icon_default);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					viewHolder.addressView.setCompoundDrawables(drawable, null, null, null);
					viewHolder.addressView.setTextColor(activity.getResources().getColor(R.color.list_item_click_color));
					break;
				case 2:
					drawable = activity.getResources().getDrawable(R.drawable.phone_icon_night);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					viewHolder.addressView.setCompoundDrawables(drawable, null, null, null);
					viewHolder.addressView.setTextColor(activity.getResources().getColor(R.color.phone_text_night_color));
					break;
			}
			// Each handled code ("01" to "04" and "06") gets its own label, text colour and badge
			// background.
			switch (items.get(position).getStateCode()) {
				case "01":
					viewHolder.priceView.setText("等待桩主确认");
					viewHolder.priceView.setTextColor(activity.getResources().getColor(R.color.yellow_tow));
					viewHolder.priceView.setBackgroundResource(R.drawable.btn_wait_bind);
					break;
				case "02":
					viewHolder.priceView.setText("预约成功");
					viewHolder.priceView.setTextColor(activity.getResources().getColor(R.color.list_item_click_color));
					viewHolder.priceView.setBackgroundResource(R.drawable.btn_bind_normal);
					break;
				case "03":
					viewHolder.priceView.setText("预约失败");
					viewHolder.priceView.setTextColor(activity.getResources().getColor(R.color.red_tow));
					viewHolder.priceView.setBackgroundResource(R.drawable.btn_bg_red);
					break;
				case "04":
					viewHolder.priceView.setText("预约已取消");
					viewHolder.priceView.setTextColor(activity.getResources().getColor(R.color.black_gray));
					viewHolder.priceView.setBackgroundResource(R.drawable.btn_bg_blue);
					break;
				case "06":
					viewHolder.priceView.setText("预约超时");
					viewHolder.priceView.setTextColor(activity.getResources().getColor(R.color.red_tow));
					viewHolder.priceView.setBackgroundResource(R.drawable.btn_bg_red);
					break;
			}
			return v;
		}
		// Reached only on the empty-list branch, and returns the placeholder.
		return convertView;
	}
}
