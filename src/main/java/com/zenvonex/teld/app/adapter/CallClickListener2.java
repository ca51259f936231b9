/*
 * Handles a tap on one order row's call label: it reads that order user's mobile number from the
 * adapter's list and asks in a confirmation dialog whether to dial it.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.widget.ConfirmDialog;

final class CallClickListener2 implements View.OnClickListener {
	private final int position;
	final ChargePileOrderAdapter owner;

	CallClickListener2(ChargePileOrderAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// 拨打订单对方用户的电话
		final String phoneNumber = owner.orders.get(position)
				.getOrderUserMobile();
		ConfirmDialog cd = new ConfirmDialog(owner.activity);
		cd.setButtonTexts("确定", "取消");
		cd.setMessage("是否拨打电话  " + phoneNumber);
		// The dialog is handed to its own callback so that either button can close it.
		cd.setCallback(new CallConfirmListener2(owner, phoneNumber, cd));
		cd.show();
	}
}
