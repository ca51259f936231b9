package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.bean.CompanyAccount;

/**
 * A row of the pay-account choice: row 0 hands back the personal account (type 1), row i the
 * company account i-1 (type 2 with its companyId and name), and closes the screen.
 */
final class CompanyAccountItemClickListener implements AdapterView.OnItemClickListener {
	final TerminalAccountChoiceActivity activity;

	CompanyAccountItemClickListener(TerminalAccountChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		if (position == 0) {
			data.putExtra("type", 1);
		} else {
			CompanyAccount account = activity.accounts.get(position - 1);
			data.putExtra("type", 2);
			data.putExtra("companyId", account.getCompanyId());
			data.putExtra("name", account.getCompanyName());
		}
		activity.setResult(TerminalAccountChoiceActivity.RESULT_OK, data);
		activity.finish();
	}
}
