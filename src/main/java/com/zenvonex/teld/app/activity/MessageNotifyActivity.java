/*
 * Shows a single toggle for charge-completion push notifications and keeps it in step with the
 * server. onResume fetches the setting as request 100, and callJsonBack detaches the check
 * listener while applying it so that programmatic setChecked calls are not treated as user
 * toggles. updatePushSwitch posts the new value as request 200. chargeEndState holds the last
 * value the server confirmed and is used to roll the switch back when an update fails.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageNotifyActivity extends ActionBarActivity {

	ToggleButton pushSwitch;
	/**
	 * The last value the server confirmed, or true when the fetch failed.
	 */
	boolean chargeEndState;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_notity);
		pushSwitch = (ToggleButton) findViewById(R.id.pushSwitch);
		CommonUtils.setTitleBar(MessageNotifyActivity.this, "消息提醒设置");
		skinConfig();
		// Attached here and reattached after every fetch in callJsonBack.
		pushSwitch.setOnCheckedChangeListener(new MessageNotifyCheckListener(
				this));
	};

	// 提交充电完毕推送开关
	void updatePushSwitch(boolean chargeEnd) {
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://userapi.example/api/");
		helper.setModule("PushSwitch");
		helper.setNeedSIDFlag(1);
		helper.setMethod(WebMethod.POST);
		helper.setJsonTypeFlag(true);
		List<WebParam> params = new ArrayList<WebParam>();
		PushMessage message = new PushMessage();
		message.setChargeEnd(chargeEnd);
		// System and user message flags are always sent as true; only chargeEnd varies.
		message.setSystemMessage(true);
		message.setUserMessage(true);
		// The bean's getters give the JSON keys chargeEnd, userMessage and systemMessage, sent as
		// one body parameter.
		params.add(new WebParam(JSONObject.toJSONString(message)));
		connWebService(helper, params, 200);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the toggle is refetched whenever the screen returns.
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://userapi.example/api/");
		helper.setModule("PushSwitch");
		helper.setMethod(WebMethod.GET);
		ArrayList<WebParam> params = new ArrayList<WebParam>();
		helper.setNeedSIDFlag(1);
		connWebService(new WebListAsset(this, params, helper, 100));
	};

	@Override
	public void callJsonBack(String data, int methodIndex) {
		switch (methodIndex) {
		case 100:
			// Detached so the setChecked calls below do not reach the listener.
			pushSwitch.setOnCheckedChangeListener(null);
			BaseBean baseBean = CommonUtils.parseBaseBean(data);
			if (CommonUtils.isSameText(baseBean.getState(), "1")) {
				JSONObject jsonObject = JSONObject.parseObject(baseBean
						.getData());
				try {
					// A missing chargeEnd throws on unboxing null, a non-boolean on the cast, and
					// a null data object on get; each lands in the catch, which defaults to on.
					chargeEndState = (boolean) jsonObject.get("chargeEnd");
					pushSwitch.setChecked(chargeEndState);
				} catch (Exception e) {
					pushSwitch.setChecked(true);
					chargeEndState = true;
				}
			} else {
				CommonUtils.checkResponse(this, data);
				pushSwitch.setChecked(true);
				chargeEndState = true;
			}
			pushSwitch.setOnCheckedChangeListener(new MessageNotifyCheckListener(
					this));
			break;
		case 200:
			BaseBean baseBean2 = CommonUtils.parseBaseBean(data);
			if (CommonUtils.isSameText(baseBean2.getState(), "1")) {
				// On success the switch's current position becomes the confirmed value.
				chargeEndState = pushSwitch.isChecked();
			} else {
				// On failure the switch returns to the last confirmed value.
				pushSwitch.setChecked(chargeEndState);
				CommonUtils.checkResponse(this, data);
			}
			break;
		}
	}

	@Override
	public void configActionBar() {
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
	}

	class PushMessage implements Serializable {
		/**
		 * 充电完毕推送
		 */
		private boolean chargeEnd;

		/**
		 * 个人消息推送
		 */
		private boolean userMessage;

		/**
		 * 系统消息推送
		 */
		private boolean systemMessage;

		public boolean isChargeEnd() {
			return chargeEnd;
		}

		public void setChargeEnd(boolean chargeEnd) {
			this.chargeEnd = chargeEnd;
		}

		public boolean isUserMessage() {
			return userMessage;
		}

		public void setUserMessage(boolean userMessage) {
			this.userMessage = userMessage;
		}

		public boolean isSystemMessage() {
			return systemMessage;
		}

		public void setSystemMessage(boolean systemMessage) {
			this.systemMessage = systemMessage;
		}
	}

	@Override
	public void skinConfig() {
		// Type 0 keeps the layout's background; types other than 0, 1 and 2 also change nothing.
		switch (AppState.skinType) {
		case 0:

			break;
		case 1:
			pushSwitch.setBackgroundResource(R.drawable.toggle_selected_green);
			break;
		case 2:
			pushSwitch.setBackgroundResource(R.drawable.toggle_selected_white);
			break;
		}
	}

}
