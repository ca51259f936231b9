/*
 * On click, asks the activity to reload the voucher list for this fragment's type, passing 11,
 * true and its current page.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;

final class VoucherNoUseClickListener implements View.OnClickListener {
	final VoucherNoUseFrament owner;

	VoucherNoUseClickListener(VoucherNoUseFrament fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.owner.activity.loadVoucherList(String.valueOf(this.owner.type), 11, true,
				this.owner.currentPage);
	}
}
