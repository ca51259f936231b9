package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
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

    /**
     * Shows one voucher from intent extras. The extras bundle must be present, or getExtras
     * returns null and the first read fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903068);
        CommonUtils.setTitleBar(this, "代金券详情");

        amountView = (TextView) findViewById(2131427626);
        timeView = (TextView) findViewById(2131427627);
        balanceView = (TextView) findViewById(2131427630);
        typeView = (TextView) findViewById(2131427628);
        statusView = (TextView) findViewById(2131427629);
        detailList = (ListView) findViewById(2131427631);

        Bundle bundle = getIntent().getExtras();
        String time = bundle.getString("time");
        // The key is spelled "blance" and must match the sender exactly.
        String balance = bundle.getString("blance");
        // A missing "type" reads as 0 and keeps the layout's default colours.
        int type = bundle.getInt("type");
        String amount = bundle.getString("money");
        ArrayList<String> desces = bundle.getStringArrayList("desces");
        // Only types 2 and 3 recolour the balance, status and type views.
        if (type == 2 || type == 3) {
            balanceView.setTextColor(getBaseContext().getResources().getColor(2131361870));
            statusView.setTextColor(getBaseContext().getResources().getColor(2131361870));
            typeView.setTextColor(getBaseContext().getResources().getColor(2131361870));
        }
        amountView.setText(amount);
        timeView.setText(time);
        balanceView.setText(balance);

        if (desces != null) {
            // A one-element list holding null gets no adapter. Lists of any other size are shown
            // without checking their elements.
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
