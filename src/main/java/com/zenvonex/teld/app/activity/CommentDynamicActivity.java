/*
 * Shows the replies the user has received as a paged pull-to-refresh list. loadPage asks for one
 * page of 20 rows (mark 12), and callJsonBack adopts the page number the server returns, clears
 * the gathered rows on page 1, appends the new rows and sets the no-more-data flag from pageCount.
 * onResume and onRefresh restart at page 1, onLoadMore moves pageNum ahead before requesting, and
 * requestJsonOnError moves it back.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.CommentDynamicAdapter;
import com.zenvonex.teld.app.bean.CommentDynamicRowsModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class CommentDynamicActivity extends ActionBarActivity implements
		XListViewListener {

	private XListView listView;
	private CommentDynamicAdapter adapter;

	/**
	 * 1-based page number, advanced by onLoadMore and overwritten with the server's pageNum when a
	 * reply arrives.
	 */
	private int pageNum = 1;
	/**
	 * Set by onLoadMore; loadPage passes it to setAnimProsgressFlag.
	 */
	private boolean loadingMore = false;

	/**
	 * Rows gathered over all pages; callJsonBack hands this same list object to the adapter.
	 */
	private List<CommentDynamicRowsModel> rows = new ArrayList<CommentDynamicRowsModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_dynamic);

		setAnimMagin(DensityUtil.dipToPx(50), 0, 0, 0);
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(true);
		teldBaseLayout.showLoading();

		CommonUtils.setTitleBar(this, "我收到的回复");

		listView = (XListView) findViewById(R.id.comment_dynamic_list);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		adapter = new CommentDynamicAdapter(this);

		listView.setAdapter(adapter);
		skinConfig();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume requests the first page again with the loading animation shown.
		pageNum = 1;
		loadPage(pageNum, true);
	}

	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dipToPx(50), 0, 0, 0);
		setAnimLoadingFailureFlag(true);
	}

	@Override
	public void skinConfig() {
		switch (AppState.skinType) {
		case 1: {
			listView.setRefreshAnim(R.anim.skin1_anim);
		}
			break;
		case 2: {
			listView.setRefreshAnim(R.anim.skin2_anim);
		}
			break;
		default: {

		}
			break;
		}
	}

	/**
	 * The pageNum parameter shadows the field; flagLoading is true from onResume and false from
	 * pull gestures, so gestures don't bring up the full loading animation.
	 */
	private void loadPage(int pageNum, boolean flagLoading) {

		setAnimMagin(DensityUtil.dipToPx(50), 0, 0, 0);
		setAnimProsgressFlag(loadingMore);
		setAnimLoadingFlag(flagLoading);

		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.example/api/");
		helper.setModule("TrendsDynamic/GetAllReplyList");
		helper.setNeedSIDFlag(1);
		helper.setMethod(WebHelper.WebMethod.GET);

		List<WebParam> list = new ArrayList<WebParam>();
		list.add(new WebParam("pageNum", String.valueOf(pageNum)));
		list.add(new WebParam("itemNumPerPage", "20"));

		connWebService(helper, list, 12);
	}

	@Override
	public void callJsonBack(String json, int mark) {
		BaseBean bean = CommonUtils.parseBaseBean(json);
		if (CommonUtils.isSameText(bean.getState(), "1")) {
			JSONObject jobj = JSONObject.parseObject(bean.getData());
			// Page 1 clears the gathered rows, so a refresh replaces the list instead of appending
			// to it.
			pageNum = Integer.valueOf(jobj.get("pageNum").toString());
			if (Integer.valueOf(jobj.get("pageNum").toString()) == 1) {
				rows.clear();
			}
			List<CommentDynamicRowsModel> list = JSONObject.parseArray(jobj
					.getString("rows").toString(),
					CommentDynamicRowsModel.class);

			// Each new row's content is wrapped in double quotes for display, so hello becomes
			// "hello"; earlier pages are not touched, so nothing is quoted twice.
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setContent(
						"\"" + list.get(i).getContent() + "\"");
			}

			rows.addAll(list);

			adapter.rows = rows;
			adapter.notifyDataSetChanged();
			listView.setVisibility(View.VISIBLE);
			// 配置LISTVIEW
			listView.stopRefresh();
			listView.stopLoadMore();
			// With pageNum 3 and pageCount 3 the no-more-data flag is set; with pageNum 2 it is
			// cleared so more can load.
			if (pageNum >= Integer.valueOf(jobj.get("pageCount").toString())) {
				listView.setNoMoreDataFlag(true);
			} else {
				listView.setNoMoreDataFlag(false);
			}

		} else {
			DensityUtil.showToast(this, bean.getErrmsg(), 0);
		}

	}

	@Override
	public void requestJsonOnError(int mark, WebListAsset asset) {
		super.requestJsonOnError(mark, asset);
		// Undoes onLoadMore's increment so the next load-more asks for the same page again: a
		// failed request for page 3 leaves pageNum at 2, and page 1 is never lowered.
		if (pageNum > 1) {
			pageNum--;
		}

		// 配置LISTVIEW
		listView.stopRefresh();
		listView.stopLoadMore();
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);

	}

	@Override
	public final void onRefresh() {
		pageNum = 1;
		loadPage(pageNum, false);
	}

	@Override
	public final void onLoadMore() {
		loadingMore = true;
		// Incremented before the request; callJsonBack then replaces it with the page number the
		// server returns.
		pageNum++;
		loadPage(pageNum, false);
	}

}
