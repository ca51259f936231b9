/*
 * Shows the user's feedback as a paged list with pull-to-refresh and load-more. loadPage requests
 * page pageNum with 20 items under request code 0. callJsonBack appends the rows, advances
 * pageNum, and sets the no-more-data flag by comparing against the server's pageCount. firstLoad
 * decides whether the adapter is cleared before the rows are appended. onRefresh restarts at page
 * 1 with clearing; onLoadMore appends the next page. The success and error hooks both stop the
 * list's refresh and load-more indicators.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.FeedBackListAdapter;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.TeldLockerXListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈列表
 */
public class FeedBackListActivity extends ActionBarActivity implements View.OnClickListener, XListViewListener {
    /**
     * 反馈列表
     */
    public TeldLockerXListView listView;
    /**
     * 反馈列表适配器
     */
    FeedBackListAdapter adapter;
    /**
     * 当前页
     */
    int pageNum = 1;

    /**
     * 判断是否第一次加载
     */
    boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_list);
        this.setAnimProsgressFlag(false);
        this.setAnimLoadingFlag(true);
        // The loading view stays until the first response reaches the request hooks, which clear
        // the loading flags.
        teldBaseLayout.showLoading();
        listView = (TeldLockerXListView) findViewById(R.id.fbl_listview_id);
        adapter = new FeedBackListAdapter(this);
        skinConfig();
        // The list is set up through a posted runnable; onResume posts a refresh that loads the
        // first page on every resume, including the first.
        new Handler().postDelayed(new FeedBackListLoadRunnable(this), 50L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Handler().postDelayed(new FeedBackListRefreshRunnable(this), 200L);
    }

    /**
     * 初始化列表及标题栏按钮
     */
    static void initListView(FeedBackListActivity activity) {
        // Pull-load and pull-refresh callbacks go to this activity's onLoadMore and onRefresh.
        activity.listView.setAnimResId(R.id.feedback_item_content);
        activity.listView.setPullLoadEnable(true);
        activity.listView.setPullRefreshEnable(true);
        activity.listView.setXListViewListener(activity);
        // Skin types 1 and 2 pick their own refresh animation; any other value keeps the default
        // one.
        switch (AppState.skinType) {
            case 1:
                activity.listView.setRefreshAnim(R.anim.skin1_anim);
                break;
            case 2:
                activity.listView.setRefreshAnim(R.anim.skin2_anim);
                break;
            default:
                break;
        }
        activity.listView.setOnTeldItemClicked(new FeedBackListItemListener(activity));
        activity.findViewById(R.id.ab_back).setOnClickListener(activity);
        Button button = (Button) activity.findViewById(R.id.ab_oper_child0_id);
        button.setOnClickListener(activity);
        button.setVisibility(View.VISIBLE);
        // Turns the header operation button into a suggestion button; onClick opens
        // OptionReceiveActivity with myType "1".
        button.setText("提意见");
        button.setTextColor(activity.getResources().getColorStateList(R.color.topbarright_text));
        activity.listView.setAdapter(activity.adapter);
    }

    @Override
    public void onClick(View v) {
        DensityUtil.hideSoftInput(this);
        switch (v.getId()) {
            case R.id.ab_back:
                onBackPressed();
                break;
            case R.id.ab_oper_child0_id:
                Bundle bundle = new Bundle();
                bundle.putString("myType", "1");
                startNextActivity(bundle, OptionReceiveActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void configActionBar() {
        ((TextView) findViewById(R.id.ab_title_text_id)).setText("我的反馈");
        // Offsets the loading animation by 50 dp from the left and enables its loading, failure
        // and progress states.
        setAnimMagin(DensityUtil.dip2px(50.0F), 0, 0, 0);
        this.setAnimLoadingFailureFlag(true);
        this.setAnimLoadingFlag(true);
        this.setAnimProsgressFlag(true);

    }

    @Override
    public void skinConfig() {
        findViewById(R.id.ab_main_id).setBackgroundResource(R.color.theme_color_ab_main);
    }

    /**
     * 加载当前页反馈列表
     */
    public final void loadPage() {
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://api.evcharge.example/api/");
        webHelper.setModule("Feedback");
        webHelper.setMethod(WebHelper.WebMethod.GET);
        webHelper.setNeedSIDFlag(1);
        List<WebParam> paramList = new ArrayList<WebParam>();
        paramList.add(new WebParam("pageNum", pageNum + ""));
        // The page size is fixed at 20 rows per request.
        paramList.add(new WebParam("itemNumPerPage", "20"));
        connWebService(webHelper, paramList, 0);
    }

    @Override
    public void requestJsonOnError(int reqCode, WebListAsset asset) {
        super.requestJsonOnError(reqCode, asset);
        // Both indicators are stopped, since either a refresh or a load-more may have triggered
        // the request.
        listView.stopRefresh();
        listView.stopLoadMore();
        this.setAnimProsgressFlag(false);
        this.setAnimLoadingFlag(false);
    }

    @Override
    public void requestJsonOnSucceed(String json, int reqCode) {
        super.requestJsonOnSucceed(json, reqCode);
        listView.stopRefresh();
        listView.stopLoadMore();
        this.setAnimProsgressFlag(false);
        this.setAnimLoadingFlag(false);
    }

    @Override
    public void callJsonBack(String json, int reqCode) {
        BaseBean baseBean;
        switch (reqCode) {
            case 0:
                baseBean = CommonUtils.parseBaseBean(json);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    FeedBackListHelper helper = JSONObject.parseObject(
                            baseBean.getData(), FeedBackListHelper.class);
                    // An empty data payload ends the branch without notifying the adapter.
                    if (helper == null) break;
                    int max = 0;
                    try {
                        // If pageCount is missing or not a number, max stays 0, so the check below
                        // always marks the list as having no more data.
                        max = Integer.parseInt(helper.getPageCount());
                    } catch (Exception e) {
                    }
                    // Example: with pageCount "3", page 1 keeps loading enabled and pageNum
                    // becomes 2; on page 3, 3 >= 3 sets the no-more-data flag.
                    if (pageNum >= max) {
                        listView.setNoMoreDataFlag(true);
                    } else listView.setNoMoreDataFlag(false);
                    // Only a first or refresh load replaces the rows; later pages are appended to
                    // the existing ones.
                    if (firstLoad) adapter.items.clear();
                    adapter.items.addAll(helper.getRows());
                    pageNum++;
                    firstLoad = false;
                } else {
                    CommonUtils.checkResponse(this, json);
                }
                // The adapter is notified in both the success and the failure state.
                adapter.notifyDataSetChanged();
                break;
            case 2:
                baseBean = CommonUtils.parseBaseBean(json);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    // A successful delete reloads the list from page 1 before the confirmation
                    // toast is shown.
                    onRefresh();
                    DensityUtil.showToast(this, "删除反馈成功", 0);
                } else {
                    CommonUtils.checkResponse(this, json);
                }
                break;
        }
    }

    @Override
    public final void onRefresh() {
        // Resets paging so the next response clears the adapter and starts again at page 1.
        pageNum = 1;
        firstLoad = true;
        loadPage();
    }

    @Override
    public final void onLoadMore() {
        // Ensures the response is appended; pageNum was already advanced by the previous
        // successful load.
        firstLoad = false;
        loadPage();
    }
}
