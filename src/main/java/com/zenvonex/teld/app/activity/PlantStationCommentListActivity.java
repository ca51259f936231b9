/*
 * Shows one station's comments as a paged pull-to-refresh list and lets the user write, reply to,
 * like and delete comments. Each resume, refresh or load-more sends a list request tagged 150, and
 * callJsonBack either replaces or extends the shared comments list depending on the page the
 * server reports. Likes, replies and deletes go out tagged 102, 103 and 104, and callJsonBack
 * routes each response back by that tag. replyTo must run before onSubmit because it stores the
 * reply target, and deleteComment stores the id that the delete response later searches for.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.StationCommentAdapter;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.FaceView;
import com.zenvonex.teld.app.widget.OnSubmitListener;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class PlantStationCommentListActivity extends ActionBarActivity implements
		View.OnClickListener, OnSubmitListener, XListViewListener {
	private Button writeButton;
	private String stationId;
	/**
	 * Id of the top-level comment being replied to; it is sent as SCID in onSubmit and later used
	 * to find which comment receives the new reply.
	 */
	private String replyCommentId;
	private XListView listView;
	private FaceView faceView;
	private StationCommentAdapter adapter;
	// 当前页
	private int pageNum = 1;
	/**
	 * Total pages as reported by the last successful list response; it is compared with pageNum to
	 * decide whether more data can be loaded.
	 */
	private int pageCount;
	/**
	 * Holds every loaded page, and the adapter is given this same list, so removals made through
	 * adapter.comments also change it.
	 */
	private List<StationCommentsModel> comments = new ArrayList<StationCommentsModel>();
	private String praiseId;
	/**
	 * Kept until the delete response arrives; it may match either a top-level comment or one of
	 * its replies.
	 */
	private String deleteId;
	private boolean firstLoad = true;
	private String replyToId = "";// 回复谁的评论的ID
	private String replyToName = "";// 回复谁的评论

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		// If no extras are passed, the title stays empty and stationId stays null.
		Bundle bundle = getIntent().getExtras();
		String stationName = "";
		if (bundle != null) {
			stationName = bundle.getString("stationName");
			stationId = bundle.getString("stationID");
		}
		TextView tv = (TextView) findViewById(R.id.actionbar_text);
		// Caps the title so it leaves 200dp for the action bar buttons; on a 1080px-wide screen
		// where 200dp is 600px, the title gets at most 480px.
		tv.setMaxWidth(ConstantValues.displayWidth - DensityUtil.dpToPx(200));
		tv.setText(stationName);

		listView = (XListView) findViewById(R.id.list);
		findViewById(R.id.actionbar_left).setOnClickListener(this);
		listView.setSelector(R.color.transparent);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		adapter = new StationCommentAdapter(this);
		// The empty hint stays off until the first successful list response turns it on, so it
		// does not appear before any data has arrived.
		adapter.showEmptyHint = false;
		writeButton = (Button) findViewById(R.id.actionbar_right1);
		writeButton.setVisibility(View.VISIBLE);
		writeButton.setText("写评论");
		writeButton.setOnClickListener(this);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		faceView = (FaceView) findViewById(R.id.faceview);
		faceView.setOnSubmitListener(this);
		skinConfig();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_left:
			onBackPressed();
			break;
		case R.id.actionbar_right1:
			// Guests are sent to login; logged-in users go to the add-comment screen with the
			// station id under the key "stationId".
			if (AppState.currentUser == null) {
				startNextActivity(null, LoginActivity.class);
			} else {
				Bundle b = new Bundle();
				b.putString("stationId", stationId);
				startNextActivity(b, StationAddCommentActivity.class);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume loads with the loading animation. Every later resume reloads page 1
		// without it, so changes made elsewhere appear on return.
		pageNum = 1;
		if (firstLoad)
			loadComments(pageNum, true);
		else
			loadComments(pageNum, false);
		firstLoad = false;
		skinConfig();
	}

	/**
	 * Always asks for 15 items per page; the pageNum parameter hides the field of the same name.
	 */
	private void loadComments(int pageNum, boolean isRefresh) {
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(isRefresh);
		WebHelper wh = new WebHelper();
		wh.setServiceIp("https://smsapi.example/api/");
		wh.setModule("StationCommentaryAm");
		wh.setMethod(WebMethod.GET);
		wh.setNeedSIDFlag(2);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("pageNum", pageNum + ""));
		params.add(new WebParam("itemNumPerPage", "15"));
		params.add(new WebParam("StaID", stationId));
		wh.setWebList(params);
		// Tag 150 marks list responses for callJsonBack and requestJsonOnError.
		WebListAsset asset = new WebListAsset(this, params, wh, 150);
		connWebService(asset);
	}

	@Override
	public void callJsonBack(String result, int method) {
		switch (method) {
		// A like only redraws the list; no count is changed locally here.
		case 102:// 点赞
			if (CommonUtils.isSameText(CommonUtils.parseBaseBean(result)
					.getState(), "1")) {
				adapter.notifyDataSetChanged();
			} else {
				CommonUtils.checkResponse(this, result);
			}
			break;
		case 103:
			handleReplyResponse(result);
			break;
		case 104:
			handleDeleteResponse(result);
			break;
		case 150:
			BaseBean baseBean = CommonUtils.parseBaseBean(result);
			if (CommonUtils.isSameText(baseBean.getState(), "1")) {
				JSONObject responseObj = JSONObject.parseObject(baseBean
						.getData().toString());
				if (adapter == null) {
					adapter = new StationCommentAdapter(this);
					adapter.showEmptyHint = false;
				}
				adapter.showEmptyHint = true;
				// A response for page 1 empties the list first, so a refresh replaces the data,
				// while later pages append; with 15 rows loaded, page 2 brings the total to 30.
				if (Integer.valueOf(responseObj.get("pageNum").toString())
						.intValue() == 1) {
					comments.clear();
				}
				pageCount = Integer.valueOf(responseObj.get("pageCount")
						.toString());
				new ArrayList<StationCommentsModel>();
				List<StationCommentsModel> commentModels = JSONObject
						.parseArray(responseObj.get("rows").toString(),
								StationCommentsModel.class);
				comments.addAll(commentModels);
				adapter.comments = comments;
				// Pull-to-load is turned off when nothing is loaded.
				if (comments == null || comments.isEmpty()) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
				listView.stopLoadMore();
				// This compares the field pageNum, which is the page last requested; with pageNum
				// 3 and pageCount 3 the list reports that no more data exists.
				if (pageNum >= pageCount) {
					listView.setNoMoreDataFlag(true);
				}
				else {
					listView.setNoMoreDataFlag(false);
				}
			} else {
				CommonUtils.checkResponse(this, result);
			}
			break;
		}
	}

	private void handleReplyResponse(String result) {
		BaseBean baseBean = CommonUtils.parseBaseBean(result);
		if (CommonUtils.isSameText(baseBean.getState(), "1")) {
			MyCommentsReplyModel reply = JSONObject.parseObject(
					baseBean.getData(), MyCommentsReplyModel.class);
			// The reply is added to every comment whose id matches replyCommentId; if none
			// matches, it only shows after a later reload.
			for (int i = 0; i < adapter.comments.size(); i++) {
				if (TextUtils.equals(adapter.comments.get(i).getID(),
						replyCommentId)) {
					adapter.comments.get(i).getReply().add(reply);
				}
			}
			// The input box is cleared only after the server accepts the reply, so a failed reply
			// keeps the typed text.
			faceView.clear();
			adapter.notifyDataSetChanged();
		} else {
			DensityUtil.showToast(this, baseBean.getErrmsg(),
					R.drawable.common_error_icon);
		}
	}

	private void handleDeleteResponse(String result) {
		BaseBean b = CommonUtils.parseBaseBean(result);
		if (CommonUtils.isSameText(b.getState(), "1")) {
			// A matching top-level comment is removed and the search stops; otherwise the replies
			// of each comment are checked against deleteId and matching ones are removed.
			for (int i = 0; i < adapter.comments.size(); i++) {
				if (TextUtils.equals(adapter.comments.get(i).getID(), deleteId)) {
					adapter.comments.remove(i);
					break;
				}
				for (int j = 0; j < adapter.comments.get(i).getReply().size(); j++) {
					if (TextUtils.equals(((MyCommentsReplyModel) adapter.comments.get(i).getReply()
							.get(j)).getID(), deleteId)) {
						adapter.comments.get(i).getReply().remove(j);
					}
				}
			}
			adapter.notifyDataSetChanged();
			DensityUtil.showToast(this, "删除成功", R.drawable.common_ok_icon);
		} else {
			DensityUtil.showToast(this, b.getErrmsg(), R.drawable.common_error_icon);
		}

	}

	@Override
	public void configActionBar() {
		// Shifts the loading animation right by 50dp.
		this.setAnimMagin(DensityUtil.dpToPx(50), 0, 0, 0);
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(true);
		setAnimLoadingFailureFlag(true);
	}

	@Override
	public void skinConfig() {
		findViewById(R.id.actionbar)
				.setBackgroundResource(R.color.bgcolor_topfoot);
		// Only skin types 1 and 2 set a refresh animation; any other value leaves the current one
		// unchanged.
		switch (AppState.skinType) {
		case 1:
			listView.setRefreshAnim(R.anim.skin1_anim);
			break;
		case 2:
			listView.setRefreshAnim(R.anim.skin2_anim);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		AppState.navigationMode = 1;
		// Any exception while hiding the shared error animation is swallowed, so going back still
		// continues.
		try {
			TeldBaseLayOut.emptyView.findViewById(R.id.wrong_animlayout)
					.setVisibility(View.GONE);
		} catch (Exception e) {
		}
		super.onBackPressed();
		// The leaving screen slides out to the right.
		overridePendingTransition(R.anim.hold, R.anim.translate_out_right);
	}

	@Override
	public final void onRefresh() {
		setAnimLoadingFlag(false);
		// A pull-down refresh always restarts from page 1.
		pageNum = 1;
		loadComments(pageNum, false);
	}

	@Override
	public final void onLoadMore() {
		// The page number rises before the request is sent; requestJsonOnError rolls it back if
		// the request fails.
		pageNum++;
		loadComments(pageNum, false);
	}

	@Override
	public void requestJsonOnError(int method, WebListAsset webListAsset) {
		super.requestJsonOnError(method, webListAsset);
		// Rolls back a failed load-more so the next attempt asks for the same page; if page 2
		// fails, pageNum returns to 1 and the next load-more requests 2 again. It never goes below
		// 1.
		if (method == 150 && pageNum > 1) {
			pageNum--;
		}
		setAnimLoadingFlag(false);
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void requestJsonOnSucceed(String result, int method) {
		super.requestJsonOnSucceed(result, method);
		// Both spinners stop after every successful response, whatever its tag.
		setAnimLoadingFlag(false);
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * @param replyId
	 *            要删除的评论ID
	 */
	public final void deleteComment(String replyId) {
		// The id is stored before sending because the response handler uses it; the id travels in
		// the module query string, so the parameter list stays empty.
		deleteId = replyId;
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
		setAnimLoadingFailureFlag(false);
		WebHelper wh = new WebHelper();
		wh.setServiceIp("https://smsapi.example/api/");
		wh.setNeedSIDFlag(1);
		wh.setModule("StationCommentary/DelMySCRByID?ID=" + replyId);
		wh.setMethod(WebMethod.GET);
		List<WebParam> params = new ArrayList<WebParam>();
		connWebService(wh, params, 104);
	}

	/**
	 * 点赞功能
	 * 
	 * @param id
	 *            要点赞的评论
	 * @param type
	 *            点赞类型
	 */
	public final void praiseComment(String id, String type) {
		this.praiseId = id;
		setAnimLoadingFailureFlag(false);
		setAnimLoadingFlag(false);
		setAnimProsgressFlag(true);
		WebHelper wh = new WebHelper();
		wh.setServiceIp("https://smsapi.example/api/");
		// The like type is added to the module path, and the comment id is sent as SCID.
		wh.setModule("StationCommentary?prais=v1.0&type=" + type);
		wh.setMethod(WebMethod.POST);
		wh.setNeedSIDFlag(2);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("SCID", id));
		connWebService(wh, params, 102);
	}

	public final void replyTo(String commentId, String format, String id,
			String name) {
		// Stores the reply target for onSubmit, then opens the input box with the hint "回复:"
		// followed by the name.
		replyCommentId = commentId;
		replyToId = id;
		replyToName = name;
		faceView.show(format, "", "回复:" + name);
	}

	@Override
	public final void onSubmit(String edit) {
		setAnimLoadingFailureFlag(false);
		WebHelper wh = new WebHelper();
		wh.setServiceIp("https://smsapi.example/api/");
		wh.setModule("StationCommentary?rep=v1.0");
		wh.setMethod(WebMethod.POST);
		wh.setNeedSIDFlag(2);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("SCID", replyCommentId));
		params.add(new WebParam("Content", edit.trim()));
		params.add(new WebParam("ReplyToID", replyToId));
		params.add(new WebParam("ReplyToName", replyToName));
		params.add(new WebParam("ReplySource", "0"));
		connWebService(wh, params, 103);
	}
}
