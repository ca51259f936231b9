/*
 * Shows one row per third-party balance account: its name, its balance as "账号余额 <balance>元", and
 * up to two bulleted limit descriptions. Rows are recycled through the list's convertView, with a
 * ThirdBalanceViewHolder kept as each view's tag. setBalances only swaps the list reference, so
 * rows change on the next refresh of the list.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.ThirdBalanceModel;

import java.util.ArrayList;
import java.util.List;

public final class ThirdBalanceAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before setBalances is called.
     */
    private List<ThirdBalanceModel> balances = new ArrayList<ThirdBalanceModel>();

    public ThirdBalanceAdapter(Context context) {
        this.context = context;
    }

    public final void setBalances(List<ThirdBalanceModel> list) {
        balances = list;
    }

    @Override
    public int getCount() {
        return balances.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a model; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A fresh holder is built on every call but discarded for recycled views, which use the
        // holder stored in their tag.
        ThirdBalanceViewHolder mViewHolder = new ThirdBalanceViewHolder(this);
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_third_balance_list, parent, false);
            mViewHolder.accountName = (TextView) view.findViewById(R.id.account_name);
            mViewHolder.balanceText = (TextView) view.findViewById(R.id.balance_name);
            mViewHolder.limitLine1 = (TextView) view.findViewById(R.id.limit_desc1);
            mViewHolder.limitLine2 = (TextView) view.findViewById(R.id.limit_desc2);
            view.setTag(mViewHolder);
        } else {
            view = convertView;
            mViewHolder = (ThirdBalanceViewHolder) view.getTag();
        }
        mViewHolder.accountName.setText(balances.get(position).getAccountName());
        // For example, a balance of 12.5 is shown as "账号余额 12.5元".
        mViewHolder.balanceText.setText("账号余额 " + balances.get(position).getBalance() + "元");
        // With one limit entry the second line is hidden. With more entries, only the first two
        // are shown, each prefixed with "· ". An empty array clears the first line and hides the second.
        if (balances.get(position).getLimitDesc().length == 1) {
            mViewHolder.limitLine2.setVisibility(View.GONE);
            mViewHolder.limitLine1.setText("·" + " " + balances.get(position).getLimitDesc()[0]);
        } else if (balances.get(position).getLimitDesc().length > 1) {
            mViewHolder.limitLine2.setVisibility(View.VISIBLE);
            mViewHolder.limitLine1.setText("·" + " " + balances.get(position).getLimitDesc()[0]);
            mViewHolder.limitLine2.setText("·" + " " + balances.get(position).getLimitDesc()[1]);
        } else {
            mViewHolder.limitLine2.setVisibility(View.GONE);
            mViewHolder.limitLine1.setText("");
        }
        return view;
    }
}
