/*
 * Shows the message centre as a fixed list of four rows (system messages, feedback, replies,
 * private messages), each with the latest text and an unread count. Data comes from a
 * NoticeSysInfo passed in the intent, and is fetched again from the server on every resume and on
 * pull-to-refresh with request code 5. A successful reply replaces noticeSysInfo and
 * refreshNoticeList rebuilds the rows; the success and error callbacks both reset the list's pull
 * state.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.NoticeFragAdapter;
import com.zenvonex.teld.app.bean.NoticeSysInfo;
import com.zenvonex.teld.app.entity.NoticeFragInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;

/**
 * 消息中心
 */
public class NoticeActivity extends ActionBarActivity implements
        View.OnClickListener, XListViewListener {

    XListView listView;
    NoticeFragAdapter adapter;

    /**
     * 系统消息
     */
    public NoticeSysInfo noticeSysInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ntcfm_main);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Lets the list show counts at once, before the resume request returns.
            noticeSysInfo = (NoticeSysInfo) bundle.getSerializable("noticeSysInfo");
        }

        listView = (XListView) findViewById(R.id.actntcfm_main_list);

        findViewById(R.id.leftbtn).setOnClickListener(this);

        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));

        listView.setOnItemClickListener(new NoticeItemClickListener(this));
        adapter = new NoticeFragAdapter(this);
        listView.setAdapter(adapter);

        // Fills the rows from the intent data or placeholders right away, so the list is never
        // empty while the request is pending.
        refreshNoticeList();
        listView.setAdapter(adapter);

        // Only pull-to-refresh is enabled; load-more is off, which is why onLoadMore does nothing.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        skinConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 每次界面resume都去检查下是否有未读消息
         */
        loadUnreadMessages();
    }

    private void loadUnreadMessages() {
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://smsapi.evcharge.example/api/");
        webHelper.setModule("MessageNotification/GetAllNotReadMsg");
        webHelper.setMethod(WebHelper.WebMethod.GET);
        webHelper.setNeedSIDFlag(1);
        ArrayList<WebParam> params = new ArrayList<WebParam>();
        // Sends no extra parameters; code 5 routes the reply to callJsonBack and the session-ID
        // flag is set.
        connWebService(new WebListAsset(NoticeActivity.this, params,
                webHelper, 5));
    }

    /**
     * 刷新消息列表
     */
    private void refreshNoticeList() {
        // Clears first so that each call leaves exactly four rows in the same order and never
        // piles up duplicates.
        adapter.notices.clear();
        if (this.noticeSysInfo == null) {
            // With no data every row gets a fixed prompt and a count of 0.
            adapter.notices.add(new NoticeFragInfo(R.drawable.notice_system
                    , "系统消息", "您暂时没有系统消息", 0));
            adapter.notices.add(new NoticeFragInfo(R.drawable.notice_myoption
                    , "我的反馈", "我们的进步离不开您的每一个建议", 0));
            adapter.notices.add(new NoticeFragInfo(R.drawable.notice_myreply
                    , "我收到的回复", "“您暂时没有动态回复", 0));
            adapter.notices.add(new NoticeFragInfo(R.drawable.notice_myrecommendation
                    , "我的私信", "您暂时没有私信", 0));
        } else {
            adapter.notices.add(new NoticeFragInfo(R.drawable.notice_system
                    , "系统消息", noticeSysInfo.getLastSysMsg(), noticeSysInfo
                    .getSysMsgCount()));
            adapter.notices.add(new NoticeFragInfo(R.drawable.notice_myoption
                    , "我的反馈", noticeSysInfo.getLastFeedback(), noticeSysInfo
                    .getFeedbackCount()));
            adapter.notices.add(new NoticeFragInfo(R.drawable.notice_myreply,
                    "我收到的回复", noticeSysInfo.getLastTrendCommentary(),
                    noticeSysInfo.getTrendCommentaryCount()));
            adapter.notices.add(new NoticeFragInfo(R.drawable.notice_myrecommendation,
                    "我的私信", noticeSysInfo.getLastPrivateMsg(), noticeSysInfo
                    .getPrivateMsgCount()));
        }
        // Needed because the rows were edited directly in adapter.notices, which the list does not
        // watch.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void skinConfig() {
        findViewById(R.id.actionbar_layout).setBackgroundResource(R.color.btn_green_normal);
        // Skins 1 and 2 each get their own refresh animation; any other value keeps the list's
        // default.
        switch (AppState.skinType) {
            /** 第一套自然 */
            case 1:
                listView.setRefreshAnim(R.anim.skin1_anim);
                break;
            /** 第二套都市 */
            case 2:
                listView.setRefreshAnim(R.anim.skin2_anim);
                break;
            default:
                break;
        }
    }


    @Override
    public void callJsonBack(String result, int requestCode) {
        switch (requestCode) {
            case 5:
                /**
                 * 消息中心，系统消息的数据获取
                 */
                BaseBean baseBean = CommonUtils.parseBaseBean(result);
                // State "1" means success; anything else goes to checkResponse with the raw reply,
                // and the rows keep their old data.
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    noticeSysInfo = JSONObject.parseObject(baseBean.getData(),
                            NoticeSysInfo.class);
                    refreshNoticeList();
                } else {
                    CommonUtils.checkResponse(NoticeActivity.this, result);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void configActionBar() {
        TextView title = (TextView) this.findViewById(R.id.titlebar_text);
        title.setText("消息中心");
        setAnimProsgressFlag(true);
        setAnimLoadingFlag(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbtn:
                onBackPressed();
                break;
            default:
                break;

        }
    }

    @Override
    public final void onRefresh() {
        // Turns off the loading flag that configActionBar set, so the pull header is the only sign
        // of progress during a refresh.
        setAnimLoadingFlag(false);
        loadUnreadMessages();
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public void requestJsonOnError(int requestCode, WebListAsset asset) {
        super.requestJsonOnError(requestCode, asset);
        // Stops both the refresh and load-more indicators on failure as well as success, so the
        // pull header never stays spinning.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void requestJsonOnSucceed(String result, int requestCode) {
        super.requestJsonOnSucceed(result, requestCode);
        listView.stopRefresh();
        listView.stopLoadMore();
    }

}
