/*
 * Shows one post, which is either a trend or a station comment, and lets the signed-in user like
 * it, reply to it, delete it or delete replies. The "isDynamic" extra chooses the kind on the
 * first load; after that, whether the loaded detail has a station ID decides which endpoints are
 * used. Each request passes an action flag to connWebService, and callJsonBack dispatches the
 * response on that flag. Detail loads replace the shared `detail` object, and the adapter is
 * notified after each change. Likes change `detail` locally before the request is sent. Going back
 * returns either the current praise and reply lists or a deleted flag to the caller.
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
import com.zenvonex.teld.app.adapter.DynamicDetailAdapter;
import com.zenvonex.teld.app.bean.DynamicDetailInfo;
import com.zenvonex.teld.app.bean.DynamicDetailLikeInfo;
import com.zenvonex.teld.app.bean.DynamicPraiseListModel;
import com.zenvonex.teld.app.bean.DynamicReplyListModel;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.FaceView;
import com.zenvonex.teld.app.widget.OnSubmitListener;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicDetailActivity extends ActionBarActivity implements
		 View.OnClickListener, OnSubmitListener,XListViewListener{


	private XListView listView;
	DynamicDetailAdapter adapter;
	/**
	 * ID of the shown post, read from the "scid" extra. It is sent as SCID, TdId or TDID depending
	 * on the post kind and endpoint.
	 */
	String scid ;
	/**
	 * Stays null until the first detail load succeeds, and each successful load replaces it
	 * wholesale. Click, submit and back handling check it before using it.
	 */
	public DynamicDetailInfo detail ;
	private FaceView faceView;

	/**回复者ID 留言标记**/
	private String replyToId = "",replyToName = "";
	
	/**
	 * Set only after the whole post is deleted (flags 105 and 205). It makes onBackPressed return
	 * delDyFlag true instead of the lists.
	 */
	private boolean deleted;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_dynamicdetail);
		
		adapter = new DynamicDetailAdapter(this);
		listView = (XListView)findViewById(R.id.list_content);

		listView.setAdapter(adapter);
		// Load-more stays off because onLoadMore does nothing; only pull-to-refresh reloads the
		// post.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		faceView = (FaceView)findViewById(R.id.view_edit);
		faceView.setEditTextHintStr("写点评论吧");
		faceView.setGoneFlag(false);
		faceView.setBgFlag(true);
		faceView.setSubBtnEnabled(false);
		faceView.setOnSubmitListener(this);
		
		findViewById(R.id.btn_back).setOnClickListener(this);

		// The launching intent must carry extras, since getExtras() is read without a null check.
		Bundle bd = this.getIntent().getExtras();
		scid = bd.getString("scid");
		final int dynamic = bd.getInt("isDynamic",-1);
		// Only the value 1 selects a trend. Any other value, including the default -1 when the
		// extra is missing, loads a station comment.
		if(1 == dynamic)
		{
			((TextView)findViewById(R.id.tv_title)).setText("动态详情");
			loadTrendDetail(scid,true);
		}else
		{
			((TextView)findViewById(R.id.tv_title)).setText("评论详情");
			loadStationComment(scid,true);
		}
		skinConfig();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume `detail` is still null while the onCreate load runs, so nothing is
		// requested twice. Later resumes reload silently, with no loading animation.
		if(null != detail)
		{
			if(TextUtils.isEmpty(detail.getStationId()))
			{
				loadTrendDetail(scid,false);
			}else
			{
				loadStationComment(scid,false);
			}
		}
	}
	
	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dpToPx(50.0F), 0, 0, 0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		DensityUtil.hideSoftInput(this);
	}

	@Override
	public void skinConfig() {	
		faceView.refresh();
		findViewById(R.id.head_bar).setBackgroundResource(R.color.bgcolor_topfoot);
		// Skin types 1 and 2 pick a matching refresh animation; any other value keeps the list's
		// default.
		switch (AppState.skinType) {
		case 1:
			listView.setRefreshAnim(R.anim.skin1_anim);
			break;
		case 2:
			listView.setRefreshAnim(R.anim.skin2_anim);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Until `detail` is loaded only the back button acts, because every other case reads from
		// `detail`.
		if(null != detail || v.getId() == R.id.btn_back)
		{
			switch(v.getId())
			{
			case R.id.btn_back:
				onBackPressed();
				break;
			// Opens the author's comment list with an empty head image.
			case R.id.editcontentPhoneIcon:
			case R.id.userNameText:
				{
					DensityUtil.hideSoftInput(this);
					Bundle bundle = new Bundle();
					bundle.putString("UserId",detail.getUser());
					bundle.putString("HeadImg", "");
					bundle.putString("NickName",detail.getAlias());
					startNextActivity(bundle, MyCommentListActivity.class);	
				}
				break;
			// The three image views map to start indices 0, 1 and 2 in the post's image list.
			case R.id.contentImage2:
				DensityUtil.hideSoftInput(this);
				openImageViewer(0);
				break;
			case R.id.contentImage3:
				DensityUtil.hideSoftInput(this);
				openImageViewer(1);
				break;
			case R.id.contentImage4:
				DensityUtil.hideSoftInput(this);
				openImageViewer(2);
				break;
			//电站详情
			case R.id.frameStationMmaageImg:
			case R.id.stationInfo:
			case R.id.stationInfoLayout:
				{
					EventTracker.trackEvent(this, getString(R.string.event_key_plant_station));
					Bundle bundle = new Bundle();
					DensityUtil.hideSoftInput(this);
					bundle.putString("stationId",detail.getStationId());
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("accessType","dynamicActivity");
					EventTracker.trackEvent(this, getString(R.string.station_detail), map);
					this.startNextActivity(bundle, PlantStationDetailsActivity.class);
				}
				break;
			// Deletes the whole post after confirmation; a user who is not signed in is sent to
			// login instead.
			case R.id.messageRefresh:
				DensityUtil.hideSoftInput(this);
				if(null == AppState.currentUser)
				{
					this.startNextActivity(null,LoginActivity.class);
				}else
				{
					final String tdid = scid;
					ConfirmDialog dialog = new ConfirmDialog(this);
					dialog.setButtonTexts("确定", "取消");
					dialog.setMessage("确定删除评论吗？");
					dialog.setCallback(new DynamicDetailTerminalDialogListener(this, tdid, dialog));
					dialog.show();
				}
				break;
			// Replying to the post itself clears any pending reply target, so onSubmit addresses
			// the post.
			case R.id.lay_reply_more:
				if(null != AppState.currentUser)
				{
					replyToId = "";
					replyToName = "";
					faceView.show(scid,"", "写点评论吧");
				}else
				{
					this.startNextActivity(null,LoginActivity.class);
				}
				break;
			case R.id.likeLayout:
				{
					if(null == AppState.currentUser)
					{
						this.startNextActivity(null,LoginActivity.class);
						return;
					}
					/**更改UI**/
					if(TextUtils.equals("0", detail.getPrais()))
					{
						detail.setPrais("1");
						// Both user/alias and praiseId/userPraise are filled. Station posts read
						// the first pair and trends read the second, both in the unlike loop and
						// in onBackPressed.
						DynamicDetailLikeInfo like = new DynamicDetailLikeInfo();
						like.setFilePath(AppState.currentUser.getHeadImg());
						like.setGender(AppState.currentUser.getGender());
						like.setUser(AppState.currentUser.getUserID());
						like.setAlias(AppState.currentUser.getAlias());
						like.setPraiseId(AppState.currentUser.getUserID());
						like.setUserPraise(AppState.currentUser.getAlias());
						
						if(null == detail.getLikeUser())
						{
							detail.setLikeUser(new ArrayList<DynamicDetailLikeInfo>());
						}
						detail.getLikeUser().add(like);
						// The adapter is notified now, and again 50 ms later through a Handler
						// bound to the main thread.
						adapter.notifyDataSetChanged();
						new Handler().postDelayed(new Runnable()
						{
							public void run()
							{
								adapter.notifyDataSetChanged();
							}
						}, 50);
						
						// The request is sent after the UI has already changed. callJsonBack has
						// no case for 102 or 202, so the response does not touch the view.
						if(!TextUtils.isEmpty(detail.getStationId()))
						{
							postStationPraise(detail.getID(),1);
						}else
						{
							postTrendPraise(detail.getID(),1);
						}
					}else
					{
						// Removes only the first like whose user ID matches the current user, then
						// breaks. Prais is set to "0" even if no entry matched.
						if(null != detail.getLikeUser())
						for(int k = 0;k < detail.getLikeUser().size();k ++)
						{
							String uid ;
							if(!TextUtils.isEmpty(detail.getStationId()))
							{
								uid = detail.getLikeUser().get(k).getUser();
							}else
							{
								uid = detail.getLikeUser().get(k).getPraiseId();
							}
							if(TextUtils.equals(uid, AppState.currentUser.getUserID()))
							{
								detail.getLikeUser().remove(k);
								break;
							}
						}
						
						detail.setPrais("0");
						adapter.notifyDataSetChanged();

						new Handler().postDelayed(new Runnable()
						{
							public void run()
							{
								adapter.notifyDataSetChanged();
							}
						}, 50);
						
						if(!TextUtils.isEmpty(detail.getStationId()))
						{
							postStationPraise(detail.getID(),0);
						}else
						{
							postTrendPraise(detail.getID(),0);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}
	

	@Override
	public void requestJsonOnSucceed(String json, int actionFlag) {
		super.requestJsonOnSucceed(json, actionFlag);
		// 108 and 201 are the two detail loads. The success, error and session-error hooks all
		// mark the adapter loaded and stop the refresh spinners, so the list never stays stuck
		// refreshing.
		if(actionFlag == 108 || actionFlag == 201)
		{
			adapter.loaded = true;
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	public void requestJsonOnError(int actionFlag,WebListAsset asset) {
		super.requestJsonOnError(actionFlag,asset);
		if(actionFlag == 108|| actionFlag == 201)
		{
			adapter.loaded = true;
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}
	
	@Override
	public void requestJsonOnSIDError(int actionFlag, boolean canRetry) {
		super.requestJsonOnSIDError(actionFlag, canRetry);
		if(actionFlag == 108|| actionFlag == 201)
		{
			adapter.loaded = true;
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	@Override
	public void callJsonBack(String json, int actionFlag) {
		// Each case matches the action flag passed to connWebService by the request method that
		// started the call.
		switch (actionFlag) {
		case 201:
		case 108:
			{
				BaseBean bean = CommonUtils.parseBaseBean(json);
				if(CommonUtils.isSameText(bean.getState(), "1"))
				{
					// An empty data field keeps the previous detail, and the adapter is not
					// notified.
					if(!TextUtils.isEmpty(bean.getData()))
					{
						detail = JSONObject.parseObject(bean.getData().toString(), DynamicDetailInfo.class);
						adapter.notifyDataSetChanged();
					}
				}else
				{
					CommonUtils.checkResponse(this, json);
				}
			}
			break;
		case 203:
		case 103:
			{
				// 103 is a station reply and 203 is a trend reply. The returned reply is appended
				// locally with the current user's avatar instead of reloading the post.
				BaseBean bean = CommonUtils.parseBaseBean(json);
				if(CommonUtils.isSameText(bean.getState(), "1"))
				{
					MyCommentsReplyModel reply = JSONObject.parseObject(bean.getData(), MyCommentsReplyModel.class);
					reply.setFilePath(AppState.currentUser.getHeadImg());
					if(null == detail.getReply())
					{
						detail.setReply(new ArrayList<MyCommentsReplyModel>());
					}
					detail.getReply().add(reply);
					faceView.clear();
					adapter.notifyDataSetChanged();
				}else
				{
					DensityUtil.showToast(this, bean.getErrmsg(),R.drawable.dialog_icon_failed);
				}
				
				// The reply target is reset whether or not posting succeeded, so the next submit
				// goes to the post unless replyTo is called again.
				replyToId = "";
				replyToName = "";
				faceView.setEditTextHintStr("写点什么吧");
			}
			break;
		// `deleted` is set before onBackPressed so the result tells the caller the post is gone.
		case 105:
		case 205:
			{
				BaseBean bean = CommonUtils.parseBaseBean(json);
				if(CommonUtils.isSameText(bean.getState(), "1"))
				{
					DensityUtil.showToast(this,"删除成功", R.drawable.dialog_icon_succeed);
					deleted = true;
					onBackPressed();
				}else
				{
					DensityUtil.showToast(this,bean.getErrmsg(), R.drawable.dialog_icon_failed);
				}
			}
			break;
		// A station reply was deleted (104); the post is reloaded from the server rather than
		// edited locally.
		case 104:
			{
				BaseBean bean = CommonUtils.parseBaseBean(json);
				if(CommonUtils.isSameText(bean.getState(), "1"))
				{
					DensityUtil.showToast(this,"已删除", R.drawable.dialog_icon_succeed);
					//从服务器加载
					if(!TextUtils.isEmpty(detail.getStationId()))
					{
						loadStationComment(scid,false);
					}else
					{
						loadTrendDetail(scid,false);
					}
				}else
				{
					DensityUtil.showToast(this,bean.getErrmsg(), R.drawable.dialog_icon_failed);
				}
			}
			break;
		// A trend reply was deleted; this is handled the same way as case 104.
		case 204:
			{
				BaseBean bean = CommonUtils.parseBaseBean(json);
				if(CommonUtils.isSameText(bean.getState(), "1"))
				{
					DensityUtil.showToast(this,"已删除", R.drawable.dialog_icon_succeed);
					//从服务器加载
					if(!TextUtils.isEmpty(detail.getStationId()))
					{
						loadStationComment(scid,false);
					}else
					{
						loadTrendDetail(scid,false);
					}
				}else
				{
					DensityUtil.showToast(this,bean.getErrmsg(), R.drawable.dialog_icon_failed);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Copies each MyCommentsReplyModel into a DynamicReplyListModel field by field, keeping their
	 * order; the avatar path is not copied. Returns an empty list when there are no replies.
	 */
	private ArrayList<DynamicReplyListModel> buildReplyList()
	{
		ArrayList<DynamicReplyListModel> replies = new ArrayList<DynamicReplyListModel>();
		if(null == detail.getReply())
		{
			return replies;
		}
		for(int k = 0;k < detail.getReply().size();k ++)
		{
			DynamicReplyListModel reply = new DynamicReplyListModel();
			MyCommentsReplyModel data = detail.getReply().get(k);
			reply.setContent(data.getContent());
			reply.setID(data.getID());
			reply.setReplyAlias(data.getReplyAlias());
			reply.setReplyTime(data.getReplyTime());
			reply.setReplyTimeValue(data.getReplyTimeValue());
			reply.setReplyToAlias(data.getReplyToAlias());
			reply.setReplyToID(data.getReplyToID());
			reply.setReplyToUserID(data.getReplyToUserID());
			reply.setReplyUserID(data.getReplyUserID());
			replies.add(reply);
		}
		return replies;
	}
	
	@Override
	public void onBackPressed() {
		DensityUtil.hideSoftInput(this);
		
		// If the post never loaded, no result is set and the caller gets the platform default.
		if(null == detail)
		{
			super.onBackPressed();
		}else 
		{
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			if(!deleted)
			{
				bundle.putBoolean("delDyFlag",false);
				ArrayList<DynamicPraiseListModel> praiseList = new ArrayList<DynamicPraiseListModel>();
				if(null != detail.getLikeUser())
				for(int k = 0;k < detail.getLikeUser().size();k ++)
				{
					// Picks the same ID/name pair per kind as the like handler. With two likes on
					// a trend, for example, praiseList holds two (praiseId, userPraise) entries.
					if(TextUtils.isEmpty(detail.getStationId()))
					{
						praiseList.add(new DynamicPraiseListModel(detail.getLikeUser().get(k).getPraiseId(),detail.getLikeUser().get(k).getUserPraise()));
					}else
					{
						praiseList.add(new DynamicPraiseListModel(detail.getLikeUser().get(k).getUser(),detail.getLikeUser().get(k).getAlias()));
					}
				}

				bundle.putSerializable("replyList", buildReplyList());
				bundle.putSerializable("praiseList", praiseList);
				
			}else
			{
				bundle.putBoolean("delDyFlag", true);
			}
			data.putExtras(bundle);
			// RESULT_OK is returned whenever `detail` is loaded, both after a deletion and without
			// one.
			this.setResult(RESULT_OK, data);
			super.onBackPressed();
		}
	}
	
	
	/**
	 * 打开图片查看器
	 */
	private void openImageViewer(int imgIndex)
	{
		// Passes every image URL plus the clicked index, so the viewer can open at that image and
		// swipe through the rest.
		ArrayList<String> list =new ArrayList<String>();
		for(int m = 0;m < detail.getImgs().size();m ++)
		{
			list.add(detail.getImgs().get(m).getImgURL());
		}
		Bundle bundle = new Bundle();
		bundle.putInt("imgPosition", imgIndex);
		bundle.putStringArrayList("imgPaths", list);	
		startNextActivity(bundle, ImageEyeActivity.class);
	}
	
	/**
	 * Shows a confirmation dialog; the listener receives this activity, the dialog and the reply
	 * or comment ID.
	 */
	public final void confirmDeleteComment(String rcid)
	{
		final String recid = rcid;
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setButtonTexts("确定", "取消");
		dialog.setMessage("确定要删除评论吗");
		dialog.setCallback(new DynamicDetailStationDialogListener(this, dialog, recid));
		dialog.show();
	}
	
	
	/**
	 * Stores the reply target that onSubmit sends, then opens the input box. replyToUId goes only
	 * to faceView.show, and its hint names the target alias.
	 */
	public final void replyTo(String replyToUId,String replyToRId,String aliasName)
	{
		/**回应者ID**/
		replyToId = replyToRId;
		replyToName = aliasName;

		faceView.show(replyToUId,"", "回复:"+aliasName);
	}
	
	@Override
	public final void onSubmit(String comment) {
		// Ignored until the post has loaded, because the endpoint choice depends on `detail`.
		if(null == detail)return ;
		
		if(!TextUtils.isEmpty(detail.getStationId()))
		{
			setAnimLoadingFailureFlag(false);
			setAnimLoadingFlag(false);
			setAnimProsgressFlag(true);
			
			WebHelper helper = new WebHelper();
			helper.setServiceIp("https://smsapi.example/api/");
			helper.setModule("StationCommentary?rep=v1.0");
			helper.setMethod(WebMethod.POST);
			helper.setNeedSIDFlag(1);
			
			List<WebParam> params = new ArrayList<WebParam>();
			params.add(new WebParam("SCID", scid));
			params.add(new WebParam("Content", comment.trim()));
			// Station replies always send ReplyToID and ReplyToName, which are empty when replying
			// to the post itself.
			params.add(new WebParam("ReplyToID", replyToId));
			params.add(new WebParam("ReplyToName", replyToName));
			params.add(new WebParam("ReplySource", "0"));
			
			connWebService(helper, params, 103);
			
		}else
		{
			setAnimLoadingFailureFlag(false);
			setAnimLoadingFlag(false);
			setAnimProsgressFlag(true);
			
			WebHelper helper = new WebHelper();
			helper.setServiceIp("https://smsapi.example/api/");
			helper.setModule("Trends/PostinsertTrendsReply");
			helper.setMethod(WebMethod.POST);
			helper.setNeedSIDFlag(2);
			
			List<WebParam> params = new ArrayList<WebParam>();
			params.add(new WebParam("TDID", scid));
			params.add(new WebParam("Content", comment.trim()));
			
			// Trend replies with no selected target fall back to the post author's user ID.
			if(!TextUtils.isEmpty(replyToId))
			{
				params.add(new WebParam("ReplyToID", replyToId));
			}else
			{
				params.add(new WebParam("ReplyToID", detail.getUser()));
			}
			connWebService(helper, params, 203);
		}
	}
	
	/**
	 * `anima` controls the loading animation: true only for the first load from onCreate, false
	 * for refreshes.
	 */
	private void loadStationComment(String dyid,boolean anima)
	{
		setAnimLoadingFlag(anima);
		setAnimProsgressFlag(false);
		setAnimLoadingFailureFlag(false);	
		
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.example/api/");
		helper.setModule("StationCommentaryAm/GetStationCommentaryOne");
		helper.setNeedSIDFlag(2);
		helper.setMethod(WebMethod.GET);
		
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("SCID", dyid));
		
		connWebService(helper, params, 108);
	}
	
	/**
	 * Package-private, so other classes in this package can call it. The ID is appended straight
	 * into the query string, and the parameter hides the `scid` field.
	 */
	void deleteStationComment(String scid)
	{
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
		setAnimLoadingFailureFlag(false);
		
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.example/api/");
		helper.setNeedSIDFlag(1);
		helper.setModule("StationCommentary/GetDelCommentaryByID?SCID="+scid);
		helper.setMethod(WebMethod.GET);
		
		connWebService(helper, new ArrayList<WebParam>(), 105);
	}
	
	/**
	 * Deletes one station reply by ID; the response reloads the post under flag 104.
	 */
	void deleteStationReply(String replyId)
	{
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
		setAnimLoadingFailureFlag(false);
		
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.example/api/");
		helper.setNeedSIDFlag(1);
		helper.setModule("StationCommentary/DelMySCRByID?ID="+replyId);
		helper.setMethod(WebMethod.GET);
		
		connWebService(helper, new ArrayList<WebParam>(), 104);
	}
	
	
	/**
	 * Callers pass type 1 to praise and 0 to cancel; the ID goes in the body and the type in the
	 * query.
	 */
	private void postStationPraise(String scid,int type)
	{
		setAnimLoadingFlag(false);
		
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.example/api/");
		helper.setModule("StationCommentary?prais=v1.0&type="+type);
		helper.setMethod(WebMethod.POST);
		helper.setNeedSIDFlag(1);
		
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("SCID", scid));
		
		connWebService(helper, params, 102);
	}
	
	/**
	 * Unlike the station load, this turns the progress flag on.
	 */
	private void loadTrendDetail(String scid,boolean anima)
	{
		setAnimLoadingFlag(anima);
		setAnimProsgressFlag(true);
		setAnimLoadingFailureFlag(false);	
		
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.example/api/");
		helper.setModule("TrendsCommentary/GetTrendsDetails");
		helper.setNeedSIDFlag(2);
		helper.setMethod(WebMethod.GET);
		
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("TdId", scid));
		
		connWebService(helper, params, 201);
	}
	
	/**
	 * Sends no parameter list; the trend ID travels in the query string and the response arrives
	 * as flag 205.
	 */
	void deleteTrend(String trendId)
	{
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
		setAnimLoadingFailureFlag(false);
		
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.example/api/");
		helper.setNeedSIDFlag(1);
		helper.setModule("Trends/DelTrend?trendId="+trendId);
		helper.setMethod(WebMethod.GET);
		
		connWebService(helper, null, 205);
	}
	
	/**
	 * Deletes one trend reply; its response, flag 204, triggers a reload.
	 */
	void deleteTrendReply(String trendReplyId)
	{
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
		setAnimLoadingFailureFlag(false);
		
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.example/api/");
		helper.setNeedSIDFlag(1);
		helper.setModule("Trends/DelTrendReply?trendReplyId="+trendReplyId);
		helper.setMethod(WebMethod.GET);
		
		connWebService(helper, null, 204);
	}
	
	
	/**
	 * Trend likes use GET, with both the ID and the praise type in the query.
	 */
	private void postTrendPraise(String scid,int type)
	{
		setAnimLoadingFlag(false);
		setAnimProsgressFlag(true);
		
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.example/api/");
		helper.setModule("Trends/GetTrendsPraise?TDID="+scid+"&praiseType="+type);
		helper.setMethod(WebMethod.GET);
		helper.setNeedSIDFlag(1);
		
	
		connWebService(helper, null, 202);
	}
	@Override
	public final void onRefresh() {
		// Before the first load the kind comes from the "isDynamic" extra, and afterwards from the
		// station ID, matching onCreate and onResume.
		if(null == detail ? 1 == getIntent().getExtras().getInt("isDynamic",-1) : TextUtils.isEmpty(detail.getStationId()))
		{
			loadTrendDetail(scid,false);
		}else
		{
			loadStationComment(scid,false);
		}
	}
	/**
	 * Left empty; load-more is turned off in onCreate.
	 */
	@Override
	public final void onLoadMore() {
		
	}
	
}
