/*
 * Backs the my-coupons list with one row per coupon, showing its discount and apply-to text.
 * Usable coupons (type 1) use a coloured layout, and all other types use a grey one. With no
 * coupons, the list reports one row carrying a message chosen by the type. applyToText maps three
 * known scope codes to labels and is shared with CouponAdapter.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.CouponsModel;

import java.util.List;

/**
 * 我的优惠券列表Adapter：couponType 1为可使用，2为已使用，3为已过期。没有优惠券时显示一行提示
 */
public final class CouponsAdapter extends BaseAdapter {
	private Context context;
	private List<CouponsModel> coupons;
	private int couponType;

	public CouponsAdapter(Context context, List<CouponsModel> coupons, int couponType) {
		this.context = context;
		this.coupons = coupons;
		this.couponType = couponType;
	}

	/**
	 * Only the list reference is replaced; the caller must call notifyDataSetChanged to redraw.
	 */
	public void setCoupons(List<CouponsModel> coupons) {
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		// One row is reported even when the list is empty, so the message can show.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (coupons.size() <= 0) {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_no_coupon, parent, false);
			String text;
			switch (couponType) {
			case 1:
				text = "没有可使用的优惠券";
				break;
			case 2:
				text = "没有已使用的优惠券";
				break;
			// Any type other than 1 or 2, not just 3, gets the expired message.
			default:
				text = "没有已过期的优惠券";
				break;
			}
			((TextView) view.findViewById(R.id.no_coupon_text)).setText(text);
			return view;
		}
		// 可使用的优惠券用彩色样式，已使用和已过期的用灰色样式
		View view = LayoutInflater.from(context).inflate(
				couponType == 1 ? R.layout.adapter_coupons_style1 : R.layout.adapter_coupons_style2, parent, false);
		CouponsModel coupon = coupons.get(position);
		((TextView) view.findViewById(R.id.coupon_discount)).setText(coupon.getDiscount() + "元");
		((TextView) view.findViewById(R.id.coupon_apply_to)).setText(applyToText(coupon.getApplyTo()));
		return view;
	}

	/**
	 * 适用范围说明：electric、service、electricAndService之外的值原样显示
	 */
	static String applyToText(String applyTo) {
		// Null and empty both give an empty label.
		if (TextUtils.isEmpty(applyTo)) {
			return "";
		}
		switch (applyTo) {
		case "electric":
			return "仅适用于电费";
		case "service":
			return "仅适用于服务费";
		case "electricAndService":
			return "适用于电费和服务费";
		default:
			// Codes not matched above pass through unchanged; for example, "parking" is shown as
			// "parking".
			return applyTo;
		}
	}
}
