/*
 * Binds charge records to list rows for ChargeRecordActivity, and shows a single full-height
 * placeholder row when there are none. For an empty list getCount reports one row, so getView is
 * called once and returns the placeholder. Otherwise each row view is inflated once and its child
 * views are cached in a ChargeRecordViewHolder2 kept as the view's tag. Every call refills them
 * from the record at that position and resets the colors and visibility a recycled row may carry.
 */
package com.zenvonex.teld.app.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.ChargeRecordActivity;
import com.zenvonex.teld.app.bean.ChargeRecodeModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public final class ChargeRecordAdapter extends BaseAdapter {
	ChargeRecordActivity activity;
    /**
     * Read on every getCount and getView call, so it must not be null.
     */
    List<ChargeRecodeModel> records;

	public ChargeRecordAdapter(ChargeRecordActivity activity, List<ChargeRecodeModel> list) {
		this.activity = activity;
		records = list;
	}

	/**
	 * Only swaps the list and does not call notifyDataSetChanged itself.
	 */
	public final void setRecords(List<ChargeRecodeModel> list) {
		records = list;
	}

	@Override
	public final int getCount() {
		// An empty list yields 1 for the placeholder row, and a list of 4 records yields 4.
		return records.size() <= 0 ? 1 : records.size();
	}

	@Override
	public final Object getItem(int i) {
		// Returns the position itself, boxed as an Integer, not the record.
		return i;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (records.size() <= 0) {
			View emptyView = LayoutInflater.from(activity).inflate(
					R.layout.frgt_no_msg_cantainer, viewgroup, false);
			// The placeholder's height is the screen height minus 94 dp, converted to pixels by
			// DensityUtil.
			emptyView
					.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT,
							ConstantValues.screenHeight - DensityUtil.dip2px(94F)));
			TextView titleText = (TextView) emptyView
					.findViewById(R.id.frgtname1);
			TextView subtitleText = (TextView) emptyView
					.findViewById(R.id.frgtname2);
			ImageView imageview = (ImageView) emptyView
					.findViewById(R.id.frgtiv4);
			imageview.setBackgroundResource(R.drawable.global_empty_order);
			imageview.setVisibility(View.VISIBLE);
			titleText.setText("还没有订单呢~");
			subtitleText.setText("世界这么大，充电出行吧");
			return emptyView;
		} else {
			// a recycled empty placeholder cannot be reused as a record row
			View itemView = view;
			// The placeholder layout is recognised by its frgtname1 view. Any convertView without
			// that view is reused as is.
			if (view != null && view.findViewById(R.id.frgtname1) != null)
				itemView = null;
			final ChargeRecordViewHolder2 holder;
			if (itemView == null) {
				holder = new ChargeRecordViewHolder2(
						this);
				itemView = LayoutInflater.from(activity).inflate(
						R.layout.chargerecord_item, viewgroup, false);
				holder.chargeTimeText = (TextView) itemView
						.findViewById(R.id.chargetime);
				holder.chargeAmountText = (TextView) itemView
						.findViewById(R.id.price);
				holder.chargeStatusText = (TextView) itemView
						.findViewById(R.id.eStatus);
				holder.chargeAddressText = (TextView) itemView
						.findViewById(R.id.address);
				holder.chargeDurationText = (TextView) itemView
						.findViewById(R.id.time);
				holder.chargeEnergyText = (TextView) itemView
						.findViewById(R.id.energy);
				holder.chargeFeeText = (TextView) itemView
						.findViewById(R.id.orderflag);
				// The layout's own text colors for this view are saved in its tag. The fallback
				// branch below can then restore them after a recycled row was recolored for
				// another state code.
				holder.chargeFeeText.setTag(holder.chargeFeeText.getTextColors());
				holder.container = (RelativeLayout) itemView
						.findViewById(R.id.charge_title_layout);
				holder.chargeTitleText = (TextView) itemView
						.findViewById(R.id.charge_title);
				holder.chargeNoteText = (TextView) itemView
						.findViewById(R.id.charge_note);
				itemView.setTag(holder);
			} else {
				holder = (ChargeRecordViewHolder2) itemView
						.getTag();
			}
			// A missing stop code hides the reason text but keeps its space.
			if (records.get(i).getStopCode() == null) {
				holder.chargeDurationText.setVisibility(View.INVISIBLE);
			} else {
				holder.chargeDurationText.setVisibility(View.VISIBLE);
				// The surrounding commas let a plain contains() test the code against the
				// comma-separated lists. For example, code 1003 becomes ",1003," and matches the
				// first list. The first list, the second list and every other code each get their
				// own color.
				String s = (new StringBuilder(",")).append(String
						.valueOf(records.get(i).getStopCode()))
						.append(",").toString();
				if (",1003,1004,1005,1006,1007,1009,1012,101,103,3,4,"
						.contains(s))
					holder.chargeDurationText.setTextColor(-0x1000000);
				else if (",1001,1002,19,2,33,66,67,68,7,79,".contains(s))
					holder.chargeDurationText.setTextColor(-11491086);
				else
					holder.chargeDurationText.setTextColor(-52429);
			}
			// The holder field names do not match the data. chargeTimeText shows the station name,
			// chargeStatusText the money, chargeAddressText the energy amount, chargeEnergyText
			// the order source and chargeAmountText the charge date.
			holder.chargeTimeText.setText(records.get(i)
					.getStationName());
			// Money and energy are each shown with a fixed unit suffix appended.
			holder.chargeStatusText.setText((new StringBuilder(String
					.valueOf(records.get(i).getMoney())))
					.append(" \u5143").toString());
			holder.chargeAddressText.setText((new StringBuilder(String
					.valueOf(records.get(i).getElectricNum())))
					.append("\u5EA6").toString());
			holder.chargeEnergyText.setText(records.get(i).getOrderFrom());
			holder.chargeFeeText.setText(records.get(i).getOrderStateName());
			// Codes 04, 01/05 and 02/03 set their own color; other codes restore the default.
			if ("04".equals(records.get(i).getOrderStateCode()))
				holder.chargeFeeText.setTextColor(activity.getResources().getColor(R.color.textcolor_light));
			else if ("01".equals(records.get(i).getOrderStateCode())
					|| "05".equals(records.get(i)
							.getOrderStateCode()))
				holder.chargeFeeText.setTextColor(activity.getResources().getColor(R.color.spcolor2));
			else if ("02".equals(records.get(i).getOrderStateCode())
					|| "03".equals(records.get(i)
							.getOrderStateCode()))
				holder.chargeFeeText.setTextColor(activity.getResources().getColor(R.color.skin1));
			else
				holder.chargeFeeText.setTextColor((ColorStateList) holder.chargeFeeText.getTag());
			// The stop reason is set even when the view was hidden above for a null stop code.
			holder.chargeDurationText.setText(records.get(i)
					.getStopReason());
			// Reformats the charge date from yyyy-MM-dd HH:mm:ss into a month, day, hour and
			// minute display form through CommonUtils.formatDate.
			holder.chargeAmountText.setText(CommonUtils.formatDate(records
					.get(i).getChargeDate(), "yyyy-MM-dd HH:mm:ss",
					"MM\u6708dd\u65E5 HH:mm"));
			SimpleDateFormat simpledateformat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// flag stays false when either parse throws, so a null or malformed charge date hides
			// the car-type section below.
			boolean flag = false;
			try {
				// Only charge dates strictly later than the fixed cutoff set the flag. A date
				// equal to the cutoff does not.
				if (simpledateformat.parse(records.get(i)
						.getChargeDate()).getTime() > simpledateformat.parse(
						"2017-05-27 02:00:00").getTime())
					flag = true;
				else
					flag = false;
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			// The car-type section shows only when the record is a direct-current substation and
			// is dated after the cutoff. The substation value must equal "true", ignoring case.
			// Otherwise the container is GONE.
			if ("true".equalsIgnoreCase(records.get(i)
					.getIsDirectCurrentSubStation()) && flag) {
				holder.container.setVisibility(View.VISIBLE);
				holder.chargeNoteText.setVisibility(View.INVISIBLE);
				// getCarTypeConfirm() must be non-null for any record that reaches this branch.
				if ("true".equalsIgnoreCase(records.get(i)
						.getCarTypeConfirm().getIsConfirmed())) {
					holder.chargeTitleText.setVisibility(View.VISIBLE);
					// The confirmed text is a fixed prefix followed by the brand name and the type
					// name, with no separator between the two names.
					holder.chargeTitleText
							.setText((new StringBuilder("\u5DF2\u786E\u8BA4  "))
									.append(
											records.get(i)
													.getCarTypeConfirm()
													.getCarBrandName())
									.append(
											records.get(i)
													.getCarTypeConfirm()
													.getCarTypeName()).toString());
				} else {
					holder.chargeTitleText.setVisibility(View.INVISIBLE);
					// Unconfirmed rows show the note instead and make it clickable with a
					// ChargeRecordClickListener bound to this row position.
					holder.chargeNoteText.setVisibility(View.VISIBLE);
					holder.chargeNoteText
							.setOnClickListener(new ChargeRecordClickListener(this, i));
				}
			} else {
				holder.container.setVisibility(View.GONE);
			}
			return itemView;
		}
	}
}
