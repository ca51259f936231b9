/*
 * Lists the user's personal charging-pile orders page by page in a pull-to-refresh XListView.
 * loadRecords sends a GET for one page of 20 items under callback id 12. callJsonBack clears the
 * shared list when the reply reports page 1, appends the page's orders, and sets the load-more and
 * no-more-data states. onRefresh resets the page to 1, onLoadMore advances it, and
 * requestJsonOnError steps an advance back.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.PileRecordAdapter;
import com.zenvonex.teld.app.bean.PileChargeOrderModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class PersonalPileChargeRecordActivity extends ActionBarActivity implements XListViewListener
{
    /**
     * Holds only the most recent page, and is replaced by each successful reply.
     */
    private List<PileChargeOrderModel> chargeOrders = new ArrayList<PileChargeOrderModel>();
    /*
    充电记录
     */
    private XListView listView;
    private PileRecordAdapter adapter;

    /**
     * The accumulated list shown by the adapter. It is handed over at construction and again
     * through setOrders after each reply.
     */
    List<PileChargeOrderModel> displayedOrders = new ArrayList<PileChargeOrderModel>();

    /**
     * Total pages reported by the server, compared with currentPage to set the no-more-data flag.
     */
    private int pageCount;
    private int currentPage = 1;
    /**
     * Set true by onLoadMore and not cleared anywhere in this class, so from then on every load
     * passes true to setAnimProsgressFlag.
     */
    private boolean loadingMore = false;
    String recordTag;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_record);

        // The first load shows the full loading screen right away, before the request is sent.
        this.setAnimProsgressFlag(false);
        this.setAnimLoadingFlag(true);
        this.teldBaseLayout.showLoading();

        CommonUtils.setTitleBar(this, "我的个人桩订单");

        this.listView = ((XListView)findViewById(R.id.rafchargingrecord_listview));
        this.listView.setOnItemClickListener(new PileChargeRecordItemClickListener(this));
        //设置可上拉加载更多

        this.listView.setPullLoadEnable(true);
        this.listView.setPullRefreshEnable(true);
        this.listView.setXListViewListener(this);


        this.adapter = new PileRecordAdapter(this,displayedOrders);
        this.listView.setAdapter(this.adapter);

        skinConfig();
        // The first request asks for page 1 with isNetLoad true. Refresh and load-more pass false.
        loadRecords(currentPage, true);
    }

    private void loadRecords(int pageNum, boolean isNetLoad) {
        setAnimProsgressFlag(loadingMore);
        setAnimLoadingFlag(isNetLoad);

        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://baseapi.service.example/api/");
        webHelper.setModule("chargeList/PersonalPileV3");
        webHelper.setNeedSIDFlag(1);
        webHelper.setMethod(WebMethod.GET);
        List<WebParam> postParam = new ArrayList<WebParam>();
        postParam.add(new WebParam("pageNum", pageNum+""));
        // The page size is fixed at 20 orders per request.
        postParam.add(new WebParam("itemNumPerPage", "20"));

        // Id 12 ties the reply to its case in callJsonBack and to the page rollback in
        // requestJsonOnError.
        connWebService(webHelper, postParam, 12);
    }

    @Override
    public void configActionBar() {
        // The loading animation gets a 50 dp margin, converted to pixels, in the first margin
        // argument.
        setAnimMagin(DensityUtil.dp2px(50f), 0, 0, 0);
        setAnimLoadingFailureFlag(true);
    }

    @Override
    public void skinConfig(){
        // Skin 1 or 2 chooses the refresh animation. Any other value leaves the list's default.
        switch (AppState.skinType)
        {
            case 1:
                listView.setRefreshAnim(R.anim.skin1_anim);
                break;
            case 2:
                listView.setRefreshAnim(R.anim.skin2_anim);
                break;
        }
    }

    @Override
    public void callJsonBack(String json, int callbackid)
    {
        BaseBean bb = CommonUtils.parseBaseBean(json);
        switch (callbackid)
        {
            case 12:
            {
                if (CommonUtils.isSameText(bb.getState(), "1"))
                {
                    JSONObject jo = JSONObject.parseObject(bb.getData());
                    // The server's currentPage decides the reset, not the field, so a page-1 reply
                    // replaces the list instead of appending to it.
                    if (Integer.valueOf(jo.get("currentPage").toString()) == 1) {
                        displayedOrders.clear();
                    }
                    chargeOrders = JSONObject.parseArray(jo.get("charges").toString(), PileChargeOrderModel.class);
                    displayedOrders.addAll(chargeOrders);
                    adapter.setOrders(displayedOrders);
                    adapter.notifyDataSetChanged();
                    pageCount = Integer.valueOf(jo.get("pageCount").toString());
                    listView.setVisibility(View.VISIBLE);
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    // Load-more stays on only when this page held more than 7 orders. For example,
                    // 8 orders keep it on and 7 turn it off.
                    if(chargeOrders.size()>7)
                        listView.setPullLoadEnable(true);
                    else
                        listView.setPullLoadEnable(false);

                    // For example, currentPage 3 with pageCount 3 sets the no-more-data flag, and
                    // currentPage 2 clears it.
                    if (this.currentPage >= pageCount)this.listView.setNoMoreDataFlag(true);
                    else this.listView.setNoMoreDataFlag(false);
                }
                else
                {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    DensityUtil.showToast(this, bb.getErrmsg(), Toast.LENGTH_SHORT);
                }
                break;
            }
        }
    }

    @Override
    public void requestJsonOnError(int callbackid, WebListAsset error)
    {
        super.requestJsonOnError(callbackid,error);
        listView.stopRefresh();
        listView.stopLoadMore();
        setAnimProsgressFlag(false);
        setAnimLoadingFlag(false);
        // Undoes the step from onLoadMore so the next load asks for the same page again. Page 1 is
        // never lowered.
        if (callbackid == 12 && this.currentPage > 1) this.currentPage--;
    }

    @Override
    public final void onRefresh() {
        // A refresh always restarts at page 1, and its reply clears the list before appending.
        this.currentPage = 1;
        loadRecords(currentPage, false);
    }

    @Override
    public final void onLoadMore()
    {
        this.loadingMore = true;
        // The page number is advanced before the request. If the request fails, it is stepped back.
        this.currentPage = (1 + this.currentPage);
        loadRecords(currentPage, false);
    }
}
