/*
 * Shows the user's cars for MyCarListActivity, or one placeholder row asking the user to bind a
 * car when the list is empty. getCount reports one row for an empty list so getView can return
 * that placeholder. Otherwise getView reuses or inflates a car row and fills in its image, name,
 * licence and stage badge. Each row's container gets a MyCarClickListener holding the row
 * position, which reads this same cars list when tapped.
 */
package com.zenvonex.teld.app.adapter;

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
import com.zenvonex.teld.app.activity.MyCarListActivity;
import com.zenvonex.teld.app.bean.MyCarListModel;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

public final class MyCarListAdapter extends BaseAdapter {

	MyCarListActivity activity;
	List<MyCarListModel> cars = new ArrayList<MyCarListModel>();

	public MyCarListAdapter(MyCarListActivity activity,
			List<MyCarListModel> cars) {
		super();
		this.activity = activity;
		// Keeps the caller's list object itself, so changes the caller makes to it show up on the
		// next getView.
		this.cars = cars;
	}

	/**
	 * Only swaps the list reference and does not notify the list view itself.
	 */
	public void setCars(List<MyCarListModel> cars) {
		this.cars = cars;
	}

	@Override
	public int getCount() {
		// Reports 1 for an empty list so the placeholder row appears; for example, 2 cars give 2.
		return cars.size()<=0?1:cars.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself, not the car model.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if(cars.size()<=0){
			// The placeholder is inflated afresh each time. Its height is ConstantValues.displayHeight
			// less 94dp.
			v = LayoutInflater.from(activity).inflate(R.layout.list_none_item,parent,false);
			v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ConstantValues.displayHeight-DensityUtil.dpToPx(94)));
			TextView tipTitleViw = (TextView) v.findViewById(R.id.listNoneTitleTextView);
			TextView tipTextView = (TextView) v.findViewById(R.id.listNoneTipTextView);
			ImageView tipIcon = (ImageView) v.findViewById(R.id.listNoneImageView);
			tipIcon.setBackgroundResource(R.drawable.no_car);
			tipIcon.setVisibility(View.VISIBLE);
			tipTitleViw.setText("还没有绑定爱车哦~");
			tipTextView.setText("快去绑定吧");
		}
		else {
			v = convertView;
			// A recycled placeholder has the wrong layout, so it is discarded and a car row is
			// inflated instead.
			if (v == null || v.findViewById(R.id.listNoneTitleTextView) != null) {
				v = null;
			}
			MyCarViewHolder viewHolder;
			if (v == null) {
				viewHolder = new MyCarViewHolder(this);
				v = LayoutInflater.from(activity).inflate(R.layout.car_list_item,parent, false);
				viewHolder.image = (TeldImageView) v.findViewById(R.id.carItemImageView);
				viewHolder.nameView = (TextView) v.findViewById(R.id.carItemTypeTextView);
				viewHolder.licenseView = (TextView) v.findViewById(R.id.carItemLicenseTextView);
				viewHolder.stageView = (TextView) v.findViewById(R.id.carItemStageTextView);
				viewHolder.container = (LinearLayout) v.findViewById(R.id.carItemContainer);
				v.setTag(viewHolder);
			} else
				viewHolder = (MyCarViewHolder) v.getTag();

			viewHolder.image.setRectValue(4);
			ImageLoader.display(viewHolder.image, cars.get(position).getFilePath(),R.drawable.news_default);
			viewHolder.nameView.setText(cars.get(position).getBrandName()
					+ cars.get(position).getCarTypeName());
			// An empty or null licence shows the text 车牌号：无 in place of a number.
			if (TextUtils.isEmpty(cars.get(position).getCarLicense())) {
				viewHolder.licenseView.setText("车牌号：无");
			} else {
				viewHolder.licenseView.setText("车牌号："
						+ cars.get(position).getCarLicense());
			}
			// stage badge colours
			switch (cars.get(position).getStage()) {
			case "0":
				viewHolder.stageView.setTextColor(activity.getResources().getColor(
						R.color.cursor_normal_color));
				viewHolder.stageView
						.setBackgroundResource(R.drawable.btn_bg_blue);
				break;
			case "1":
				viewHolder.stageView
						.setTextColor(activity.getResources().getColor(R.color.car_stage_pending_color));
				viewHolder.stageView
						.setBackgroundResource(R.drawable.btn_wait_bind);
				break;
			case "2":
				viewHolder.stageView
						.setTextColor(activity.getResources().getColor(R.color.car_stage_bind_color));
				viewHolder.stageView
						.setBackgroundResource(R.drawable.btn_bind_normal);
				break;
			case "3":
				viewHolder.stageView
						.setTextColor(activity.getResources().getColor(R.color.red_tow));
				viewHolder.stageView
						.setBackgroundResource(R.drawable.btn_bg_red);
				break;
			default:
				break;
			}
			// The label always comes from the model's stage name; the switch above sets only the
			// colour and background.
			viewHolder.stageView.setText(cars.get(position).getStageName());
			// A new listener is bound on every call, so a recycled row opens the car it now shows.
			viewHolder.container.setOnClickListener(new MyCarClickListener(MyCarListAdapter.this, position));

		}
		return v;
	}

}
