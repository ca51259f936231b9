/*
 * Shows a paged list of trend posts, filtered by theme name or by city, and lets the user praise,
 * reply to and delete items in it. onCreate reads the filter from the extras and calls loadTopics.
 * Responses arrive through requestJsonOnSucceed, which calls callJsonBack; callJsonBack fills
 * adapter.dynamics, where request code 52 replaces the rows and 53 appends them. Reply and delete
 * responses act on currentDynamic and currentReply, public fields this class reads but never
 * assigns, so they must point at the targeted post and reply before those requests return.
 * onBackPressed hands the edited rows back, and onActivityResult merges changes made on detail
 * screens.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.DynamicListAdapter2;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.bean.DynamicPraiseListModel;
import com.zenvonex.teld.app.bean.DynamicReplyListModel;
import com.zenvonex.teld.app.callback.ResultCallback;
import com.zenvonex.teld.app.helper.PlantDetailHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.FaceView;
import com.zenvonex.teld.app.widget.OnSubmitListener;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class TopicConListActivity extends ActionBarActivity implements View.OnClickListener, ResultCallback, OnSubmitListener, XListViewListener {
	/**
	 * Its dynamics list holds the rows; every response handler edits it directly, and
	 * onBackPressed returns it as the result.
	 */
	private DynamicListAdapter2 adapter;
	/**
	 * Only set when cityName is non-empty, and sent as the City parameter in city mode.
	 */
	private String cityCode;
	private String cityName;
	public XListView listView;
	/**
	 * The next page to request on load-more. It starts at 1, goes up by one after each page is
	 * added, and is reset to 1 by a successful refresh; after the first page loads it is 2, so
	 * onLoadMore asks for page 2.
	 */
	private int pageNum = 1;
	FaceView faceView;
	/**
	 * pendingDynamic is the post whose changes result code 104 merges and then clears;
	 * currentDynamic is the post that reply (60) and delete (61) responses change.
	 */
	public DynamicModel pendingDynamic, currentDynamic;
	/**
	 * When non-null, a delete response removes this reply from currentDynamic; when null, it
	 * removes the whole post.
	 */
	public DynamicReplyListModel currentReply;
	/**
	 * When non-empty, loadTopics queries by theme instead of by city.
	 */
	private String themeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_topic_con_list);
		faceView = (FaceView) findViewById(R.id.faceView);
		// HideProgressRunnable runs once, 200 ms after creation, on this thread's Handler.
		new Handler().postDelayed(new HideProgressRunnable(this), 200);
		faceView.setOnSubmitListener(this);
		listView = (XListView) findViewById(R.id.listview);
		adapter = new DynamicListAdapter2(TopicConListActivity.this);
		findViewById(R.id.btn_home).setOnClickListener(this);
		listView.setSelector(R.color.dynamic_line);
		// 去掉背景色，防止点击效果是黑底色
		listView.setCacheColorHint(getResources().getColor(R.color.dynamic_line));
		listView.setAdapter(adapter);
		// 设置可上拉加载，可下拉刷新
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// 通过接口实现两个监听方法
		listView.setXListViewListener(this);

		// The extras must carry either cityName for city mode or themeStr for theme mode; an empty
		// or missing cityName selects theme mode.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		cityName = bundle.getString("cityName");
		if (TextUtils.isEmpty(cityName)) {
			themeName = bundle.getString("themeStr");
			((TextView) findViewById(R.id.tv_mid)).setText(themeName);
		} else {
			cityCode = bundle.getString("cityCode", "");
			((TextView) findViewById(R.id.tv_mid)).setText(cityName);
		}
		// The first load uses code 52, so its response replaces the rows, and it shows the loading
		// animation that refreshes do not.
		loadTopics(pageNum, 52, true);
		skinConfig();
	}

	@Override
	protected void onResume() {
		super.onResume();
		skinConfig();
	}

	@Override
	public void configActionBar() {
	}

	@Override
	public void skinConfig() {
		findViewById(R.id.rl_titleBar).setBackgroundResource(R.color.dynamic_color_background);
		// 根据皮肤设置列表的资源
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
	public void callJsonBack(String jsonStr, int requestCode) {
		// Only codes 52, 53, 60 and 61 are handled here; code 59 from submitPraise matches no
		// case, so only the shared cleanup in requestJsonOnSucceed runs.
		switch (requestCode) {
		case 52:
		case 53:
			// Codes 52 and 53 share one parse. A successful code 52 resets pageNum to 1; whether
			// rows replace or append is then decided by pageNum.
			BaseBean baseBean = CommonUtils.parseBaseBean(jsonStr);
			if (CommonUtils.isSameText(baseBean.getState(), "1")) {
				if (requestCode == 52) {
					pageNum = 1;
				}
				JSONObject jobj = JSONObject.parseObject(baseBean.getData());
				// pageCount stays 0 when the key is missing or not numeric, which marks the list
				// as having no more data.
				int pageCount = 0;
				try {
					pageCount = Integer.valueOf(jobj.get("pageCount").toString());
				} catch (Exception e) {
				}
				// pageNum is still the page just loaded. With pageCount 3, page 2 gives 3 > 3,
				// false, so more data remains; page 3 gives 4 > 3, so load-more stops.
				if (pageNum + 1 > pageCount) {//如果下一页码大于pageCount则没有更多数据
					listView.setNoMoreDataFlag(true);
				} else {
					listView.setNoMoreDataFlag(false);
				}
				List<DynamicModel> rowsList = JSONObject.parseArray(jobj.get("rows").toString(), DynamicModel.class);
				if (rowsList != null) {
					// A successful refresh resets pageNum to 1, so this clear drops the old
					// rows.
					if (pageNum == 1) {//当页面从第一页开始加载的时候，把之前加在的内容全部清空
						adapter.dynamics.clear();
					}
					adapter.dynamics.addAll(rowsList);
					// Moves to the next page only after rows were added, so a failed load-more
					// asks for the same page again.
					pageNum++;
					adapter.notifyDataSetChanged();
				}
			} else {
				// On failure the rows are left unchanged and only redrawn.
				CommonUtils.checkResponse(this, jsonStr);
				try {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
				}
			}

			// Runs on both the success and the failure branch of codes 52 and 53.
			teldBaseLayout.hideLoading();
			break;
		case 60:// 回复发送结果
			// A successful reply is appended to currentDynamic. Going past 5 replies sets the
			// display-all flag: from 5 replies to 6 sets it, while 4 to 5 leaves it false.
			baseBean = CommonUtils.parseBaseBean(jsonStr);
			if (CommonUtils.isSameText(baseBean.getState(), "1")) {
				DynamicReplyListModel replyModel = JSONObject.parseObject(baseBean.getData(), DynamicReplyListModel.class);
				currentDynamic.getReplyList().add(replyModel);
				if (currentDynamic.getReplyList().size() > 5) {
					currentDynamic.setDisplayAllReplyFlag(true);
				} else {
					currentDynamic.setDisplayAllReplyFlag(false);
				}
				// The input is cleared only on success.
				faceView.clear();
				adapter.notifyDataSetChanged();
			} else {
				CommonUtils.checkResponse(this, jsonStr);
			}
			break;
		case 61:// 删除评论
			baseBean = CommonUtils.parseBaseBean(jsonStr);
			if (CommonUtils.isSameText(baseBean.getState(), "1")) {
				// With no currentDynamic set, a successful delete changes nothing in the list.
				if (currentDynamic != null) {
					if (currentReply != null) {
						currentDynamic.getReplyList().remove(currentReply);
						// Dropping back to 5 or fewer replies clears the display-all flag set in
						// the reply branch.
						if (currentDynamic.getReplyList().size() <= 5) {
							currentDynamic.setDisplayAllReplyFlag(false);
						}
					} else {
						adapter.dynamics.remove(currentDynamic);
					}
					adapter.notifyDataSetChanged();
				}
			} else {
				CommonUtils.checkResponse(this, jsonStr);
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onRefresh() {// 刷新列表
		// Requests page 1; the callback resets pageNum and clears the list only on success.
		loadTopics(1, 52, false);

	}

	@Override
	public final void onLoadMore() {
		// Uses code 53, so the response is appended to the rows instead of replacing them.
		loadTopics(pageNum, 53, false);

	}

	@Override
	public void requestJsonOnError(int requestCode, WebListAsset webListAsset) {
		super.requestJsonOnError(requestCode, webListAsset);
		// The error and success paths end the same way. Both turn the loading animation off, set
		// showEmptyHint and stop both pull indicators, whichever one was running.
		setAnimLoadingFlag(false);
		adapter.showEmptyHint = true;
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void requestJsonOnSucceed(String jsonStr, int requestCode) {
		// The response is applied before the indicators stop.
		callJsonBack(jsonStr, requestCode);
		setAnimLoadingFlag(false);
		adapter.showEmptyHint = true;
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Sends a praise under code 59. The station branch posts SCID and puts the version and type in
	 * the module's query string; the trend branch sends TDID and praiseType as GET parameters.
	 */
	public final void submitPraise(final String dyId, final String type, boolean stationFlag) {
		setAnimProsgressFlag(false);// 设置加载内容动画不显示
		setAnimLoadingFlag(false);// 设置加载动画不显示
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.chargeapp.example/api/");
		// Praise, reply and delete requests use SID flag 1, while loadTopics uses 2.
		webHelper.setNeedSIDFlag(1);
		if (stationFlag) {
			webHelper.setModule("StationCommentary?prais=v1.0&type=" + type);
			webHelper.setMethod(WebMethod.POST);
			List<WebParam> paramList = new ArrayList<WebParam>();
			paramList.add(new WebParam("SCID", dyId));
			connWebService(new WebListAsset(TopicConListActivity.this, paramList, webHelper, 59));
		} else {
			webHelper.setModule("Trends/GetTrendsPraise");
			webHelper.setMethod(WebMethod.GET);
			List<WebParam> paramList = new ArrayList<WebParam>();
			paramList.add(new WebParam("TDID", dyId));
			paramList.add(new WebParam("praiseType", type));
			connWebService(new WebListAsset(TopicConListActivity.this, paramList, webHelper, 59));
		}

	}

	/**
	 * Posts the same three fields to the station or the trend reply endpoint; the response returns
	 * under code 60.
	 */
	private void sendReply(final String dynamicID, String replyToID, String content, boolean stationFlag) {
		setAnimProsgressFlag(false);// 设置加载内容动画不显示
		setAnimLoadingFlag(false);// 设置加载动画不显示
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.chargeapp.example/api/");
		webHelper.setNeedSIDFlag(1);
		if (stationFlag) {
			webHelper.setModule("StationCommentary?rep=v1.0");
			webHelper.setMethod(WebMethod.POST);
			List<WebParam> paramList = new ArrayList<WebParam>();
			paramList.add(new WebParam("SCID", dynamicID));
			paramList.add(new WebParam("ReplyToID", replyToID));
			paramList.add(new WebParam("Content", content));
			connWebService(new WebListAsset(TopicConListActivity.this, paramList, webHelper, 60));
		} else {
			webHelper.setModule("Trends/PostinsertTrendsReply");
			webHelper.setMethod(WebMethod.POST);
			List<WebParam> paramList = new ArrayList<WebParam>();
			paramList.add(new WebParam("TDID", dynamicID));
			paramList.add(new WebParam("ReplyToID", replyToID));
			paramList.add(new WebParam("Content", content));
			connWebService(new WebListAsset(TopicConListActivity.this, paramList, webHelper, 60));
		}

	}

	public final void showReplyInput(String dynamicID, String dynamicContent, String replyID, String replyToID, boolean stationFlag) {
		// Slot order must match onSubmit: slot 0 is the post ID, 1 the reply ID, 2 the replyToID
		// and 3 "1" for a station comment or "0" otherwise.
		faceView.setParamStr(new String[] { dynamicID, replyID, replyToID, stationFlag ? "1" : "0" });
		// The input is labelled with replyToID when one is given, otherwise with replyID.
		if (!TextUtils.isEmpty(replyToID)) {
			faceView.show(dynamicContent, "", replyToID);
		} else {
			faceView.show(dynamicContent, "", replyID);
		}
	}

	@Override
	public final void onResult(String replyId, boolean stationFlag) {
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.chargeapp.example/api/");
		webHelper.setMethod(WebMethod.GET);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> paramList = new ArrayList<WebParam>();
		if (stationFlag) {
			webHelper.setModule("StationCommentary/DelMySCRByID");
			paramList.add(new WebParam("ID", replyId));
		} else {
			webHelper.setModule("Trends/DelTrendReply");
			paramList.add(new WebParam("trendReplyId", replyId));
		}
		connWebService(new WebListAsset(TopicConListActivity.this, paramList, webHelper, 61));
	}

	@Override
	public final void onSubmit(String text) {
		// Reads back the array stored by showReplyInput. The value sent as ReplyToID is slot 1,
		// the replyID given there; slot 2 only affected the label.
		String[] paramStrs = faceView.getParamStr();
		if (TextUtils.equals(paramStrs[3], "1")) {// 电站评论回复
			sendReply(paramStrs[0], paramStrs[1], text, true);
		} else {
			sendReply(paramStrs[0], paramStrs[1], text, false);
		}
	}

	/**
	 * The pageNum parameter shadows the field, which this method leaves unchanged. Theme mode
	 * sends Theme=themeName and no City; city mode sends City=cityCode and an empty Theme. Pages
	 * hold 20 items.
	 */
	private void loadTopics(int pageNum, int requestCode, boolean isAnimLoading) {
		setAnimProsgressFlag(true);// 设置加载内容动画显示
		setAnimLoadingFlag(isAnimLoading);// 设置加载动画显示
		WebHelper webHelper = new WebHelper();
		webHelper.setNeedSIDFlag(2);
		webHelper.setServiceIp("https://smsapi.chargeapp.example/api/");
		List<WebParam> paramList = new ArrayList<WebParam>();
		webHelper.setMethod(WebMethod.GET);
		if (!TextUtils.isEmpty(themeName)) {
			webHelper.setModule("TrendsCommentary/GetTrendsByThemeName");
		} else {
			webHelper.setModule("TrendsCommentary/GetTrendsListByWhere");
			paramList.add(new WebParam("City", cityCode));
		}
		paramList.add(new WebParam("pageNum", pageNum + ""));
		paramList.add(new WebParam("itemNumPerPage", "20"));

		if (!TextUtils.isEmpty(themeName)) {
			paramList.add(new WebParam("Theme", themeName));
		} else {
			paramList.add(new WebParam("Theme", ""));
		}
		paramList.add(new WebParam("Order", ""));

		connWebService(new WebListAsset(TopicConListActivity.this, paramList, webHelper, requestCode));
	}

	@Override
	public void onBackPressed() {
		// Returns adapter.dynamics under updateList with RESULT_OK, so the caller can pick up
		// praises, replies and deletions made here.
		if (adapter == null) {
			super.onBackPressed();
		} else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("updateList", adapter.dynamics);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 104:// 从详情更新了动态
			// Nothing is merged without a pendingDynamic, and it is cleared only when the result
			// carries extras.
			if (pendingDynamic != null) {
				if (data != null && data.getExtras() != null) {
					Bundle b = data.getExtras();
					boolean delDyFlag = b.getBoolean("delDyFlag");
					if (delDyFlag) {// 删除动态了
						adapter.dynamics.remove(pendingDynamic);
						adapter.notifyDataSetChanged();
						pendingDynamic = null;
					} else {
						ArrayList<DynamicPraiseListModel> praiseList = (ArrayList<DynamicPraiseListModel>) b.getSerializable("praiseList");
						ArrayList<DynamicReplyListModel> replyList = (ArrayList<DynamicReplyListModel>) b.getSerializable("replyList");
						setPraiseAndReplies(pendingDynamic, praiseList, replyList);
						adapter.notifyDataSetChanged();
						pendingDynamic = null;
					}
				}

			}
			break;
		case 105:// 从详情更新了动态
			if (data != null && data.getExtras() != null) {
				Bundle b = data.getExtras();
				List<DynamicModel> updateList = (List<DynamicModel>) b.getSerializable("updateList");
				// Each updated post at index i replaces the row with the same ID, and is inserted
				// at position i. For example, rows [A, B] and update [B'] become [B', A].
				if (updateList != null && updateList.size() > 0) {
					for (int i = 0; i < updateList.size(); i++) {
						DynamicModel dModel = updateList.get(i);
						for (int j = 0; j < adapter.dynamics.size(); j++) {
							DynamicModel dModel2 = adapter.dynamics.get(j);
							if (TextUtils.equals(dModel.getID(), dModel2.getID())) {
								adapter.dynamics.remove(dModel2);
								adapter.dynamics.add(i, dModel);
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 106:// 从电站详情回来
			if (data != null && data.getExtras() != null) {
				Bundle b = data.getExtras();
				ArrayList<PlantDetailHelper> helpers = (ArrayList<PlantDetailHelper>) b.getSerializable("updateByPlantDetail");
				// For each helper, only the first row with the same ID gets its praise and comment
				// lists replaced.
				for (int i = 0; i < helpers.size(); i++) {
					PlantDetailHelper pdh = helpers.get(i);
					for (int j = 0; j < adapter.dynamics.size(); j++) {
						DynamicModel dy = adapter.dynamics.get(j);
						if (TextUtils.equals(pdh.getID(), dy.getID())) {
							setPraiseAndReplies(dy, pdh.getPraiseList(), pdh.getCommentList());
							break;
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
			break;
		}

	}

	/**
	 * A null model is ignored. A model without a list takes the given list object; otherwise its
	 * list is cleared and refilled in place, and if addAll throws, for example on a null list,
	 * that list is left empty.
	 */
	private static void setPraiseAndReplies(DynamicModel dModel, List<DynamicPraiseListModel> praiseList, List<DynamicReplyListModel> replyList) {
		if (dModel != null) {
			if (dModel.getPraise() == null) {
				dModel.setPraise(praiseList);
			} else {
				dModel.getPraise().clear();
				try {
					dModel.getPraise().addAll(praiseList);
				} catch (Exception e) {
				}
			}

			if (dModel.getReplyList() == null) {
				dModel.setReplyList(replyList);
			} else {
				dModel.getReplyList().clear();
				try {
					dModel.getReplyList().addAll(replyList);
				} catch (Exception e) {
				}
			}
		}
	}
}
