/*
 * Shows one private-message conversation and sends messages in it. onCreate reads the group id,
 * the other user's id and the nickname from the intent extras, and backs out if either id is
 * empty. It then requests the whole history with tag -1, and callJsonBack hands that reply to
 * loadMessages. Sending appends a local placeholder to chatMsgs at once and posts it, using the
 * placeholder's hashCode as the request tag. That tag lets callJsonBack write the server id and
 * time into the same object, lets requestJsonOnError flag it for resend, and lets resend repost
 * it; the adapter is notified after each change.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.ChatMessageAdapter;
import com.zenvonex.teld.app.bean.ChatMsgConInfo;
import com.zenvonex.teld.app.bean.ChatMsgUserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.FaceView;
import com.zenvonex.teld.app.widget.OnSubmitListener;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 私信
 */
public class ChatMsgDetailActivity extends ActionBarActivity implements
		View.OnClickListener, OnSubmitListener {

	/**
	 * chatRowId is the conversation group id sent as groupId or privateChatGroupId; tagId is the
	 * other user's id, passed on when btnRight is pressed; nickName is shown in tv_name.
	 */
	String chatRowId, tagId, nickName;

	public FaceView faceView;

	ChatMessageAdapter adapter;

	/**
	 * Kept oldest first: loaded rows are inserted at index 0 and sent messages are appended at the
	 * end.
	 */
	public List<ChatMsgConInfo> chatMsgs; 

	ListView listView; 

	/**
	 * 挪车提醒内容
	 */
	private final String welcomeText = "亲爱的车友，您好。您的爱车电量已充满，方便移一下您的爱车吗？感谢。";
	/**
	 * Reset to false whenever a request succeeds or fails.
	 */
	boolean sending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_message_detail);
		faceView = (FaceView) findViewById(R.id.facechat);
		faceView.setGoneFlag(false);
		faceView.setBgFlag(false);
		// The submit button starts disabled; submitted text arrives through onSubmit.
		faceView.setSubBtnEnabled(false);
		faceView.setEditTextHintFlag(false);
		faceView.setOnSubmitListener(this);

		Bundle bundle = getIntent().getExtras();
		// With no extras, or with an empty group or user id, the activity backs out, but
		// skinConfig still runs before returning.
		if (bundle == null) {
			onBackPressed();
			skinConfig();
			return;
		} else {
			chatRowId = bundle.getString("chatMsgRowId");
			tagId = bundle.getString("chatMsgTagId");
			nickName = bundle.getString("chatMsgTagNickName");
			TextView tvName = (TextView) findViewById(R.id.tv_name);
			tvName.setText(nickName);
			if (TextUtils.isEmpty(chatRowId) || TextUtils.isEmpty(tagId)) {
				onBackPressed();
				skinConfig();
				return;
			}
		}
		// Created only after the id checks pass, so on an early return chatMsgs stays null.
		chatMsgs = new ArrayList<ChatMsgConInfo>();
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btnRight).setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		adapter = new ChatMessageAdapter(this);
		listView.setAdapter(adapter);

		// 加载历史消息
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.chargenet.example/api/");
		helper.setModule("UserPrivateMsg/GetPMGContentList");
		helper.setMethod(WebMethod.GET);
		helper.setNeedSIDFlag(1);
		List<WebParam> webparams = new ArrayList<WebParam>();
		webparams.add(new WebParam("pageNum", "1"));
		webparams.add(new WebParam("groupId", chatRowId));
		// A page size of 1000 fetches the history in one request.
		webparams.add(new WebParam("itemNumPerPage", "1000")); // 不分页
		webparams.add(new WebParam("NowPageNum", "0"));
		// Tag -1 routes the reply to loadMessages as the latest chat, which scrolls to the bottom.
		connWebService(helper, webparams, -1);

		String type = bundle.getString("type");
		// The move-car reminder is sent only on first creation, not when the activity is recreated
		// from saved state.
		if ("moveCar".equals(type) && savedInstanceState == null) {
			sendMessage(welcomeText);
		}

		skinConfig();
	}

	@Override
	public void onClick(View v) {
		// Hides the keyboard before any button action.
		DensityUtil.hideSoftInput(this);
		switch (v.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.btnRight:
			Bundle extras = new Bundle();
			extras.putString("UserId", tagId);
			extras.putString("HeadImg", "");
			extras.putString("NickName", nickName);
			startNextActivity(extras, MyCommentListActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void configActionBar() {
		findViewById(R.id.btnRight).setVisibility(View.VISIBLE);
		findViewById(R.id.btnRight).setBackgroundResource(
				R.drawable.messages_setting_default);
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
	}

	@Override
	public void skinConfig() {
		findViewById(R.id.layContent).setBackgroundResource(
				R.color.bgcolor_topfoot);
		((FaceView) findViewById(R.id.facechat)).refresh();
	}

	@Override
	public void callJsonBack(String jsonString, int tag) {
		switch (tag) {
		// Tags -1 and 0 both load messages and differ only in where the list scrolls; any other
		// tag is a send, tagged with the placeholder's hashCode.
		case -1:// 获取聊天
			loadMessages(jsonString, tag);
			break;
		case 0: // 加载历史消息
			loadMessages(jsonString, tag);
			break;
		default:// 发送消息
			BaseBean baseBean = CommonUtils.parseBaseBean(jsonString);
			if (CommonUtils.isSameText(baseBean.getState(), "1")) {
				StringPair sp = JSONObject.parseObject(baseBean.getData(),
						StringPair.class);
				if (sp != null) {
					// Searches from the end because sent messages are appended there. The pair's
					// first value replaces the placeholder id "0000" and its second value replaces
					// the local timestamp.
					for (int i = chatMsgs.size() - 1; i >= 0; i--) {
						ChatMsgConInfo msgItem = chatMsgs.get(i);
						// 找到对应的已发送消息
						if (msgItem.hashCode() == tag) {
							msgItem.setPC_ID(sp.getFirstValue());
							msgItem.setPC_Time(sp.getSecondValue());
							break;
						}
					}
				}
				// The FaceView is cleared only after the server accepts the message.
				faceView.clear();
				adapter.notifyDataSetChanged();
				listView.setSelection(adapter.getCount() + 1);
			} else {
				CommonUtils.checkResponse(this, jsonString);
			}
			break;
		}

	}

	/**
	 * 加载消息
	 */
	private void loadMessages(String jsonString, int tag) {
		BaseBean baseBean = CommonUtils.parseBaseBean(jsonString);
		if (CommonUtils.isSameText(baseBean.getState(), "1")) {
			ChatMsgHelper siData = JSONObject.parseObject(baseBean.getData(),
					ChatMsgHelper.class);
			if (siData != null && siData.getRows() != null) {
				// Each row goes to index 0, so server rows [A, B, C] end up as [C, B, A] ahead of
				// the existing messages.
				for (int i = 0; i < siData.getRows().size(); i++) {
					chatMsgs.add(0, siData.getRows().get(i));
				}
			}
			adapter.notifyDataSetChanged();
			if (tag == -1) {
				listView.setSelection(adapter.getCount() + 1);// 最新聊天到最后
			} else {
				listView.setSelection(0);// 历史消息
			}
		} else {
			CommonUtils.checkResponse(this, jsonString);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 发送消息
	 */
	private void sendMessage(String message) {
		// Empty text or no network shows a toast and returns before any placeholder is added or
		// any request is made.
		if (TextUtils.isEmpty(message)) {
			DensityUtil.showToast(this, "发送内容不能为空", Toast.LENGTH_SHORT);
			return;
		} else if (!DensityUtil.isNetworkConnected(this)) {
			DensityUtil.showToast(this, "网络在开小差，检查后再试吧",
					Toast.LENGTH_SHORT);
			return;
		}
		// Turns off the progress and loading animations that configActionBar turned on, so a send
		// shows neither.
		setAnimProsgressFlag(false);
		WebHelper helper = new WebHelper();
		setAnimLoadingFlag(false);
		helper.setServiceIp("https://smsapi.chargenet.example/api/");
		helper.setModule("UserPrivateMsg/SendPrivateMsg");
		helper.setMethod(WebMethod.POST);
		helper.setNeedSIDFlag(1);

		List<WebParam> webparams = new ArrayList<WebParam>();
		webparams.add(new WebParam("privateChatGroupId", chatRowId));
		webparams.add(new WebParam("contentType", "0"));

		webparams.add(new WebParam("content", message));
		// 保存临时发送消息
		ChatMsgConInfo msgCon = new ChatMsgConInfo();
		ChatMsgUserInfo user = new ChatMsgUserInfo();
		user.setUserHeadImg(AppState.currentUser.getHeadImg());
		user.setUserNickName(AppState.currentUser.getAlias());
		user.setUSERID(AppState.currentUser.getUserID());
		msgCon.setpMSendUser(user);
		// The placeholder shows "刚刚", a local yy-MM-dd HH:mm:ss time and id "0000" until a
		// successful reply overwrites the id and time.
		msgCon.setPC_TimeValue("刚刚");
		Calendar c = Calendar.getInstance();
		msgCon.setPC_Time(new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(c
				.getTime()));
		msgCon.setPC_ID("0000");
		msgCon.setPC_Content(message);
		// Added before the request is made, so the reply handlers can find it by its hashCode tag.
		chatMsgs.add(chatMsgs.size(), msgCon);// 新增
		connWebService(helper, webparams, msgCon.hashCode());

		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount());// 最新
	}

	/**
	 * 重新发送
	 */
	public final void resend(ChatMsgConInfo message) {
		setAnimProsgressFlag(false);
		WebHelper helper = new WebHelper();
		setAnimLoadingFlag(false);
		helper.setServiceIp("https://smsapi.chargenet.example/api/");
		helper.setModule("UserPrivateMsg/SendPrivateMsg");
		helper.setMethod(WebMethod.POST);
		helper.setNeedSIDFlag(1);

		List<WebParam> webparams = new ArrayList<WebParam>();
		webparams.add(new WebParam("privateChatGroupId", chatRowId));
		webparams.add(new WebParam("contentType", "0"));

		webparams.add(new WebParam("content", message.getPC_Content()));
		message.setReSendFlag(false);
		connWebService(helper, webparams, message.hashCode());

		adapter.notifyDataSetChanged();
	}

	@Override
	public void requestJsonOnError(int tag, WebListAsset asset) {
		super.requestJsonOnError(tag, asset);

		sending = false;

		// On failure, the newest entry whose hashCode equals the tag is flagged for resend.
		for (int i = chatMsgs.size() - 1; i >= 0; i--) {
			ChatMsgConInfo msgItem = chatMsgs.get(i);
			if (msgItem.hashCode() == tag) {
				chatMsgs.get(i).setReSendFlag(true);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void requestJsonOnSucceed(String webResult, int tag) {
		super.requestJsonOnSucceed(webResult, tag);

		sending = false;
	}

	@Override
	public final void onSubmit(String message) {
		// Disables the submit button before sending, matching its initial disabled state.
		faceView.setSubBtnEnabled(false);
		sendMessage(message);
	}
}
