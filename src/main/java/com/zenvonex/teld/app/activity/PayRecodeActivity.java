/*
 * Shows the user's recharge history as a paged list with pull-to-refresh and pull-to-load-more.
 * onCreate builds the shared records list, binds the adapter to it and asks for page 1. onRefresh
 * and onLoadMore set pageNum and isRefresh before calling loadRecords, which sends request 11.
 * callJsonBack either replaces or extends the list from the reply, records which page arrived, and
 * uses the returned page count to tell the list whether more pages exist. Server and network
 * failures stop both list indicators so the user can pull again.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.AccountRecordAdapter;
import com.zenvonex.teld.app.bean.AccountRecord;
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

/**
 * 充值记录
 *
 */
public class PayRecodeActivity extends ActionBarActivity implements XListViewListener {
	private XListView listView;
	private AccountRecordAdapter adapter;
	private List<AccountRecord> records;
	private List<AccountRecord> pageRecords;
	private int pageCount;
	private int pageNum = 1;
	/** The last page that came back, so a failed load-more asks again for the same page. */
	private int loadedPage = 1;
	private int pageSize = 20;
	/**
	 * True while the pending request is a refresh; callJsonBack clears the list before adding the
	 * page only in that case, so load-more appends.
	 */
	private boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_recode);
		setAnimMagin(DensityUtil.dipToPx(50.0F), 0, 0, 0);
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(true);
		this.teldBaseLayout.showLoading();
		// 设置导航栏标题
		CommonUtils.setTitleBar(this, "充值记录");
		this.listView = (XListView) findViewById(R.id.balance_detail_list);
		this.listView.setPullLoadEnable(true);
		this.listView.setPullRefreshEnable(true);
		this.listView.setXListViewListener(this);
		// Only skin types 1 and 2 get their own refresh animation; any other value keeps the list
		// view's default.
		switch(AppState.skinType) {
		case 1:
			this.listView.setRefreshAnim(R.anim.skin1_anim);
			break;
		case 2:
			this.listView.setRefreshAnim(R.anim.skin2_anim);
			break;
		default:
			break;
		}
		this.pageRecords = new ArrayList<AccountRecord>();
		this.records = new ArrayList<AccountRecord>();
		this.adapter = new AccountRecordAdapter(this, this.records);
		this.listView.setAdapter(this.adapter);
		// The first load shows the full loading overlay; later loads pass false because the list's
		// pull header or footer already shows progress.
		loadRecords(this.pageNum, true);
	}

	/**
	 * 获取充值记录
	 * @param pageIndex 当前页数
	 * @param isloading 是否需要弹出加载框
	 */
	private void loadRecords(int pageIndex, boolean isloading) {
		setAnimMagin(DensityUtil.dipToPx(50.0F), 0, 0, 0);
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(isloading);
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://baseapi.evcharge.example/api/");
		helper.setModule("GetCharg/UserV2");
		helper.setNeedSIDFlag(1);
		helper.setMethod(WebHelper.WebMethod.GET);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("pageNum", pageIndex + ""));
		params.add(new WebParam("itemNumPerPage", this.pageSize + ""));
		// Request id 11 routes the JSON reply to the matching case in callJsonBack.
		connWebService(helper, params, 11);
	}

	@Override
	public void callJsonBack(String JsonBack, int requestID) {
		switch(requestID) {
		case 11:
			BaseBean baseBean = CommonUtils.parseBaseBean(JsonBack);
			if (CommonUtils.isSameText(baseBean.getState(), "1")) {
				JSONObject json = JSONObject.parseObject(baseBean.getData());
				String pageString = json.getString("pageCount").toString();
				// Clearing waits for a successful reply, so a failed refresh leaves the old rows
				// on screen.
				if (this.isRefresh) {
					this.records.clear();
				}
				this.pageRecords = JSONObject.parseArray(json.getString("recharges").toString(), AccountRecord.class);

				this.records.addAll(this.pageRecords);
				// loadedPage advances only here. With pages 1 and 2 loaded, onLoadMore asks for 3;
				// if that fails, loadedPage stays 2 and the next pull asks for 3 again.
				this.loadedPage = this.pageNum;
				if (this.records.size() == 0) {
					this.listView.setPullLoadEnable(false);
				}
				this.adapter.setRecords(this.records);
				this.adapter.notifyDataSetChanged();
				this.pageCount = Integer.valueOf(pageString);
				this.listView.stopRefresh();
				this.listView.stopLoadMore();
				// With pageCount 3 and page 3 just loaded, 3 >= 3 sets the no-more-data flag.
				// After page 2 the flag is cleared.
				if (pageNum >= pageCount) {
					this.listView.setNoMoreDataFlag(true);
				} else {
					this.listView.setNoMoreDataFlag(false);
				}
			} else {
				this.listView.stopRefresh();
				this.listView.stopLoadMore();
				DensityUtil.showToast(this, baseBean.getErrmsg(), Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dipToPx(50.0F), 0, 0, 0);
		setAnimLoadingFailureFlag(true);
	}

	@Override
	public void skinConfig() {
	}

	@Override
	public void requestJsonOnError(int requestID, WebListAsset asset) {
		super.requestJsonOnError(requestID, asset);
		// Both indicators are stopped whichever pull started the request, so the list can be
		// pulled again.
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
	}

	@Override
	public final void onRefresh() {
		// Refresh always restarts at page 1; the existing rows stay until a reply replaces them.
		this.pageNum = 1;
		this.isRefresh = true;
		loadRecords(this.pageNum, false);
	}

	@Override
	public final void onLoadMore() {
		this.isRefresh = false;
		this.pageNum = this.loadedPage + 1;
		loadRecords(this.pageNum, false);
	}
}
