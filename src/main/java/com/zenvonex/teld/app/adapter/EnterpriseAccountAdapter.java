/*
 * Builds one row per enterprise account, showing the company name, balance, available credit, and
 * voucher and coupon counts. The balance, credit, voucher and coupon sections of each row each get
 * their own click listener. Each listener keeps this adapter and the row index, and reads context
 * and accounts back from the adapter when tapped, so those two fields are shared package state.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.EnterpriseAccount;

import java.util.List;

public final class EnterpriseAccountAdapter extends BaseAdapter 
{
	Context context;
	List<EnterpriseAccount> accounts;
	
	/**
	 * Leaves context and accounts null. getCount, getView and the listeners all read them, so both
	 * must be set before the adapter is used.
	 */
	public EnterpriseAccountAdapter()
	{
	}

	public EnterpriseAccountAdapter(Context context,
			List<EnterpriseAccount> accounts) 
	{
		super();
		this.context = context;
		// The list is held by reference, so outside changes to it show after notifyDataSetChanged.
		this.accounts = accounts;
	}
	
	@Override
	public int getCount() 
	{
		return accounts.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// Every call inflates a new row and ignores convertView, so the holder lives only for this
		// call and is never stored as a tag.
		EnterpriseAccountViewHolder viewHolder=new EnterpriseAccountViewHolder();
		convertView=LayoutInflater.from(context).inflate(R.layout.layout_enterprise_account_item, parent,false);
		viewHolder.companyNameView=(TextView)convertView.findViewById(R.id.tvCompanyTitle);
		viewHolder.balanceView=(TextView)convertView.findViewById(R.id.tvCompanyBalance);
		viewHolder.creditView=(TextView)convertView.findViewById(R.id.tvCompanyCredit);
		viewHolder.cardNumView=(TextView)convertView.findViewById(R.id.tvCompanyVoucher);
		viewHolder.balanceLayout=(LinearLayout)convertView.findViewById(R.id.llBalance);
		viewHolder.creditLayout=(LinearLayout)convertView.findViewById(R.id.llCredit);
		viewHolder.voucherLayout=(LinearLayout)convertView.findViewById(R.id.llVoucher);
		viewHolder.couponLayout=(LinearLayout)convertView.findViewById(R.id.llCoupon);
		viewHolder.couponNumView=(TextView)convertView.findViewById(R.id.tvCompanyCoupon);
		
		viewHolder.companyNameView.setText(accounts.get(position).getCompanyName());
		// Amounts are shown as their raw strings with a yen sign prefix, e.g. a balance of 12.50
		// shows as ¥12.50.
		viewHolder.balanceView.setText("\u00a5"+accounts.get(position).getBalance());
		viewHolder.creditView.setText("剩余额度\u00a5"+accounts.get(position).getCreditAvailableMoney());
		viewHolder.cardNumView.setText("可使用"+accounts.get(position).getCardNum()+"张");
		viewHolder.couponNumView.setText("可使用"+accounts.get(position).getCouponNum()+"张");
		
		// Only the exact value N hides the credit section and its divider ivLine2; any other
		// value, null included, shows them.
		if("N".equals(accounts.get(position).getHasCredit()))
		{
			viewHolder.creditLayout.setVisibility(View.GONE);
			convertView.findViewById(R.id.ivLine2).setVisibility(View.GONE);
		}
		else
		{
			viewHolder.creditLayout.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.ivLine2).setVisibility(View.VISIBLE);
		}
		
		viewHolder.balanceLayout.setOnClickListener(new ChargeMoneyClickListener(this,position));
		viewHolder.creditLayout.setOnClickListener(new CreditMoneyClickListener(this,position));
		viewHolder.voucherLayout.setOnClickListener(new VoucherClickListener(this,position));
		viewHolder.couponLayout.setOnClickListener(new CouponClickListener(this,position));
		
		return convertView;
	}
}
