/*
 * Shows one voucher's details taken from the launching intent's extras: the amount, time and
 * balance as text, and a list of description strings. For voucher types 2 and 3, the balance, type
 * and status labels are switched to a lighter text colour. Nothing is fetched from the network;
 * everything comes from the extras read in onCreate.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.StringListAdapter;
import com.zenvonex.teld.app.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 代金券详情Activity
 */

public class MyVoucherDetailActivity extends ActionBarActivity {

    private TextView amountView;
    private TextView timeView;
    private TextView balanceView;
    private TextView typeView;
    private TextView statusView;
    private ListView detailList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_detail_info);
        CommonUtils.setTitleBar(this, "代金券详情");

        amountView = (TextView) findViewById(R.id.tv_coupon_label_detail_money);
        timeView = (TextView) findViewById(R.id.tv_coupon_label_detail_date);
        balanceView = (TextView) findViewById(R.id.tv_coupon_label_detail_balance);
        typeView = (TextView) findViewById(R.id.tv_coupon_label_detail_type);
        statusView = (TextView) findViewById(R.id.tv_coupon_label_detail_status);
        detailList = (ListView) findViewById(R.id.lv_coupon_label_detail);

        // The extras are used without a null check. The balance key is spelled "blance" as it
        // stands, and type falls back to Bundle.getInt's default of 0 when absent.
        Bundle bundle = getIntent().getExtras();
        String time = bundle.getString("time");
        String balance = bundle.getString("blance");
        int type = bundle.getInt("type");
        String amount = bundle.getString("money");
        ArrayList<String> desces = bundle.getStringArrayList("desces");
        // Only types 2 and 3 get the lighter colour; every other type keeps the layout's colours.
        if (type == 2 || type == 3) {
            balanceView.setTextColor(getBaseContext().getResources().getColor(R.color.power_station_txt_light_black));
            statusView.setTextColor(getBaseContext().getResources().getColor(R.color.power_station_txt_light_black));
            typeView.setTextColor(getBaseContext().getResources().getColor(R.color.power_station_txt_light_black));
        }
        amountView.setText(amount);
        timeView.setText(time);
        balanceView.setText(balance);

        // A null list leaves the ListView without an adapter. A one-element list is shown only if
        // that element is non-null, so [null] shows nothing, while empty or longer lists always
        // get an adapter.
        if (desces != null) {
            if(desces.size()==1){
                if(desces.get(0)!=null){
                    StringListAdapter adapter = new StringListAdapter(this, desces);
                    detailList.setAdapter(adapter);
                }
                }else {
                StringListAdapter adapter = new StringListAdapter(
                        MyVoucherDetailActivity.this, desces);
                detailList.setAdapter(adapter);
            }
        }

    }

    @Override
    public void configActionBar() {

    }

    @Override
    public void skinConfig() {

    }
}
