/*
 * Lets the user pick a payment account from the list passed in the "companyList" extra. It marks
 * the current choice before the list is shown: the personal account when companyId is null or
 * empty, otherwise each company account whose ID matches. Item clicks go to
 * CompanyAccountItemClickListener.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.TerminalAccountChoiceAdapter;
import com.zenvonex.teld.app.bean.CompanyAccount;
import com.zenvonex.teld.app.utils.CommonUtils;

import java.util.List;

public class TerminalAccountChoiceActivity extends ActionBarActivity implements View.OnClickListener {
	private String companyId;
	private ListView listView;
	List<CompanyAccount> accounts;
	TerminalAccountChoiceAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terminal_account_choice);
		CommonUtils.setTitleBar(this, "支付账号");
		Bundle b = this.getIntent().getExtras();
		companyId = b.getString("companyId");
		accounts = (List<CompanyAccount>) b.getSerializable("companyList");
		adapter = new TerminalAccountChoiceAdapter(this, accounts);
		// "".equals(null) is false, so a null companyId reaches the null check instead of
		// throwing.
		if ("".equals(companyId) || companyId == null) {
			adapter.personalSelected = true;
		} else {
			adapter.personalSelected = false;
			// Every account with a matching ID is marked as selected, not only the first one.
			for (int i = 0; i < accounts.size(); i++) {
				if (companyId.equals(accounts.get(i).getCompanyId())) {
					accounts.get(i).setSelect(true);
				}
			}
		}
		listView = (ListView) findViewById(R.id.lv3_account);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new CompanyAccountItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void configActionBar() {
	}

	@Override
	public void skinConfig() {
	}
}
