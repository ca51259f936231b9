/*
 * On confirm, returns the selected card ids, their summed balance, the company id and the full
 * card list as JSON as the OK result. It then closes the screen through the back action.
 */
package com.zenvonex.teld.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.bean.UseCoupon;
import com.zenvonex.teld.app.utils.DecimalCalc;

final class VolumeConfirmListener implements View.OnClickListener {
	final ChoiceVolumeUsableFragment owner;

	VolumeConfirmListener(ChoiceVolumeUsableFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// The total starts as the string "0" and grows through DecimalCalc.add2. With nothing
		// selected, the price stays "0" and cardID is empty.
		String price = "0";
		boolean selected;
		String ids = "";
		int i = 0;
		// collect the selected card ids and sum up their balances
		while (i < this.owner.volumeAdapter.coupons.size()) {
			UseCoupon coupon = this.owner.volumeAdapter.coupons.get(i);
			selected = coupon.isSelectedFlag();
			if (selected) {
				String id = coupon.getCardID();
				ids = ids + id + ",";
				String balance = coupon.getBalance();
				price = DecimalCalc.add2(price, balance);
			}
			i++;
		}
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		if (TextUtils.isEmpty(ids)) {
			extras.putString("cardID", "");
		} else {
			// Drops the trailing comma, so the ids "A,B," become "A,B".
			ids = ids.substring(0, ids.length() - 1);
			extras.putString("cardID", ids);
		}

		extras.putString("companyId", this.owner.activity.companyId);
		extras.putString("price", price);
		extras.putString("couponsList", JSONObject.toJSONString(this.owner.volumeAdapter.coupons));
		intent.putExtras(extras);
		this.owner.activity.setResult(Activity.RESULT_OK, intent);
		this.owner.activity.onBackPressed();
	}
}
