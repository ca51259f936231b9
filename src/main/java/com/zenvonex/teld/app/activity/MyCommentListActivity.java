/*
 * Shows a user's community page, with a pager that has a dynamics tab (0) and a comments tab (1),
 * a header filled from user info, and a FaceView for typing replies. onCreate reads the user from
 * the intent extras and decides whether this is the signed-in user's own page, then onResume loads
 * user info and refreshes the lists. Every request goes through connWebService with an integer
 * tag, and callJsonBack dispatches on that tag to fill or patch pagerAdapter's lists. The public
 * commentsModel and replyModel fields are not assigned in this class; they are read when a delete
 * (24) or reply (21) result arrives. Scroll positions from commentLayout arrive in onValueChanged
 * and fade the title bar, status bar icons and back icon.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.MyCommentPagerAdapter;
import com.zenvonex.teld.app.bean.MyCommentsModel;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.bean.MyDynamicModel;
import com.zenvonex.teld.app.callback.ResultCallback;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.FaceView;
import com.zenvonex.teld.app.widget.MyCommentLayout;
import com.zenvonex.teld.app.widget.OnSubmitListener;
import com.zenvonex.teld.app.widget.ValueCallback;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @see 个人社区页面
 */
public class MyCommentListActivity extends ActionBarActivity implements
		OnPageChangeListener, View.OnClickListener, ResultCallback, OnSubmitListener,
		ValueCallback {

	private final String pageSize = "20";
	/**
	 * Taken from the "UserId" extra and sent as the user parameter of every list and user-info
	 * request; it stays "" when the intent has no extras.
	 */
	public String userId = "";
	public String nickName = "";
	private MyCommentLayout commentLayout;
	public MyCommentPagerAdapter pagerAdapter;

	/**
	 * True when there are no extras or UserId matches the signed-in user's ID; it picks the title,
	 * the comment-tab label and the layout height.
	 */
	public boolean isOwnProfile;
	/**
	 * Records which back-button drawable is showing, so onValueChanged swaps it only when the
	 * scroll position crosses 100.
	 */
	private boolean backIconLight = true;

	View titleBar;
	private View backButton;
	TextView titleText;
	View titleDivider;

	/**
	 * Last status bar icon mode applied; setStatusBarDark compares against it so StatusBarUtils is
	 * called only on a change.
	 */
	private boolean statusBarDark = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window resizes when the soft keyboard opens instead of panning.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setContentViewNoStatus(R.layout.activity_my_comment_list);
		setTopStatusBarBg(0, false, true);

		commentLayout = (MyCommentLayout) findViewById(R.id.CommentsList);
		// The adapter owns the comments and dynamics lists that callJsonBack fills, plus the
		// per-tag loading and no-more-data state.
		pagerAdapter = new MyCommentPagerAdapter(this, commentLayout);
		commentLayout.getViewPager().setAdapter(pagerAdapter);
		// Page changes go to onPageSelected, which moves the tab indicator and loads a tab the
		// first time it is shown.
		commentLayout.getViewPager().setOnPageChangeListener(this);
		commentLayout.getViewPager().setCurrentItem(0);

		titleBar = findViewById(R.id.comment_list_title_layout);
		backButton = findViewById(R.id.BackImageButton);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.TitleTextView);
		titleDivider = findViewById(R.id.comment_list_title_divider);

		// Scroll offsets come back through onValueChanged.
		commentLayout.setOnScrollListener(this);

		faceView = (FaceView) findViewById(R.id.my_comment_face_view);
		// Submitting text in the FaceView calls onSubmit, which posts the reply with tag 21.
		faceView.setOnSubmitListener(this);
		
		
		// Extras are optional; with none, the page is treated as the user's own and userId stays
		// "".
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			userId = b.getString("UserId");
			// beUserName wins; NickName is used only when beUserName is null or empty.
			nickName = b.getString("beUserName");
			if (TextUtils.isEmpty(nickName))
				nickName = b.getString("NickName");
			// When no one is signed in, every page is shown as someone else's community.
			if (AppState.currentUser == null) {
				titleText.setText(nickName + "的社区");
				isOwnProfile = false;
			} else if (!userId.equals(AppState.currentUser.getUserID())) {
				titleText.setText(nickName + "的社区");
				isOwnProfile = false;
			} else {
				titleText.setText("我的社区");
				isOwnProfile = true;
			}
		} else {
			titleText.setText("我的社区");
			isOwnProfile = true;
		}

		if (isOwnProfile) {
			commentLayout.setmyCommentText2Text("我的评论");
		} else {
			commentLayout.setmyCommentText2Text("评论");
		}

		commentLayout.bindData(b);

		// First dynamics page, tag 13, with the loading animation; tag 13 passes true to
		// setDynamics.
		loadMyTrends(13, true, 1);

		skinConfig();

		// The layout is made taller than the screen: display height + 50dp + 40dp (own page) or
		// 70dp (others) + status bar height. For example, at 3 px per dp, an own page adds 150 +
		// 120 px plus the status bar to the display height.
		if (isOwnProfile) {
			// 自己
			commentLayout.getLayoutParams().height = ConstantValues.displayHeight
					+ DensityUtil.dip2px(50) + DensityUtil.dip2px(40)
					+ ConstantValues.statusBarHeight;
		} else {
			// 他人
			commentLayout.getLayoutParams().height = ConstantValues.displayHeight
					+ DensityUtil.dip2px(50) + DensityUtil.dip2px(70)
					+ ConstantValues.statusBarHeight;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tag 111 reloads the header on every resume, so follow counts changed elsewhere are
		// picked up.
		loadUserInfo(userId);
		// If comments have loaded once or are present, only the current tab's first page is
		// refreshed. Otherwise comments are loaded with the loading animation.
		if (pagerAdapter.commentAdapter.emptyHintEnabled
				|| pagerAdapter.comments.size() > 0) {
			if (commentLayout.currentTab == 0) {
				loadMyTrends(13, true, 1);
			} else {
				loadMyComments(false, 1, 11);
			}
		} else {
			// On first show this runs just after onCreate's dynamics request, so both tabs start
			// loading together.
			loadMyComments(true, 1, 11);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BackImageButton:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void configActionBar() {
		// Called by the base class to position the loading animation with a 203dp first offset and
		// to turn the loading-failure flag on.
		this
				.setAnimMagin(
						DensityUtil.dip2px(203), 0, 0,
						0);
		this.setAnimLoadingFailureFlag(true);
	}

	@Override
	public void skinConfig() {
		this.commentLayout.updateIndicatorColor();
	}

	@Override
	public void requestJsonOnSucceed(String strResult, int tag) {
		// Both animations are cleared and the adapter's loading state for this tag is ended before
		// the base class handles the result.
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
		pagerAdapter.finishLoading(tag);
		super.requestJsonOnSucceed(strResult, tag);
		return;
	}

	@Override
	public void requestJsonOnError(int tag, WebListAsset ob) {
		super.requestJsonOnError(tag, ob);
		// A failed request also ends the adapter's loading state for its tag, so the list is not
		// left waiting.
		pagerAdapter.finishLoading(tag);
	}

	/**
	 * Not assigned in this class; case 24 removes from it and case 21 appends to it.
	 */
	public MyCommentsModel commentsModel;// 保存当前要 点赞/回复的 评论model
	public MyCommentsReplyModel replyModel;// 保存当前要回复的回复model

	@Override
	public void callJsonBack(String strJson, int tag) {
		// Parsed once for tags 111, 222 and 333; the other cases parse the same JSON again.
		BaseBean result = CommonUtils.parseBaseBean(strJson);
		switch (tag) {
		// Tags 11 and 12 share the parsing; 11 passes true to setComments and 12 (labelled
		// load-more) passes false.
		case 12:// 加载更多
		case 11:
			// 我的评价
			BaseBean commentResult = CommonUtils.parseBaseBean(strJson);
			if (CommonUtils.isSameText(commentResult.getState(), "1")) {
				JSONObject commentData = JSONObject.parseObject(commentResult.getData());
				// pageCount

				int pageCount = 0;
				// pageCount stays 0 when the field is missing or not a number; commentPage >= 0
				// then marks no more data.
				try {
					pageCount = Integer.valueOf(commentData.get("pageCount").toString());
				} catch (Exception e) {
				}
				// Example: commentPage 2 with pageCount 3 leaves paging on; commentPage 3 with
				// pageCount 3 turns it off.
				if (pagerAdapter.commentPage >= pageCount) {
					pagerAdapter.setNoMoreData(tag, true);
				} else {
					pagerAdapter.setNoMoreData(tag, false);
				}
				List<MyCommentsModel> ds = new ArrayList<MyCommentsModel>();
				ds = JSONObject.parseArray(commentData.get("rows").toString(),
						MyCommentsModel.class);
				// A null result becomes an empty list, so setComments is never passed null.
				if (ds == null)
					ds = new ArrayList<MyCommentsModel>();
				if (tag == 11) {
					pagerAdapter.setComments(ds, true);
				} else {
					pagerAdapter.setComments(ds, false);
				}
				pagerAdapter.notifyDataSetChanged();
				// The tab label gets the server count, e.g. "我的评论(12)" on one's own page or
				// "评论(12)" on another's.
				if (isOwnProfile) {
					commentLayout.setmyCommentText2Text("我的评论("
							+ commentData.get("CommentsNum").toString() + ")");
				} else {
					commentLayout.setmyCommentText2Text("评论("
							+ commentData.get("CommentsNum").toString() + ")");
				}
			} else {
				CommonUtils.checkResponse(this, strJson);
			}
			break;
		case 14:
		case 13:
			BaseBean dynamicResult = CommonUtils.parseBaseBean(strJson);
			if (CommonUtils.isSameText(dynamicResult.getState(), "1")) {
				JSONObject dynamicData = JSONObject.parseObject(dynamicResult.getData());
				// pageCount
				int pageCount = Integer.valueOf(dynamicData.get("pageCount")
						.toString());
				// Same page test as for comments, but against replyPage; tag 13 passes true to
				// setDynamics and 14 passes false.
				if (pagerAdapter.replyPage >= pageCount) {
					pagerAdapter.setNoMoreData(tag, true);
				} else {
					pagerAdapter.setNoMoreData(tag, false);
				}
				List<MyDynamicModel> ds = JSONObject.parseArray(dynamicData.get("rows").toString(),
						MyDynamicModel.class);
				if (tag == 13) {
					pagerAdapter.setDynamics(ds, true);
				} else {
					pagerAdapter.setDynamics(ds, false);
				}
				pagerAdapter.notifyDataSetChanged();
			} else {
				CommonUtils.checkResponse(this, strJson);
			}
			break;
		case 111:
			// 获取用户情况
			if (CommonUtils.isSameText(result.getState(), "1")) {
				JSONObject tempInfo = JSONObject.parseObject(result.getData());
				// The header fields are filled from the returned data object.
				commentLayout.setTopText(tempInfo);
			} else {
				DensityUtil.showToast(this, result.getErrmsg(),
						Toast.LENGTH_SHORT);
			}
			break;
		case 222:
			// 关注，取消关注
			if (CommonUtils.isSameText(result.getState(), "1")) {
				// concernType was stored by concernUser before the request; 0 gives the follow
				// toast and 1 the unfollow toast, then user info is reloaded to refresh the
				// header.
				if (concernType == 0) {
					DensityUtil.showIconToast(this, "关注成功",
							R.drawable.library_toast_success);
				} else if (concernType == 1) {
					DensityUtil.showIconToast(this, "已取消关注",
							R.drawable.library_toast_success);
				}
				loadUserInfo(userId);
			} else {
				DensityUtil.showIconToast(this, result.getErrmsg(),
						R.drawable.library_toast_error);
			}
			break;
		case 24:
			// 删除
			BaseBean deleteResult = CommonUtils.parseBaseBean(strJson);
			if (CommonUtils.isSameText(deleteResult.getState(), "1")) {
				DensityUtil.showIconToast(this, "已删除",
						R.drawable.library_toast_success);
				// 删除成功后操作
				if (commentsModel != null) {
					// 判断删除的是评论还是回复
					if (replyModel == null) {
						// 回复为null，则删除评论
						pagerAdapter.comments.remove(commentsModel);
					} else {
						// 不为null，则从本条评论中删除该回复
						try {
							commentsModel.getReply().remove(replyModel);
							// 刷新小于5条回复的状态位
							if (commentsModel.getReply().size() <= 5) {
								commentsModel.setDisplayAllReplyFlag(false);
							}
						} catch (Exception e) {

						}
					}

					// Both the inner comment adapter and the pager adapter are notified so the
					// visible rows redraw.
					pagerAdapter.commentAdapter.notifyDataSetChanged();
					pagerAdapter.notifyDataSetChanged();
				}
			} else {
				DensityUtil.showIconToast(this, deleteResult.getErrmsg(),
						R.drawable.library_toast_error);
			}
			break;
		case 21:
			// 提交回复
			BaseBean replyResult = CommonUtils.parseBaseBean(strJson);
			if (CommonUtils.isSameText(replyResult.getState(), "1")) {
				MyCommentsReplyModel mcrm = JSONObject.parseObject(
						replyResult.getData(), MyCommentsReplyModel.class);
				// The new reply, the input clearing and the success toast all happen only when
				// commentsModel is set.
				if (commentsModel != null) {
					if (commentsModel.getReply() == null) {
						commentsModel
								.setReply(new ArrayList<MyCommentsReplyModel>());
					}
					commentsModel.getReply().add(mcrm);
					// 刷新大于5条回复的状态位
					if (commentsModel.getReply().size() > 5) {
						commentsModel.setDisplayAllReplyFlag(true);
					} else {
						commentsModel.setDisplayAllReplyFlag(false);
					}
					pagerAdapter.commentAdapter.notifyDataSetChanged();
					pagerAdapter.notifyDataSetChanged();
					faceView.clear();
					DensityUtil.showIconToast(this, "提交成功",
							R.drawable.library_toast_success);
				}
			} else {
				DensityUtil.showIconToast(this, replyResult.getErrmsg(),
						R.drawable.library_toast_error);
			}
			break;
		// Tag 333 opens a chat with this user, passing the chat id returned in data; it goes ahead
		// only when userId is non-empty and data is non-null.
		case 333:
			if (CommonUtils.isSameText(result.getState(), "1")) {
				Bundle bd = new Bundle();
				bd.putString("chatMsgTagId", userId);
				bd.putString("chatMsgTagNickName",
						commentLayout.nicknameText.getText().toString());
				bd.putString("chatMsgRowId", result.getData());
				if (userId == null || "".equals(userId)
						|| result.getData() == null) {
					DensityUtil.showToast(
							MyCommentListActivity.this, "服务器错误，请稍后再试",
							Toast.LENGTH_SHORT);
				} else {
					startNextActivity(bd, ChatMsgDetailActivity.class);
				}
			} else {
				DensityUtil.showToast(this, result.getErrmsg(),
						Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	private int concernType;

	@Override
	public void onBackPressed() {
		// With the FaceView open, back only hides the keyboard; a later back press closes the
		// activity with the close animation.
		if (faceView != null && faceView.getVisibility() == View.VISIBLE) {
			faceView.hideKeyboard();
		} else {
			super.onBackPressed();
			this.overridePendingTransition(R.anim.activity_close_enter,
					R.anim.activity_close_exit);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The tab indicator follows the page before any load is decided.
		commentLayout.selectTab(position);
		switch (position) {
		case 0:
			// A tab loads only when its list is empty and has not loaded yet, which avoids
			// duplicate requests when swiping back and forth.
			if (pagerAdapter.dynamicAdapter.showEmptyHint
					|| pagerAdapter.dynamics.size() > 0) {

			} else {
				loadMyTrends(13, true, 1);
			}
			break;
		case 1:
			if (pagerAdapter.commentAdapter.emptyHintEnabled
					|| pagerAdapter.comments.size() > 0) {
			} else {
				loadMyComments(true, 1, 11);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 加载个人评论信息
	 * */
	public final void loadMyComments(boolean flag, int pageno, int tag) {
		// flag turns both animations on or off; the caller's tag (11 or 12) decides how
		// callJsonBack merges the page.
		setAnimLoadingFlag(flag);
		setAnimProsgressFlag(flag);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.example/api/");

		webHelper.setModule("StationCommentary/GetMyCommentaryList");
		webHelper.setNeedSIDFlag(2);
		webHelper.setMethod(WebMethod.GET);
		List<WebParam> webParams = new ArrayList<WebParam>();
		webParams.add(new WebParam("pageNum", pageno + ""));
		// Comment pages request 15 rows, while dynamics pages request 20.
		webParams.add(new WebParam("itemNumPerPage", 15 + ""));
		webParams.add(new WebParam("queryType", "1"));
		webParams.add(new WebParam("userID", userId));
		connWebService(webHelper, webParams, tag);
	}

	/**
	 * 加载个人的动态信息
	 * */
	public final void loadMyTrends(int tag, boolean flag, int pageno) {
		// The progress animation is always turned on here; flag only controls the loading
		// animation.
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(flag);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.example/api/");

		webHelper.setModule("TrendsCommentary/GetMyTrends");
		webHelper.setNeedSIDFlag(2);
		webHelper.setMethod(WebMethod.GET);
		List<WebParam> webParams = new ArrayList<WebParam>();
		webParams.add(new WebParam("userId", userId));
		webParams.add(new WebParam("pageNum", pageno + ""));
		webParams.add(new WebParam("itemNumPerPage", 20 + ""));
		connWebService(webHelper, webParams, tag);
	}

	/**
	 * 标题栏背景色：按透明度叠加在 0xf7f7f8 上
	 */
	static int getTitleBarColor(float alpha) {
		// alpha in 0..1 is scaled to 0..255 and shifted into the top byte above the RGB. Example:
		// 0.5 gives 127, so 0x7Ff7f7f8; 1.0 gives 0xFFf7f7f8.
		return (int) (255.0F * alpha) << 24 | 0xf7f7f8;
	}

	/**
	 * 按透明度生成的黑色
	 */
	static int getAlphaBlack(float alpha) {
		// Same alpha scaling with zero RGB, e.g. 0.5 gives 0x7F000000.
		return (int) (255.0F * alpha) << 24;
	}

	/**
	 * 点赞
	 */
	public final void praiseComment(String id, String type) {
		// Praise runs without animations; type goes into the module query string and the comment
		// id is sent as SCID, with tag 102.
		setAnimLoadingFlag(false);
		setAnimProsgressFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.example/api/");
		webHelper.setModule("StationCommentary?prais=v1.0&type=" + type);
		webHelper.setMethod(WebMethod.POST);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> webParams = new ArrayList<WebParam>();
		webParams.add(new WebParam("SCID", id));
		connWebService(webHelper, webParams, 102);
	}

	@Override
	public final void onResult(String commentId, boolean tag) {
		// 删除
		setAnimLoadingFlag(true);
		// Deletion shows both animations and clears the loading-failure flag; the result comes
		// back as tag 24, which uses commentsModel and replyModel.
		setAnimProsgressFlag(true);
		setAnimLoadingFailureFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.example/api/");
		webHelper.setNeedSIDFlag(1);
		webHelper
				.setModule("StationCommentary/DelMySCRByID" + "?ID=" + commentId);
		webHelper.setMethod(WebMethod.GET);
		connWebService(webHelper, new ArrayList<WebParam>(), 24);
	}

	/**
	 * 关注用户 取消关注 type: opType 0：关注，1：取消关注
	 * */
	public final void concernUser(String beUserId, int type) {
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
		// Stored before the request so the tag 222 handler picks the right toast; a second call
		// before the reply arrives overwrites it.
		concernType = type;
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.example/api/");
		webHelper.setModule("UserConcern/AddUserConcern");

		webHelper.setNeedSIDFlag(1);
		webHelper.setMethod(WebMethod.GET);
		List<WebParam> webParams = new ArrayList<WebParam>();
		webParams.add(new WebParam("beUserId", beUserId));
		webParams.add(new WebParam("opType", type + ""));
		connWebService(webHelper, webParams, 222);
	}

	/**
	 * 加载用户信息
	 * */
	private void loadUserInfo(String _userid) {
		// Runs with no animation, so the header refreshes quietly on each resume or follow change.
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.example/api/");
		webHelper.setModule("UserConcernUnauth/GetUserInfo");
		webHelper.setNeedSIDFlag(2);
		webHelper.setMethod(WebMethod.GET);
		List<WebParam> webParams = new ArrayList<WebParam>();
		webParams.add(new WebParam("userId", _userid));
		connWebService(webHelper, webParams, 111);
	}

	private FaceView faceView;

	@Override
	public final void onSubmit(String str) {
		// FaceView回调
		String[] param = faceView.getParamStr();
		String _id = param[0];
		String _ReplyToID = param[1];

		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.example/api/");
		webHelper.setModule("StationCommentary?rep=v1.0");
		webHelper.setMethod(WebMethod.POST);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> webParams = new ArrayList<WebParam>();
		webParams.add(new WebParam("SCID", _id));
		// The content is trimmed before sending; the reply source is fixed at "0".
		webParams.add(new WebParam("Content", str.trim()));
		webParams.add(new WebParam("ReplyToID", _ReplyToID));
		webParams.add(new WebParam("ReplySource", "0"));
		connWebService(webHelper, webParams, 21);
	}

	/**
	 * 设置动态/评论列表 回复/回复回复的目标id
	 */
	public final void setReplyTarget(String as_commentId, String as_hint,
			String as_replytoId, String as_commentatorName, boolean isDynamics) {
		// Element order is a contract with onSubmit, which reads index 0 as the comment id and 1
		// as the reply-to id.
		faceView
				.setParamStr(new String[] { as_commentId, as_replytoId,
						as_commentatorName, isDynamics ? "1" : "0" });
		faceView.show(as_hint, "", as_commentatorName);
	}

	/**
	 * status bar
	 */
	private void setStatusBarDark(boolean dark) {
		if (statusBarDark != dark) {
			this.statusBarDark = dark;
			StatusBarUtils.setStatusBarDarkIcon(this, dark);
		}
	}

	/**
	 * Gets the scroll delta in msg.obj for positions between the two fixed bands of
	 * onValueChanged.
	 */
	Handler scrollHandler = new AlphaColorHandler(this);

	@SuppressWarnings("deprecation")
	@Override
	public final void onValueChanged(int currentY, float dy) {
		// Three bands: up to 5 the bar is fully transparent, above 220 it is opaque white with
		// black text and dark status icons, and in between the fade is left to scrollHandler.
		// Example: currentY 150 falls in the middle band, so a message carrying dy is sent.
		if (currentY <= 5) {
			titleBar.setVisibility(View.VISIBLE);
			titleBar.setBackgroundColor(Color.TRANSPARENT);
			titleText.setTextColor(Color.TRANSPARENT);
			titleDivider.setAlpha(0f);
			setStatusBarDark(false);
		} else if (currentY > 220) {
			titleBar.setVisibility(View.VISIBLE);
			titleDivider.setAlpha(1f);
			titleBar.setBackgroundColor(getResources().getColor(R.color.white));
			titleText.setTextColor(Color.BLACK);
			setStatusBarDark(true);
		} else {

			if (titleBar.getVisibility() != View.VISIBLE)
				titleBar.setVisibility(View.VISIBLE);
			setStatusBarDark(false);

			Message msg = scrollHandler.obtainMessage();
			msg.obj = dy;
			scrollHandler.sendMessage(msg);
		}
		// The back icon switches on its own threshold: at 101 the black drawable is shown, at 100
		// or less the white one.
		if (currentY > 100) {
			if (backIconLight) {
				backIconLight = false;
				backButton.setBackgroundResource(R.drawable.common_back_black);
			}
		} else {
			if (!backIconLight) {
				backIconLight = true;
				backButton.setBackgroundResource(R.drawable.common_solid_back_white);
			}
		}
	}
}
