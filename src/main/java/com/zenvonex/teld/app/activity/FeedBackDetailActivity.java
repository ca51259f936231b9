/*
 * Shows one feedback thread and lets the user reply to it. onCreate reads feedBackId from the
 * intent and sends a GET under request code 0; callJsonBack case 0 parses the response into
 * detailInfo and refreshes the chat list. onSubmit posts the reply under request code 1 and adds a
 * local entry right away. callJsonBack case 1 clears the input on success, or shows a toast that
 * quotes replyContent on failure. The header call button opens a ConfirmDialog handled by
 * FeedBackCallDialogListener.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.FeedBackDetailAdapter;
import com.zenvonex.teld.app.bean.FeedBackDetailChatInfo;
import com.zenvonex.teld.app.bean.FeedBackDetailInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.FaceView;
import com.zenvonex.teld.app.widget.OnSubmitListener;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 反馈详情
 */
public class FeedBackDetailActivity extends ActionBarActivity implements View.OnClickListener, OnSubmitListener {
    /**
     * 输入布局
     */
    public FaceView faceView;
    /**
     * 回复列表
     */
    ListView listView;
    /**
     * 回复适配器
     */
    FeedBackDetailAdapter chatAdapter;

    /**
     * 反馈Id
     */
    String feedBackId;
    /**
     * 当前回复的内容
     */
    private String replyContent;

    /**
     * 反馈详情信息
     */
    public FeedBackDetailInfo detailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_detail);
        // The intent must carry extras; the id read here is also sent as FBID with every reply in
        // onSubmit.
        feedBackId = this.getIntent().getExtras().getString("feedBackId");
        faceView = (FaceView) this.findViewById(R.id.fbd_face_layout);
        faceView.setGoneFlag(false);
        faceView.setBgFlag(false);
        // The input starts with its submit button disabled, and submissions are routed to this
        // activity's onSubmit.
        faceView.setSubBtnEnabled(false);
        faceView.setOnSubmitListener(this);
        this.findViewById(R.id.ab_back).setOnClickListener(this);
        this.findViewById(R.id.ab_oper_child0_id).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.fbd_listview_id);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        chatAdapter = new FeedBackDetailAdapter(this);
        listView.setAdapter(chatAdapter);
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://api.evcharge.example/api/");
        webHelper.setModule("Feedback");
        webHelper.setMethod(WebHelper.WebMethod.GET);
        webHelper.setNeedSIDFlag(1);
        List<WebParam> paramList = new ArrayList<WebParam>();
        paramList.add(new WebParam("feedBackId", feedBackId));
        // Request code 0 routes the response to the load branch of callJsonBack.
        this.connWebService(webHelper, paramList, 0);
        skinConfig();
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden on every click, before the clicked view is checked.
        DensityUtil.hideSoftInput(this);
        switch (v.getId()) {
            case R.id.ab_back:
                onBackPressed();
                break;
            case R.id.ab_oper_child0_id:
                final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setButtonTexts("呼叫", "取消");
                confirmDialog.setMessage("客服电话：4000-000-000\n7×24小时");
                // The listener receives both this activity and the dialog it belongs to.
                confirmDialog.setCallback(new FeedBackCallDialogListener(this,
                        confirmDialog));
                confirmDialog.show();
                break;
        }
    }

    @Override
    public void configActionBar() {
        ((TextView) findViewById(R.id.ab_title_text_id)).setText("反馈详情");
        // The header operation button is made visible with the call icon; onClick opens the call
        // dialog from it.
        findViewById(R.id.ab_oper_child0_id).setVisibility(View.VISIBLE);
        findViewById(R.id.ab_oper_child0_id).setBackgroundResource(R.drawable.ab_call);
    }

    @Override
    public void skinConfig() {
        findViewById(R.id.ab_main_id).setBackgroundResource(R.color.theme_color_ab_main);
    }

    @Override
    public void callJsonBack(String json, int reqCode) {
        switch (reqCode) {
            case 0:
                BaseBean baseBean = CommonUtils.parseBaseBean(json);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    // detailInfo stays null until this succeeds. onSubmit only shows a reply
                    // locally once this load has finished.
                    detailInfo = JSONObject.parseObject(
                            baseBean.getData(), FeedBackDetailInfo.class);
                    chatAdapter.notifyDataSetChanged();
                    // Selecting a position past the end scrolls the list to its last row.
                    listView.setSelection(chatAdapter.getCount() + 1);
                } else {
                    // Any state other than "1" is passed to checkResponse, and detailInfo keeps
                    // its previous value.
                    CommonUtils.checkResponse(this, json);
                }
                break;
            case 1:
                baseBean = CommonUtils.parseBaseBean(json);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    // On success, the keyboard is hidden and the input is cleared; the locally
                    // added entry stays as it is.
                    faceView.hideKeyboard();
                    faceView.clear();
                } else {
                    // The toast quotes replyContent, which holds the text of the most recent
                    // onSubmit call.
                    DensityUtil.showToast(this, "您刚提交的: \"" + replyContent
                            + "\" 失败,请稍后重试", 0);
                }
                break;
        }
    }

    @Override
    public final void onSubmit(String text) {

        // Kept so that a failed post can be named in the toast shown by callJsonBack case 1.
        replyContent = text;
        setAnimLoadingFlag(false);
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://api.evcharge.example/api/");
        webHelper.setModule("FeedbackReply");
        webHelper.setMethod(WebHelper.WebMethod.POST);
        webHelper.setNeedSIDFlag(1);
        List<WebParam> paramList = new ArrayList<WebParam>();
        paramList.add(new WebParam("FBID", feedBackId));
        paramList.add(new WebParam("Type", "1"));
        paramList.add(new WebParam("Content", text));
        // Request code 1 routes the reply response to the second branch of callJsonBack.
        this.connWebService(webHelper, paramList, 1);
        // Builds the local copy before the server answers. FRType "1" matches the Type parameter
        // sent above, FRID is left empty, and the time is formatted from the current clock.
        FeedBackDetailChatInfo info = new FeedBackDetailChatInfo();
        info.setFRContent(text);
        info.setFRID("");
        info.setFRType("1");
        info.setReplyTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(Calendar.getInstance().getTime()));
        info.setReplyUserID(AppState.currentUser.getUserID());
        info.setReplyUserName(AppState.currentUser.getRealname());
        info.setReplyTimeValue("刚刚");
        // The entry is shown only once the load has filled detailInfo, and a null reply list is
        // created first. A failed post does not remove the entry.
        if (detailInfo != null) {
            if (detailInfo.getFbrVM() == null)
                detailInfo.setFbrVM(new ArrayList<FeedBackDetailChatInfo>());
            detailInfo.getFbrVM().add(info);
            chatAdapter.notifyDataSetChanged();
            listView.setSelection(chatAdapter.getCount() + 1);
        }
    }
}
