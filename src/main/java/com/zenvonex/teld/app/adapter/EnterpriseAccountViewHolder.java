/*
 * Holds the section layouts and text views of one enterprise account row;
 * EnterpriseAccountAdapter.getView fills them in.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class EnterpriseAccountViewHolder 
{
	LinearLayout balanceLayout;
	LinearLayout creditLayout;
	LinearLayout voucherLayout;
	LinearLayout couponLayout;
	TextView companyNameView;	
	TextView balanceView;
	TextView creditView;
	TextView cardNumView;
	TextView couponNumView;
}
