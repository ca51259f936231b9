/*
 * Shows the price list of one charging pile. onCreate reads stationId and PileCode from the
 * extras, falling back to "0", and requests the pile's prices with PileCode as the only parameter
 * (request code 0). On a successful, non-empty reply, callJsonBack builds a ChargePriceAdapter,
 * attaches it to the list and fills it with the parsed ChargePriceModel items.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.ChargePriceAdapter;
import com.zenvonex.teld.app.bean.ChargePriceModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看充电单价
 */
public class ChargePriceTimeActivity extends ActionBarActivity implements View.OnClickListener {

    private ListView priceList;

    /**
     * Both keep "0" when the extras are missing, because the try block swallows the exception from
     * a null bundle.
     */
    String stationId = "0";
    String pileCode = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tariff_charge_time);

        priceList = (ListView) findViewById(R.id.listview_price);

        try {
            Bundle data = getIntent().getExtras();
            stationId = data.getString("stationId", "0");
            // The extra key is "PileCode" with a capital P, unlike "stationId".
            pileCode = data.getString("PileCode", "0");
        } catch (Exception ex) {
        }

        findViewById(R.id.left_layout).setOnClickListener(this);
        WebHelper helper = new WebHelper();
        helper.setServiceIp("https://baseapi.evcharge.example/api/");
        helper.setModule("GetPilePrice/StaV2");
        helper.setMethod(WebMethod.GET);
        helper.setNeedSIDFlag(2);
        List<WebParam> params = new ArrayList<WebParam>();
        // Only the pile code is sent to the price service.
        params.add(new WebParam("PileCode", pileCode));
        connWebService(helper, params,0);

        skinConfig();
    }

    @Override
    public void callJsonBack(String JsonBack, int requestCode) {

        switch (requestCode) {
            case 0 :
                //解析JSON返回值，用BaseBean来接收
                BaseBean tempBean = CommonUtils.parseBaseBean(JsonBack);

                if (CommonUtils.isSameText(tempBean.getState(), "1")) {

                    List<ChargePriceModel> models = JSON.parseArray(tempBean.getData(), ChargePriceModel.class);

                    // A null or empty list leaves the list view without an adapter, so it stays
                    // blank.
                    if (models != null && models.size() > 0) {
                        // A new adapter is created for each successful reply instead of reusing
                        // one.
                        ChargePriceAdapter adapter = new ChargePriceAdapter(ChargePriceTimeActivity.this);
                        priceList.setAdapter(adapter);
                        adapter.prices.clear();
                        adapter.prices.addAll(models);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // Failed replies are handed to CommonUtils.checkResponse with the raw JSON.
                    CommonUtils.checkResponse(this, JsonBack);
                }

                break;
        }

    }

    @Override
    public void configActionBar() {
        TextView titleText = (TextView) findViewById(R.id.top_title_name);
        titleText.setText("充电单价");
        setAnimLoadingFlag(true);
        setAnimProsgressFlag(true);
    }

    @Override
    public void skinConfig() {
        findViewById(R.id.top_menu).setBackgroundResource(R.color.skin_top_menu);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_layout:
                onBackPressed();
                break;
        }
    }

}
