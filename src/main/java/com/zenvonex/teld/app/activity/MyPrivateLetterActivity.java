/*
 * Shows the user's private-letter conversations in a paged pull-to-refresh list and can delete one
 * conversation. Returning to the screen, pulling to refresh and loading more all go through
 * loadLetterPage, which sends a paged request on connection 12. callJsonBack handles that reply:
 * it empties the adapter's list for page 1, appends the page's rows and sets the no-more-data flag
 * from pageNum and pageCount. Deletion sends connection 13 and, on success, removes selectedLetter
 * from the adapter, so selectedLetter has to hold the deleted conversation before
 * deleteLetterGroup is called. The request side and the reply handlers share the pageNum field.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.PrivateLetterAdapter;
import com.zenvonex.teld.app.bean.MyPrivateLetterListModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.TeldLockerXListView;

import java.util.ArrayList;
import java.util.List;

public class MyPrivateLetterActivity extends ActionBarActivity implements
		com.zenvonex.teld.libs.widget.listview.XListViewListener{

	/**
	 * Page last requested or confirmed by the server. onLoadMore raises it before the reply
	 * arrives, and requestJsonOnError lowers it again if that request fails.
	 */
	private int pageNum = 1;
	/**
	 * Total pages from the last list reply. It stays 0 until a reply carries a pageCount that
	 * parses.
	 */
	private int pageCount;
	private boolean initialLoad = true;
	MyPrivateLetterListModel selectedLetter;
	PrivateLetterAdapter adapter;
	private Button actionButton;
	public TeldLockerXListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_private_letter);
		setAnimMagin(DensityUtil.dip2px(50), 0, 0, 0);
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(true);
		teldBaseLayout.showLoading();
		CommonUtils.setTitleBar(this, "我的私信");
		listView = (TeldLockerXListView) findViewById(R.id.private_letter_list);
		actionButton=(Button)findViewById(R.id.btn_bar_right);
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setBackgroundResource(R.drawable.title_search_icon);
		actionButton.setOnClickListener(new PrivateLetterSearchClickListener(MyPrivateLetterActivity.this));
		listView.setOnTeldItemClicked(new PrivateLetterItemListener(MyPrivateLetterActivity.this));
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(MyPrivateLetterActivity.this);
		// Only skin types 1 and 2 get a custom refresh animation; any other value keeps the list's
		// default.
		switch (AppState.skinType) {
		case 1:
			listView.setRefreshAnim(R.anim.skin1_anim);
			break;
		case 2:
			listView.setRefreshAnim(R.anim.skin2_anim);
			break;
		}
		adapter = new PrivateLetterAdapter(MyPrivateLetterActivity.this);
		listView.setAdapter(adapter);
		listView.setAnimResId(R.id.private_letter_item_content);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to the screen reloads from page 1, which replaces the list.
		pageNum = 1;
		loadLetterPage(pageNum);
		initialLoad = false;
	}

	//读取私信列表
	private void loadLetterPage(int pageNum) {
		// Asks for one page of 20 conversations, with the reply on connection 12. The page number
		// echoed in the reply, not this argument, decides whether the list is cleared.
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.service.example/api/");
		webHelper.setModule("UserPrivateMsg/GetPCGUList");
		webHelper.setNeedSIDFlag(1);
		webHelper.setMethod(WebMethod.GET);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("pageNum", pageNum+""));
		params.add(new WebParam("itemNumPerPage", "20"));
		this.connWebService(webHelper, params, 12);	
	}

	//删除私信会话
	void deleteLetterGroup(String groupId) {
		// Turns on the progress animation for the delete; requestJsonOnSucceed or
		// requestJsonOnError turns both flags off again.
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.service.example/api/");
		webHelper.setModule("UserPrivateMsg/DelUPCGroup");
		webHelper.setNeedSIDFlag(1);
		webHelper.setMethod(WebMethod.GET);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("pCGId", groupId));
		this.connWebService(webHelper, params, 13);
	}


	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dip2px(50), 0, 0, 0);
		setAnimLoadingFailureFlag(true);
	}

	@Override
	public void skinConfig() {

	}

	@Override
	public void callJsonBack(String json, int connId) {
		switch (connId) {
		case 12:
			BaseBean listResult = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(listResult.getState(), "1")) {
				JSONObject pageData = JSONObject.parseObject(listResult.getData());
				// pageNum is overwritten with the page the server says it served, and a page-1
				// reply empties the list first, so a refresh replaces the rows instead of
				// appending them.
				int curPageNumber = Integer.valueOf(pageData.get("pageNum").toString());
				pageNum = curPageNumber;
				if(curPageNumber==1) {
					this.adapter.letters.clear();
				}
				List<MyPrivateLetterListModel> ts = JSONObject.parseArray(pageData.get("rows").toString(),MyPrivateLetterListModel.class);
				// Null rows leave the list as it was, but the no-more-data flag and the redraw
				// below still run.
				if(ts!=null)this.adapter.letters.addAll(ts);
				try {
					// If pageCount is missing or not a number, the exception is ignored and the
					// previous pageCount is kept; with the initial 0, every page then counts as
					// the last.
					pageCount = Integer.valueOf(pageData.get("pageCount").toString());
				} catch (Exception e) {
				}
				// Example: pageNum 2 with pageCount 3 keeps load-more available, while pageNum 3
				// with pageCount 3 marks the end.
				if (pageNum >= pageCount) {
					this.listView.setNoMoreDataFlag(true);
				} else {
					this.listView.setNoMoreDataFlag(false);
				}
				adapter.notifyDataSetChanged();
			} else {
				DensityUtil.showToast(this, listResult.getErrmsg(), Toast.LENGTH_SHORT);
			}
			break;
		case 13://删除
			BaseBean deleteResult = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(deleteResult.getState(), "1")) {
				DensityUtil.showToast(this, "删除成功", Toast.LENGTH_SHORT);
				// Removes the stored selectedLetter rather than anything taken from the reply, so
				// the local list changes only when the server reports success.
				adapter.letters.remove(selectedLetter);
				adapter.notifyDataSetChanged();
			} else {
				CommonUtils.checkResponse(this, json);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void requestJsonOnSucceed(String jsonStr, int connId) {
		// Clears both animation flags before handing the reply to the base class, then stops the
		// list's refresh and load-more indicators for whichever request finished.
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
		super.requestJsonOnSucceed(jsonStr, connId);
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void requestJsonOnError(int connId, WebListAsset webListAsset) {
		super.requestJsonOnError(connId, webListAsset);
		// Undoes onLoadMore's early increment for a failed list request. For example, a failed
		// load of page 4 returns pageNum to 3, so the next pull asks for page 4 again. Page 1 is
		// never lowered.
		if (connId == 12 && pageNum > 1) {
			pageNum = pageNum - 1;
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
	}
	
	@Override
	public final void onRefresh() {
		pageNum = 1;
		loadLetterPage(pageNum);
	}
	
	@Override
	public final void onLoadMore() {
		// Increments before the request so the new page number travels with it; callJsonBack later
		// replaces it with the server's value.
		pageNum = pageNum + 1;
		loadLetterPage(pageNum);
	}
}
