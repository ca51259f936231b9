/*
 * Lists system messages in pages of 20 and lets the user open one, mark all as read, or select
 * several and delete them. Each request carries a flag that routes its response in callJsonBack: 0
 * for a page of notices, 1 for mark-read and 2 for delete, where a successful delete reloads from
 * page 1 through onRefresh. onCreate shows the loading view and posts SysNoticeLoadTask after 50
 * ms; onResume posts SysNoticeResumeTask after 200 ms. The fields pageNum and firstPage hold the
 * paging state. The fields notice and readAll record which items a pending mark-read request
 * refers to until its response arrives.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.SysNoticeAdapter;
import com.zenvonex.teld.app.bean.SysNoticeInfo;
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

public class SysNoticeActivity extends ActionBarActivity implements View.OnClickListener, XListViewListener {
	public XListView listView;
	Button editButton, deleteButton, readAllButton;
	LinearLayout bottomBar;
	SysNoticeAdapter adapter;
	/**
	 * pageNum is the next page to request; firstPage makes the next list response replace the
	 * notices instead of appending to them.
	 */
	int pageNum = 1;
	boolean firstPage = true, readAll = false;
	/**
	 * Set by openNotice so that a successful flag-1 response can mark this one notice as read.
	 */
	SysNoticeInfo notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_notice);
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(true);
		teldBaseLayout.showLoading();
		skinConfig();
		listView = (XListView) findViewById(R.id.lvSys);
		// The adapter is created here, but it is attached to the list only in initViews.
		adapter = new SysNoticeAdapter(this);
		listView.setPullLoadEnable(true);
		new Handler().postDelayed(new SysNoticeLoadTask(this), 50);
	}

	@Override
	protected void onResume() {
		super.onResume();
		new Handler().postDelayed(new SysNoticeResumeTask(this), 200);
	}

	// Sets up the list view, the edit bar and its buttons
	static void initViews(SysNoticeActivity activity) {
		// bottomBar and the edit, delete and read-all buttons are assigned only in this method,
		// and onClick and callJsonBack dereference them.
		activity.listView.setPullRefreshEnable(true);
		activity.listView.setXListViewListener(activity);
		switch (AppState.skinType) {
			case 1:
				activity.listView.setRefreshAnim(R.anim.skin1_anim);
				break;
			case 2:
				activity.listView.setRefreshAnim(R.anim.skin2_anim);
				break;
		}
		activity.findViewById(R.id.btnBack).setOnClickListener(activity);
		activity.bottomBar = (LinearLayout) activity.findViewById(R.id.bottom_bar);
		activity.bottomBar.setVisibility(View.GONE);
		activity.deleteButton = (Button) activity.findViewById(R.id.btnDa);
		activity.readAllButton = (Button) activity.findViewById(R.id.btnRa);
		activity.deleteButton.setOnClickListener(activity);
		activity.readAllButton.setOnClickListener(activity);
		activity.editButton = (Button) activity.findViewById(R.id.btnEdit);
		activity.editButton.setOnClickListener(activity);
		activity.editButton.setVisibility(View.VISIBLE);
		activity.editButton.setText("编辑");
		activity.editButton.setTextColor(activity.getResources().getColorStateList(R.color.topbarright_text));
		activity.editButton.setHeight(DensityUtil.dip2px(30.0F));
		activity.listView.setAdapter(activity.adapter);
		CommonUtils.applyButtonSkin(activity, activity.deleteButton);
		switch (AppState.skinType) {
			case 1:
				activity.readAllButton.setBackgroundResource(R.drawable.btn_read_all_skin1);
				break;
			case 2:
				activity.readAllButton.setBackgroundResource(R.drawable.btn_read_all_skin2);
				break;
		}
	}

	public final void openNotice(int index) {
		// index refers to adapter.notices. The mark-read request runs without loading animations,
		// and the notice's jumpTo URL opens in WebViewActivity with noShareFlag set to true.
		notice = adapter.notices.get(index);
		markRead(notice.getID(), false);
		Bundle bundle = new Bundle();
		bundle.putString("loadUrl", adapter.notices.get(index).getJumpTo());
		bundle.putBoolean("noShareFlag", true);
		startNextActivity(bundle, WebViewActivity.class);
	}

	@Override
	public void onClick(View v) {
		DensityUtil.hideSoftInput(SysNoticeActivity.this);
		switch (v.getId()) {
			case R.id.btnBack:
				onBackPressed();
				return;
			case R.id.btnEdit:
				if (bottomBar.getVisibility() == View.VISIBLE) {
					bottomBar.setVisibility(View.GONE);
					editButton.setText("编辑");
					adapter.setEditMode(false);
				} else {
					bottomBar.setVisibility(View.VISIBLE);
					editButton.setText("取消");
					adapter.setEditMode(true);
				}
				adapter.notifyDataSetChanged();
				return;
			case R.id.btnRa:
				// "*" makes markRead set readAll, so the response marks every loaded notice. The
				// selection is cleared without waiting for that response.
				markRead("*", true);
				adapter.getSelectedIds().clear();
				return;
			case R.id.btnDa:
				if (adapter.getSelectedIds().size() <= 0) {
					DensityUtil.showToast(SysNoticeActivity.this, "请选择需要删除的系统消息", Toast.LENGTH_SHORT);
					return;
				} else {
					// Joins the selected IDs with commas and no trailing comma, so selections a, b
					// and c become "a,b,c".
					String ids = "";
					for (int i = 0; i < adapter.getSelectedIds().size(); i++) {
						if (i + 1 == adapter.getSelectedIds().size()) {
							ids += adapter.getSelectedIds().get(i);
						} else {
							ids += adapter.getSelectedIds().get(i) + ",";
						}
					}
					setAnimLoadingFlag(true);
					setAnimProsgressFlag(true);
					WebHelper wh = new WebHelper();
					wh.setServiceIp("https://smsapi.charging.example/api/");
					// The IDs go in the query string of the module path, and the parameter list
					// stays empty. Flag 2 routes the result to the delete branch, and the
					// selection is cleared before that result arrives.
					wh.setModule("SystemMessage?smId=" + ids);
					wh.setMethod(WebMethod.POST);
					wh.setNeedSIDFlag(1);
					List<WebParam> params = new ArrayList<WebParam>();
					connWebService(wh, params, 2);
					adapter.getSelectedIds().clear();
					return;
				}
		}
	}

	@Override
	public void configActionBar() {
		((TextView) findViewById(R.id.title_text)).setText("系统消息");
		setAnimMagin(DensityUtil.dip2px(50.0F), 0, 0, 0);
		setAnimLoadingFailureFlag(true);
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
	}

	@Override
	public void callJsonBack(String result, int flag) {
		switch (flag) {
			case 0:
				BaseBean bb = CommonUtils.parseBaseBean(result);
				if (CommonUtils.isSameText(bb.getState(), "1")) {
					NoticeListHelper nlh = JSONObject.parseObject(bb.getData(), NoticeListHelper.class);
					if (nlh == null) {
						// A null parse result leaves early, without touching paging or refreshing
						// the adapter.
						break;
					}
					// pageCount stays 0 if the text does not parse, and pageNum is always at least
					// 1, so the list is then treated as having no more data.
					int pageCount = 0;
					try {
						pageCount = Integer.parseInt(nlh.getPageCount());
					} catch (Exception e) {
					}
					// This compares the page just received, before pageNum is incremented: at
					// pageNum 2 of 5 load-more stays on, and at 5 of 5 it stops.
					if (pageNum >= pageCount) {
						listView.setNoMoreDataFlag(true);
					} else {
						listView.setNoMoreDataFlag(false);
					}
					
					if (firstPage) {
						adapter.notices.clear();
					}
					adapter.notices.addAll(nlh.getRows());
					// The edit controls are hidden when no notices are listed at all.
					if(adapter.notices.size()<=0){
						editButton.setVisibility(View.GONE);
						bottomBar.setVisibility(View.GONE);
					}
					pageNum++;
					firstPage = false;
				} else {
					CommonUtils.checkResponse(this, result);
				}
				adapter.notifyDataSetChanged();
				break;
			case 1:
				bb = CommonUtils.parseBaseBean(result);
				if (CommonUtils.isSameText(bb.getState(), "1")) {
					// readAll and notice are whatever the most recent markRead call left behind.
					if (readAll) {
						for (int i = 0; i < adapter.notices.size(); i++) {
							adapter.notices.get(i).setRead("1");
						}
					} else if (notice != null) {
						notice.setRead("1");
					}
					adapter.notifyDataSetChanged();
				} else {
					CommonUtils.checkResponse(this, result);
				}
				break;
			case 2:
				bb = CommonUtils.parseBaseBean(result);
				if (CommonUtils.isSameText(bb.getState(), "1")) {
					// Reloads from page 1 so the deleted messages disappear from the list.
					onRefresh();
					DensityUtil.showToast(SysNoticeActivity.this, "删除消息成功", Toast.LENGTH_SHORT);
				} else {
					CommonUtils.checkResponse(this, result);
				}
				break;
		}
	}

	@Override
	public void skinConfig() {
		this.findViewById(R.id.nav).setBackgroundResource(R.color.bgcolor_topfoot);
	}

	@Override
	public final void onRefresh() {
		pageNum = 1;
		firstPage = true;
		loadNotices();
	}

	@Override
	public final void onLoadMore() {
		// Keeps the loaded notices, so the next page is appended.
		firstPage = false;
		loadNotices();
	}

	public final void loadNotices() {
		WebHelper wh = new WebHelper();
		wh.setServiceIp("https://smsapi.charging.example/api/");
		wh.setModule("SystemMessage");
		wh.setMethod(WebMethod.GET);
		wh.setNeedSIDFlag(1);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("pageNum", pageNum + ""));
		params.add(new WebParam("itemNumPerPage", "20"));
		connWebService(new WebListAsset(SysNoticeActivity.this, params, wh, 0));
	}

	private void markRead(String id, boolean flag) {
		// flag turns the loading animations on or off: read-all passes true, and opening a single
		// notice passes false.
		setAnimLoadingFlag(flag);
		setAnimProsgressFlag(flag);
		WebHelper wh = new WebHelper();
		// The readAll field is set here, before the request is sent, because the flag-1 handler
		// needs it to decide what to mark.
		if (TextUtils.equals(id, "*")) {
			readAll = true;
		} else {
			readAll = false;
		}
		wh.setServiceIp("https://smsapi.charging.example/api/");
		wh.setModule("SystemMessageRead?smrId=" + id);
		wh.setMethod(WebMethod.POST);
		wh.setNeedSIDFlag(1);
		List<WebParam> params = new ArrayList<WebParam>();
		connWebService(new WebListAsset(SysNoticeActivity.this, params, wh, 1));
	}

	@Override
	public void requestJsonOnError(int flag, WebListAsset asset) {
		super.requestJsonOnError(flag, asset);
		listView.stopLoadMore();
		listView.stopRefresh();
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
	}

	@Override
	public void requestJsonOnSucceed(String responseStr, int flag) {
		super.requestJsonOnSucceed(responseStr, flag);
		listView.stopLoadMore();
		listView.stopRefresh();
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
	}
}
