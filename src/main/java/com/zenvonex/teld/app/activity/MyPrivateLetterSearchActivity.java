/*
 * Shows a paged list of person records that can be filtered by keyword, and from which a chat
 * screen can be opened. Both request methods use the same endpoint and fill one shared result
 * list. loadConcernPersons sends connection 10 for the unfiltered list, at start-up, on refresh
 * and on load-more with an empty keyword. searchConcernPersons sends connection 12 for keyword
 * results, on load-more while the keyword box has text. callJsonBack handles both replies alike:
 * it clears attentionList on page 1, appends rows, updates pageNum and pageCount, and sets
 * pull-to-load and no-more-data; the two differ only in which empty-state views they show. A reply
 * on connection 333 opens ChatMsgDetailActivity using tagId and tagNickName.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.PrivateLetterSearchAdapter;
import com.zenvonex.teld.app.bean.AttentionListModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyPrivateLetterSearchActivity extends ActionBarActivity implements
		com.zenvonex.teld.libs.widget.listview.XListViewListener {
	private XListView listView;
	private LinearLayout loadingLayout;
	private ImageView backgroundImage;
	private Button selectButton;
	/**
	 * Page size that both request methods send as itemNumPerPage.
	 */
	private final String pageSize = "20";
	private PrivateLetterSearchAdapter adapter;
	/**
	 * The single list behind the adapter for both connections. It is handed to adapter.results by
	 * reference, so whatever it holds is what the list shows after notifyDataSetChanged.
	 */
	public List<AttentionListModel> attentionList = new ArrayList<AttentionListModel>();
	EditText keywordEdit;
	ImageView clearButton;
	private TextView emptyTextView;
	private RelativeLayout contentLayout;
	/**
	 * Read only by the connection-333 handler, which copies this and tagNickName into the chat
	 * screen's bundle; both must be set before that reply arrives.
	 */
	String tagId;
	String tagNickName;
	private LinearLayout bottomLayout;
	private LinearLayout rootLayout;

	/**
	 * onRefresh and each successful list reply set this. searchConcernPersons takes its own page number,
	 * but the no-more-data check in case 12 still reads this field.
	 */
	int pageNum = 1;
	/**
	 * Total pages from the most recent list reply on either connection.
	 */
	private int pageCount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_private_letter_search);
		setAnimMagin(DensityUtil.dip2px(50), 0, 0, 0);
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(false);
		teldBaseLayout.showLoading();
		CommonUtils.setTitleBar(this, "选择联系人");
		listView = (XListView) findViewById(R.id.search_list);
		loadingLayout = (LinearLayout) findViewById(R.id.search_loading_layout);
		selectButton = (Button) findViewById(R.id.search_select_button);
		backgroundImage = (ImageView) findViewById(R.id.search_loading_image);
		CommonUtils.applyButtonSkin(this, selectButton);
		selectButton.setOnClickListener(new PrivateLetterSearchButtonListener(MyPrivateLetterSearchActivity.this));
		keywordEdit=(EditText)findViewById(R.id.search_keyword_edit);
		clearButton=(ImageView)findViewById(R.id.search_clear_button);
		emptyTextView=(TextView)findViewById(R.id.search_empty_text);
		contentLayout=(RelativeLayout)findViewById(R.id.search_content_layout);
		bottomLayout=(LinearLayout)findViewById(R.id.search_bottom_layout);
		listView.setOnItemClickListener(new PrivateLetterSearchItemClickListener(MyPrivateLetterSearchActivity.this));
		keywordEdit.addTextChangedListener(new SearchTextWatcher2(MyPrivateLetterSearchActivity.this));
		clearButton.setOnClickListener(new SearchClearListener(MyPrivateLetterSearchActivity.this));
		listView.setPullLoadEnable(true);
		// Pull-to-refresh is off here, while pull-to-load starts on; callJsonBack later switches
		// load-more on or off based on how many rows are held.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(MyPrivateLetterSearchActivity.this);
		adapter = new PrivateLetterSearchAdapter(MyPrivateLetterSearchActivity.this);
		listView.setAdapter(adapter);
		DensityUtil.setupWindow(this);
		rootLayout=(LinearLayout)findViewById(R.id.search_root_layout);
		rootLayout.setOnTouchListener(new SearchInputTouchListener(MyPrivateLetterSearchActivity.this));
		listView.setOnTouchListener(new SearchFieldTouchListener(MyPrivateLetterSearchActivity.this));
		// Called here because it uses listView and backgroundImage, which are assigned only above
		// this point.
		skinConfig();
		// Starts with page 1 of the unfiltered list and the full loading animation.
		loadConcernPersons(true, pageNum, "");
	}

	final void loadConcernPersons(final boolean alertLoading,
			int nowPageNum, String keyword) {
		// alertLoading decides whether the full loading animation shows: true on the first load,
		// false on refresh and load-more. The loading-failure display is switched off for these
		// requests.
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(alertLoading);
		setAnimLoadingFailureFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.service.example/api/");
		webHelper.setModule("UserConcernUnauth/GetUserConcernPersonInfo");
		webHelper.setNeedSIDFlag(2);
		webHelper.setMethod(WebMethod.GET);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("userId", ""));
		params.add(new WebParam("pageNum", nowPageNum + ""));
		params.add(new WebParam("itemNumPerPage", pageSize));
		params.add(new WebParam("KeyWord", keyword));
		this.connWebService(webHelper, params, 10);
	}

	//按关键字搜索联系人
	void searchConcernPersons(int nowPageNum, String keyword) {
		// Runs the keyword search with no loading animation and replies on connection 12. Unlike
		// loadConcernPersons, it leaves the loading-failure flag untouched.
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.service.example/api/");
		webHelper.setModule("UserConcernUnauth/GetUserConcernPersonInfo");
		webHelper.setNeedSIDFlag(2);
		webHelper.setMethod(WebMethod.GET);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("userId", ""));
		params.add(new WebParam("pageNum", nowPageNum + ""));
		params.add(new WebParam("itemNumPerPage", pageSize));
		params.add(new WebParam("KeyWord", keyword));
		this.connWebService(webHelper, params, 12);
	}

	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dip2px(50), 0, 0, 0);
		setAnimLoadingFailureFlag(true);
	}

	@Override
	public void skinConfig() {
		switch (AppState.skinType) {
		case 1:
			listView.setRefreshAnim(R.anim.skin1_anim);
			backgroundImage.setBackgroundResource(R.drawable.list_empty_skin1);
			break;
		case 2:
			listView.setRefreshAnim(R.anim.skin2_anim);
			backgroundImage.setBackgroundResource(R.drawable.list_empty_skin2);
			break;
		}
	}

	@Override
	public void callJsonBack(String json, int connId) {
		switch (connId) {
		case 10://搜索
			BaseBean loadResult = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(loadResult.getState(), "1")) {
				JSONObject pageData = JSONObject.parseObject(loadResult.getData());
				// pageNum takes the page echoed by the server, and a page-1 reply starts the list
				// afresh.
				int curPageNumber = Integer.valueOf(pageData.get("pageNum").toString());
				pageNum = curPageNumber;
				if(curPageNumber==1) {
					this.attentionList.clear();
				}
				List<AttentionListModel> ts = JSONObject.parseArray(pageData.get("rows").toString(),AttentionListModel.class);
				this.attentionList.addAll(ts);
				// Reassigns the same list object each time, so the adapter and the activity keep
				// sharing one list.
				adapter.results=attentionList;
				adapter.notifyDataSetChanged();
				pageCount = Integer.valueOf(pageData.get("pageCount").toString());
				listView.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				listView.stopRefresh();
				listView.stopLoadMore();
				// The unfiltered list always hides the empty text, even when no rows came back;
				// only the bottom bar is hidden when the whole list is empty.
				emptyTextView.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				if(attentionList.size()<=0)bottomLayout.setVisibility(View.GONE);
				// Load-more stays on only when more than 7 rows are held across all loaded pages.
				// For example, 8 rows turn it on and 7 turn it off.
				if(attentionList.size()>7){
					listView.setPullLoadEnable(true);
				}else{
					listView.setPullLoadEnable(false);
				}
				// Example: pageNum 1 with pageCount 2 leaves more to load, while 2 with 2 sets the
				// no-more-data flag.
				if (pageNum >= pageCount) {
					this.listView.setNoMoreDataFlag(true);
				} else {
					this.listView.setNoMoreDataFlag(false);
				}
			} else {
				// On a failed state, stops both indicators, turns off load-more, hides the bottom
				// bar and leaves the reply to checkResponse.
				bottomLayout.setVisibility(View.GONE);
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setPullLoadEnable(false);
				listView.setNoMoreDataFlag(false);
				CommonUtils.checkResponse(this, json);
			}
			break;
		case 12:
			BaseBean searchResult = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(searchResult.getState(), "1")) {
				JSONObject pageData = JSONObject.parseObject(searchResult.getData());
				int curPageNumber = Integer.valueOf(pageData.get("pageNum").toString());
				pageNum = curPageNumber;
				if(curPageNumber==1) {
					this.attentionList.clear();
				}
				List<AttentionListModel> ts = JSONObject.parseArray(pageData.get("rows").toString(),AttentionListModel.class);
				this.attentionList.addAll(ts);
				adapter.results=attentionList;
				adapter.notifyDataSetChanged();
				pageCount = Integer.valueOf(pageData.get("pageCount").toString());
				listView.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				listView.stopRefresh();
				listView.stopLoadMore();
				// The empty state depends only on this reply's rows, not on the accumulated list.
				if(ts.size()==0){
					emptyTextView.setVisibility(View.VISIBLE);
					contentLayout.setVisibility(View.GONE);
				}else{
					emptyTextView.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
				}
				if(attentionList.size()>7){
					listView.setPullLoadEnable(true);
				}else{
					listView.setPullLoadEnable(false);
				}
				if (pageNum >= pageCount) {
					this.listView.setNoMoreDataFlag(true);
				} else {
					this.listView.setNoMoreDataFlag(false);
				}
			} else {
				// A failed search only shows the server's message; the list views and paging flags
				// keep their current state.
				DensityUtil.showToast(this, searchResult.getErrmsg(), Toast.LENGTH_SHORT);
			}
			break;
		case 333://根据ID获取聊天框ID
			BaseBean chatResult = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(chatResult.getState(), "1") ) {
				Bundle bundle=new Bundle();
				bundle.putString("chatMsgTagId", tagId);
				bundle.putString("chatMsgTagNickName", tagNickName);
				bundle.putString("chatMsgRowId", chatResult.getData());
				// The bundle is filled first, but the chat screen opens only when the reply's
				// data, used as the chat row id, is non-null; otherwise a fixed toast is shown.
				if(chatResult.getData()!=null){
					startNextActivity(bundle, ChatMsgDetailActivity.class);
				}else{
					DensityUtil.showToast(this, "服务器错误，请稍后再试", Toast.LENGTH_SHORT);
				}
			} else {
				DensityUtil.showToast(this, chatResult.getErrmsg(), Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void requestJsonOnError(int connId, WebListAsset webListAsset) {
		// Only stops the indicators and clears the animation flags; pageNum needs no rollback
		// because load-more never changes it before a reply.
		super.requestJsonOnError(connId, webListAsset);
		listView.stopRefresh();
		listView.stopLoadMore();
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
	}

	@Override
	public final void onRefresh() {
		pageNum = 1;
		// Refresh always goes through connection 10 with an empty keyword, so it returns the
		// unfiltered list.
		loadConcernPersons(false, pageNum, "");
	}

	@Override
	public final void onLoadMore() {
		// The path depends on whether the keyword box has text. The field itself is not changed
		// here; the reply sets it. Example: with pageNum 2 and keyword "a", this calls
		// searchConcernPersons(3, "a").
		String keyword = keywordEdit.getText().toString();
		if (keyword.length() > 0) {
			searchConcernPersons(pageNum + 1, keyword);
		} else {
			loadConcernPersons(false, pageNum + 1, "");
		}
	}
}
