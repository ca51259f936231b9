/*
 * Backs the coupon-choice list with one row per coupon, showing its discount and where it applies.
 * Usable coupons (type 1) also get a check mark that mirrors the coupon's selected flag. With no
 * coupons, the list reports a single disabled row holding a message chosen by the type.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.CouponsModel;

import java.util.List;

/**
 * 选择优惠券界面Adapter：couponType 1为可用（可勾选），2为不可用。没有优惠券时显示一行提示
 */
public final class CouponAdapter extends BaseAdapter {
	private Context context;
	private List<CouponsModel> coupons;
	private int couponType;

	public CouponAdapter(Context context, List<CouponsModel> coupons, int couponType) {
		this.context = context;
		this.coupons = coupons;
		this.couponType = couponType;
	}

	/**
	 * Only the list reference is replaced; the caller must call notifyDataSetChanged for the list
	 * to redraw.
	 */
	public void setCoupons(List<CouponsModel> coupons) {
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		// An empty list still yields one row, the message row built in getView.
		return coupons.size() > 0 ? coupons.size() : 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Makes the message row unclickable, while every coupon row stays clickable.
		return coupons.size() > 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (coupons.size() <= 0) {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_no_coupon, parent, false);
			((TextView) view.findViewById(R.id.no_coupon_text)).setText(couponType == 1 ? "没有可使用的优惠券" : "没有不可用的优惠券");
			return view;
		}
		// A row is inflated anew on each call; convertView is not reused.
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_choice_coupon, parent, false);
		CouponsModel coupon = coupons.get(position);
		((TextView) view.findViewById(R.id.coupon_discount)).setText(coupon.getDiscount() + "元");
		((TextView) view.findViewById(R.id.coupon_apply_to)).setText(CouponsAdapter.applyToText(coupon.getApplyTo()));
		ImageView checked = (ImageView) view.findViewById(R.id.coupon_checked);
		// Type 2 hides the check mark, so only usable coupons look choosable.
		checked.setVisibility(couponType == 1 ? View.VISIBLE : View.GONE);
		checked.setSelected(coupon.isSelcet());
		return view;
	}
}
