/*
 * Callbacks for the unpaid-order dialog: confirming sends the user to the charge record list when
 * several unpaid orders exist, or straight to payment for a single order, then dismisses;
 * cancelling only dismisses.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.zenvonex.teld.app.bean.NoPay;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

import java.util.List;

/** 有未支付订单确定回调 */
final class NoPayOrderDialogListener implements DialogCallback {
	private final ConfirmDialog dialog;
	final MyChargingMessageSeeActivity activity;

	private final List<NoPay> records;

	NoPayOrderDialogListener(MyChargingMessageSeeActivity activity,  List<NoPay> list, ConfirmDialog dialog) {
		this.activity = activity;
		this.records = list;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		// records needs at least one entry here; with exactly one, its orderId goes to
		// OrderPaymentActivity under the key orderId.
		if (records.size() > 1) {
			activity.startNextActivity(null, ChargeRecordActivity.class);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("orderId", records.get(0).getOrderId());
			activity.startNextActivity(bundle, OrderPaymentActivity.class);
		}
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
