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

	VolumeConfirmListener(ChoiceVolumeUsableFragment paramChoiceVolumeUsableFragment) {
		this.owner = paramChoiceVolumeUsableFragment;
	}

	@Override
	public final void onClick(View view) {
		String price = "0";
		boolean bool;
		String ids = "";
		int i = 0;
		// collect the selected card ids and sum up their balances
		while (i < this.owner.volumeAdapter.coupons.size()) {
			UseCoupon ss = this.owner.volumeAdapter.coupons.get(i);
			bool = ss.isSelectedFlag();
			if (bool) {
				String id = ss.getCardID();
				ids = ids + id + ",";
				String balance = ss.getBalance();
				// Balances are summed as strings via DecimalCalc starting from "0", so no
				// selection yields price "0".
				price = DecimalCalc.add2(price, balance);
			}
			i++;
		}
		Intent localIntent = new Intent();
		Bundle localBundle = new Bundle();
		if (TextUtils.isEmpty(ids)) {
			localBundle.putString("cardID", "");
		} else {
			// Drop the trailing comma: "a,b," becomes "a,b".
			ids = ids.substring(0, ids.length() - 1);
			localBundle.putString("cardID", ids);
		}

		localBundle.putString("companyId", this.owner.activity.companyId);
		localBundle.putString("price", price);
		// The whole list, selected or not, is returned as JSON with its flags.
		localBundle.putString("couponsList", JSONObject.toJSONString(this.owner.volumeAdapter.coupons));
		localIntent.putExtras(localBundle);
		this.owner.activity.setResult(Activity.RESULT_OK, localIntent);
		this.owner.activity.onBackPressed();
	}
}
