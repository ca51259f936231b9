/*
 * Adapter for the recharge record list, grouped by month through a CountedSectionIndexer. With no
 * records it reports a single row and shows a full-height empty-data view; otherwise each record
 * gets a row whose views are kept in a RechargeRecordViewHolder stored as the view tag. The row
 * sets the type icon, status colour, time, amount and status, shows the month header on a
 * section's first row, and picks between a normal divider, an end-of-list line or no line.
 * getSectionState and bindHeader serve a pinned month header over the same records and indexer.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.RechargeRecordInfo;
import com.zenvonex.teld.app.widget.pinner.CountedSectionIndexer;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class RechargeRecordAdapter extends BaseAdapter {
	private Context context;

	public CountedSectionIndexer sectionIndexer;
	public List<RechargeRecordInfo> records;

	public RechargeRecordAdapter(Context context, CountedSectionIndexer sectionIndexer) {
		this.context = context;
		this.records = new ArrayList<RechargeRecordInfo>();
		this.sectionIndexer = sectionIndexer;
	}

	@Override
	public int getCount() {
		
		// An empty list still reports one row so getView can show the empty-data view.
		return records.size() <= 0 ? 1 : records.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for the placeholder row, where no record exists.
		return records != null && position < records.size() ? records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// 如果数据为空，显示空数据界面
		if (records.size() <= 0) {
			view = LayoutInflater.from(context).inflate(R.layout.nodata_view2, parent, false);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					ConstantValues.screenHeight - DensityUtil.dip2px(50f)));
			TextView tv_title = (TextView) view.findViewById(R.id.text);
			TextView tv_content = (TextView) view.findViewById(R.id.msg);
			ImageView iv_icon = (ImageView) view.findViewById(R.id.icon);
			iv_icon.setBackgroundResource(R.drawable.no_ch_record);
			iv_icon.setVisibility(View.VISIBLE);
			tv_title.setText("还没有充值记录哦~");
			tv_content.setText("充值后才能充电呦");
		} else {
			view = convertView;
			// A recycled view that contains R.id.text is the empty-data layout, so it is dropped
			// and a record row is inflated instead of reading a holder tag it does not have.
			if (view == null || view.findViewById(R.id.text) != null) {
				view = null;
			}
			RechargeRecordViewHolder holder;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.account_details_items, null);
				holder = new RechargeRecordViewHolder();
				holder.monthText = (TextView) view.findViewById(R.id.header);
				holder.typeNameText = (TextView) view.findViewById(R.id.month_type_txt);
				holder.dateText = (TextView) view.findViewById(R.id.month_day_txt);
				holder.typeIcon = (ImageView) view.findViewById(R.id.chargemode_ico);
				holder.statusText = (TextView) view.findViewById(R.id.chargestatus_txt);
				holder.moneyText = (TextView) view.findViewById(R.id.scan_gun_txt);
				holder.dividerLine = view.findViewById(R.id.divide_line);
				holder.headerTopLine = view.findViewById(R.id.header_top_divide_line);
				holder.headerBottomLine = view.findViewById(R.id.header_divide_line);
				holder.lastItemLine = view.findViewById(R.id.last_item_divide_line);
				view.setTag(holder);
			} else {
				holder = (RechargeRecordViewHolder) view.getTag();
			}
			RechargeRecordInfo record = records.get(position);
			String typeCode = record.getTypeCode();
			// Type codes "01" to "04" each pick an icon and any other code gets the fallback; a
			// null code would throw, since a switch on a null String raises NullPointerException.
			switch (typeCode) {
			case "01":
				holder.typeIcon.setImageResource(R.drawable.charging);
				break;
			case "02":
				holder.typeIcon.setImageResource(R.drawable.order_in);
				break;
			case "03":
				holder.typeIcon.setImageResource(R.drawable.red_in);
				break;
			case "04":
				holder.typeIcon.setImageResource(R.drawable.huodong_item);
				break;
			default:
				holder.typeIcon.setImageResource(R.drawable.abc_ic_clear_mtrl_alpha);
				break;
			}
			String chargeStateCode = record.getChargeStateCode();
			// Only "01" uses the result_origin colour; "02" and every other code use the same red.
			switch (chargeStateCode) {
			case "01":
				holder.statusText.setTextColor(context.getResources().getColorStateList(R.color.result_origin));
				break;
			case "02":
				holder.statusText.setTextColor(0xffff3333);
				break;
			default:
				holder.statusText.setTextColor(0xffff3333);
				break;
			}
			if (record.getTypeName() != null) {
				holder.typeNameText.setText(record.getTypeName());
			}
			// The time is read as "yyyy-MM-dd HH:mm:ss" and shown as "MM.dd HH:mm"; if parsing
			// fails the stack trace is printed and the field is set to an empty string.
			if (record.getOperateTime() != null) {
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat curTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = null;
				try {
					date = curTime.parse(record.getOperateTime());
				} catch (ParseException e) {
					e.printStackTrace();
				}

				SimpleDateFormat format = new SimpleDateFormat("MM.dd HH:mm");
				String timeText = date != null ? format.format(date) : "";
				holder.dateText.setText(timeText);
			}
			if (record.getMoney() != null) {
				holder.moneyText.setText(record.getMoney() + "元");
			}
			if (record.getChargeStateName() != null) {
				holder.statusText.setText(record.getChargeStateName());
			}
			int sectionNumber = sectionIndexer.getSectionForPosition(position);
			// The month text and its two framing lines appear only on the first record of each
			// month section.
			if (sectionIndexer.getPositionForSection(sectionNumber) == position) {
				holder.monthText.setVisibility(View.VISIBLE);
				holder.monthText.setText(record.getOperateMonth());
				holder.headerTopLine.setVisibility(View.VISIBLE);
				holder.headerBottomLine.setVisibility(View.VISIBLE);
			} else {
				holder.monthText.setVisibility(View.GONE);
				holder.headerTopLine.setVisibility(View.GONE);
				holder.headerBottomLine.setVisibility(View.GONE);
			}

			int nextSection = sectionIndexer.getSectionForPosition(position + 1);
			// When the next row starts no new section this record is not the last of its month, so
			// it needs a bottom line; the code treats a next section of -1 as past the final
			// record and uses the separate last-item line there.
			if (sectionIndexer.getPositionForSection(nextSection) != position + 1) {
				// 紧跟着最后一条数据时，显示另一个横岗
				if (nextSection == -1) {
					holder.lastItemLine.setVisibility(View.VISIBLE);
					holder.dividerLine.setVisibility(View.GONE);
				} else {
					holder.dividerLine.setVisibility(View.VISIBLE);
					holder.lastItemLine.setVisibility(View.GONE);
				}
			} else {
				holder.dividerLine.setVisibility(View.GONE);
				holder.lastItemLine.setVisibility(View.GONE);
			}

		}
		return view;
	}

	private int lastPosition = -1;

	/**
	 * Same rule as the pinned header state elsewhere: 0 for negative positions, 2 for a month's
	 * last record when a later month exists, otherwise 1. Example: months starting at rows 0 and 3
	 * make row 2 return 2.
	 */
	public int getSectionState(int virtualPosition) {

		int position = virtualPosition;
		if (position < 0) {
			return 0;
		}

		if (lastPosition == -1 || lastPosition != position) {
			lastPosition = -1;
		} else {
			return 0;
		}

		int section = sectionIndexer.getSectionForPosition(position);
		int nextSectionPosition = sectionIndexer.getPositionForSection(section + 1);

		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return 2;
		}

		return 1;
	}

	/**
	 * Writes the operate month of the record at position into a pinned header view; it returns
	 * without change for a null view or an empty list.
	 */
	public void bindHeader(View view, int position) {
		if (view == null || records == null || records.size() == 0) {
			return;
		}
		if (position <= records.size()) {
			String operateMonth = records.get(position).getOperateMonth();
			try {
				TextView header = (TextView) view.findViewById(R.id.header);
				header.setText(operateMonth);
			} catch (Exception e) {

			}

		}
	}

}
