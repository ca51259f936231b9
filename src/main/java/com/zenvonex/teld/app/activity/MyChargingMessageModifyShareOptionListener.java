/*
 * Applies the not shared option: clears shared, sets the share label, marks the price and payment
 * hints as optional, then closes the popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class MyChargingMessageModifyShareOptionListener implements View.OnClickListener {
	final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifyShareOptionListener(MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The check only guards the write; shared ends up false in both cases.
		if(activity.shared){
			activity.shared = false;
		}
		activity.shareText.setText("不对外共享");
		activity.priceEdit.setHint("如:1元/度(选填)");
		activity.paymentText.setHint("请选择支付方式(选填)");
		activity.sharePopup.dismiss();
	}
}
