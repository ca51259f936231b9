/*
 * Backs a list of charging-pile reservation orders held in the public orders list. With no orders
 * it reports a single row and draws an empty-state placeholder. Otherwise each row shows the order
 * user's avatar, name, start time and state. The state label is coloured by the order's state code
 * and the call label by the current skin, and each row gets a CallClickListener2 for its position.
 * OrderViewHolder2 caches a row's views in the view tag so recycled rows can be rebound.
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
import com.zenvonex.teld.app.activity.ChargingPileOrderMessageActivity;
import com.zenvonex.teld.app.bean.ChargePileOrderMessageModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

public final class ChargePileOrderAdapter extends BaseAdapter {
	/**
	 * Package-visible so CallClickListener2 and CallConfirmListener2 can show dialogs and start
	 * activities from it.
	 */
	ChargingPileOrderMessageActivity activity;
	/**
	 * getView and the call listeners index this list by row position.
	 */
	public List<ChargePileOrderMessageModel> orders = new ArrayList<ChargePileOrderMessageModel>();

	public ChargePileOrderAdapter(ChargingPileOrderMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// An empty list still yields one row so that getView can draw the placeholder: 0 orders
		// gives a count of 1, and 3 orders give 3.
		return orders.size() <= 0 ? 1 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		// Guards the placeholder row: with no orders getCount is 1 but position 0 has no order, so
		// null is returned.
		if (orders != null && position < orders.size()) {
			return orders.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The placeholder is inflated fresh on each call, and its height is the screen height less
		// a fixed 140 dp.
		if (orders.size() <= 0) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.no_data_layout, parent, false);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					ConstantValues.screenHeight - DensityUtil.dpToPx(140));
			convertView.setLayoutParams(layoutParams);

			TextView noDataView = (TextView) convertView
					.findViewById(R.id.no_data_tip);
			TextView retryView = (TextView) convertView
					.findViewById(R.id.retry_tip);
			// The retry tip is hidden; the placeholder shows only the image and the no-reservation
			// message.
			retryView.setVisibility(View.GONE);

			ImageView image = (ImageView) convertView
					.findViewById(R.id.nodata_image);
			image.setBackgroundResource(R.drawable.pic_commen_yuyue);
			image.setVisibility(View.VISIBLE);

			noDataView.setText("还没有收到车友的预约哦");
		} else {
			OrderViewHolder2 holder = null;
			// A recycled view that still contains no_data_tip is the placeholder, which carries no
			// OrderViewHolder2 tag, so it is dropped and a real row is inflated instead.
			if (convertView == null
					|| convertView.findViewById(R.id.no_data_tip) != null) {
				convertView = null;
			}

			if (convertView == null) {
				// Inflating with a null root means the layout_* attributes on item_orders' root
				// view are not applied.
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_orders, null);
				holder = new OrderViewHolder2(this);
				holder.headImage = (TeldImageView) convertView
						.findViewById(R.id.image_peer);// 用户头像

				holder.frameImage = (TeldImageView) convertView
						.findViewById(R.id.user_frame);

				holder.nameView = (TextView) convertView
						.findViewById(R.id.user_name);// 用户名称
				holder.callView = (TextView) convertView
						.findViewById(R.id.user_call_status);// 用户联系方式
				holder.timeView = (TextView) convertView
						.findViewById(R.id.end_time);// 预约时间
				holder.stateView = (TextView) convertView
						.findViewById(R.id.order_state);// 当前状态

				convertView.setTag(holder);
			} else {
				holder = (OrderViewHolder2) convertView.getTag();
			}

			// These calls run on every bind because the holder may come from a recycled row that
			// showed a different order.
			holder.frameImage.setRectValue(8);
			holder.headImage.setRectValue(8);
			ImageLoader.display(holder.headImage, orders.get(position)
					.getOrderUserHeadImg(), R.drawable.pic_default_head);

			// The name width is capped at the screen width minus 192 dp; for example, if
			// dpToPx(192) returns 576 on a 1080 px wide screen, the cap is 504 px.
			int width = ConstantValues.screenWidth
					- DensityUtil.dpToPx(192);
			holder.nameView.setMaxWidth(width);
			holder.nameView.setText(orders.get(position).getOrderUserName());
			holder.timeView.setText("预约时间   "
					+ orders.get(position).getStartTime());
			holder.stateView.setText(orders.get(position).getStateName());

			String orderState = orders.get(position).getStateCode();

			// Each state code selects a text colour and a background. "03" and "06" share one
			// style, and "04" matches the default, so any unlisted code looks like "04".
			// getStateCode must not return null, because a switch on a String calls hashCode on
			// it.
			switch (orderState) {
			case "01":
				holder.stateView.setTextColor(activity.getResources().getColor(
						R.color.yuyue_yuyuezhong));
				holder.stateView.setBackgroundResource(R.drawable.dd_itemo_hd);
				break;

			case "02":
				holder.stateView.setTextColor(activity.getResources().getColor(
						R.color.red_deep));
				holder.stateView.setBackgroundResource(R.drawable.dd_item_red);
				break;
			case "03":
				holder.stateView.setTextColor(activity.getResources().getColor(
						R.color.yuyue_wancheng));
				holder.stateView.setBackgroundResource(R.drawable.dd_item_hui);
				break;

			case "04":
				holder.stateView.setTextColor(activity.getResources().getColor(
						R.color.yuyue_yiquxiao));
				holder.stateView.setBackgroundResource(R.drawable.dd_item_lv);
				break;
			case "06":
				holder.stateView.setTextColor(activity.getResources().getColor(
						R.color.yuyue_wancheng));
				holder.stateView.setBackgroundResource(R.drawable.dd_item_hui);
				break;
			default:
				holder.stateView.setTextColor(activity.getResources().getColor(
						R.color.yuyue_yiquxiao));
				holder.stateView.setBackgroundResource(R.drawable.dd_item_lv);
				break;
			}

			// Only skin types 1 and 2 restyle the call label; any other value leaves whatever a
			// recycled row last set.
			switch (AppState.skinType) {
			case 1:
				Drawable drdRed = activity.getResources().getDrawable(
						R.drawable.icon_pne);
				// setCompoundDrawables draws nothing unless the drawable has bounds, so they are
				// set here to its minimum size.
				drdRed.setBounds(0, 0, drdRed.getMinimumWidth(),
						drdRed.getMinimumHeight());
				holder.callView.setCompoundDrawables(drdRed, null, null, null);
				holder.callView.setTextColor(activity.getResources().getColor(
						R.color.red_deep));
				break;
			case 2:
				Drawable drdBlue = activity.getResources().getDrawable(
						R.drawable.icon_pne_hd);
				drdBlue.setBounds(0, 0, drdBlue.getMinimumWidth(),
						drdBlue.getMinimumHeight());
				holder.callView.setCompoundDrawables(drdBlue, null, null, null);
				holder.callView.setTextColor(activity.getResources().getColor(
						R.color.blue));
				break;
			default:
				break;
			}

			// A new listener on each bind ties the label to the position being bound, not to the
			// one the recycled view showed before.
			holder.callView.setOnClickListener(new CallClickListener2(this,
					position));
		}

		return convertView;
	}
}
