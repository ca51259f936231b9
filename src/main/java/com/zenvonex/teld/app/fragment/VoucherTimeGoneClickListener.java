/*
 * On click, asks the activity to reload the voucher list for this fragment's type, passing 13,
 * true and the fragment's current page.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;

final class VoucherTimeGoneClickListener implements View.OnClickListener {
	final VoucherTimeGoneFragement owner;

	VoucherTimeGoneClickListener(VoucherTimeGoneFragement fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.owner.activity.loadVoucherList(String.valueOf(this.owner.type), 13, true,
				this.owner.currentPage);
	}
}
