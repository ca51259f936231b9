/*
 * Lists a fixed personal account row followed by one row per company account, each with a check
 * mark. Selection state is kept outside the rows. personalSelected drives row 0, and each
 * CompanyAccount's isSelect drives its own row, so callers set these and refresh.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.TerminalAccountChoiceActivity;
import com.zenvonex.teld.app.bean.CompanyAccount;

import java.util.List;

public final class TerminalAccountChoiceAdapter extends BaseAdapter {

	TerminalAccountChoiceActivity activity;
	public List<CompanyAccount> accounts;
	public boolean personalSelected = false;
	
	public TerminalAccountChoiceAdapter(TerminalAccountChoiceActivity activity, List<CompanyAccount> accounts) {
		super();
		this.activity = activity;
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		// Adds one row for the personal account; for example, two accounts give three rows.
		return this.accounts.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if(view == null){
			view = LayoutInflater.from(this.activity).inflate(R.layout.list_terminal_account_choice, null);
		}
		
		TextView operator_tv = (TextView)view.findViewById(R.id.operator_tv);
		ImageView selected_iv = (ImageView)view.findViewById(R.id.selected_iv);
		if(position == 0){
			operator_tv.setText("个人账号");
			
			if(this.personalSelected){
				selected_iv.setVisibility(View.VISIBLE);
			}
			else{
				selected_iv.setVisibility(View.INVISIBLE);
			}
		}
		else{
			// Company rows are offset by one, so position 1 reads accounts[0].
			operator_tv.setText(this.accounts.get(position - 1).getCompanyName());
			
			if(this.accounts.get(position - 1).isSelect())
			{
				selected_iv.setVisibility(View.VISIBLE);
			}
			else
			{
				selected_iv.setVisibility(View.INVISIBLE);
			}
		}
		
		View dividerView = view.findViewById(R.id.dividerView);
		
		// position == accounts.size() is the last row, which drops its divider. With no accounts,
		// that is the personal row itself.
		if(position == this.accounts.size()){
			dividerView.setVisibility(View.GONE);
		}
		else{
			dividerView.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

}
