/*
 * Drives one payment. onCreate checks the network, initDataView reads the order extras, and
 * startPayNow posts them to the recharge service. callJsonBack then stores the bill id and hands
 * the returned credential to the chosen channel: WX_APP sends a PayReq through IWXAPI, ALI_APP
 * runs AliPayTask whose result returns through PayResultHandler, and UN_WAP opens
 * UnionpayActivity. The WX and UN outcomes are read in onResume from static PayUtils flags. Each
 * outcome sets a result code with payResult and payMethod extras and finishes.
 */
package com.zenvonex.teld.app.payweb.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.payweb.utils.PayConHelper;
import com.zenvonex.teld.app.payweb.utils.PayResult;
import com.zenvonex.teld.app.payweb.utils.PayUtils;
import com.zenvonex.teld.app.payweb.utils.WeixinPayInfo;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" })
public class PayWebActivity extends ActionBarActivity {

	// 微信
	private IWXAPI wxapi;

	// 支付宝
	private Thread payThread;

	private String APP_ID_WX;
	public String channel = "";// 支付渠道 WX_APP、ALI_APP、UN_WAP
	public String amount = "";// 支付金额
	private String mchChargeView;// 商户显示名称
	private String mchChargeApi;// 商户下单API
	private String cookieSid = "";
	// Filled only from a successful order response's extra data; while it is empty, subPayStatus
	// sends nothing.
	private String payCenterBillID=null;

	private HashMap<String, String> extras;
	// Result codes 5001 to 5005 are passed to setResult; PayResultHandler uses the same numbers as
	// literals, so change both together.
	public static final int PAY_RESULT_REQCODE = 5000;// 请求支付
	public static final int PAY_RESULT_SUCCEED = 5001;// 支付成功
	public static final int PAY_RESULT_FAIL = 5002;// 支付失败
	public static final int PAY_RESULT_UNKNOW = 5003;// 支付结果未取得确认
	public static final int PAY_RESULT_CANCEL = 5004;// 支付取消
	public static final int PAY_RESULT_NETERROR = 5005;// 支付网络异常

	// Bound to the looper of the thread that constructs the activity, so AliPayTask's worker
	// thread can post results back to it.
	@SuppressLint("HandlerLeak")
	Handler mHandler = new PayResultHandler(this);
	

	/**
	 * 下单接口调用
	 */
	private void startPayNow(List<WebParam> ws) {
		// Loading stays up until a response or error; communication code 1001 is what callJsonBack
		// matches to route this order response.
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
		teldBaseLayout.showLoading();
		teldBaseLayout.showLoadingText("支付处理中");
		WebHelper wh = new WebHelper();
		wh.setServiceIp("https://rrc.charging.example/api/");
		wh.setModule("invoke?SID=BossRRC-IRRCRechargeBizSG-PersonRechargeViaThirdPay");
		wh.setMethod(WebMethod.POST);
		wh.setNeedSIDFlag(1);
		WebListAsset wa = new WebListAsset(this, ws, wh, 1001);
		connWebService(wa);
	}
	
	/**
	 * 通知充值中心充值结果
	 */
	public void subPayStatus(String status){
		// Calls made before the order response, or after a response without PayCenterBillID,
		// return here without reporting.
		if(TextUtils.isEmpty(payCenterBillID))
			return ;
		WebHelper wh = new WebHelper();
		// 设置webservice访问URL地址
		wh.setServiceIp("https://pay.charging.example/api/");
		wh.setModule("v1/pay/returnnotify");
		wh.setMethod(WebMethod.POST);
		wh.setNeedSIDFlag(1);
		// In JSON mode the single WebParam carries the whole body built by getPayStatusJson.
		wh.setJsonTypeFlag(true);// 设为JSON模式

		List<WebParam> ws = new ArrayList<WebParam>();
		ws.add(new WebParam(this.getPayStatusJson(status)));

		// Communication code 0 falls to the default branch of callJsonBack, so the service's reply
		// is ignored.
		WebListAsset wa = new WebListAsset(this,ws,wh,0);
		connWebService(wa);
	}
	private String getPayStatusJson(String status){
		PayStatusHelper statusH=new PayStatusHelper();
		statusH.setPayCenterBillID(payCenterBillID);
		statusH.setTimespan(System.currentTimeMillis()+"");
		statusH.setStatus(status);
		// Sign is computed last because updateSignValue reads the other three fields; it is the
		// upper-cased result of DensityUtil.md5.
		statusH.setSign(DensityUtil.md5(statusH.updateSignValue()).toUpperCase());
		
		String result=JSONObject.toJSONString(statusH);
		// fastjson names properties after the getters, such as payCenterBillID, status, sign and
		// timespan; these replacements turn them back into the capitalised keys used in the signed
		// string, for example timespan becomes Timespan.
		result=result.replace("payCenter", "PayCenter")
     			  .replace("status","Status")
     			  .replace("sign", "Sign")
     			  .replace("time", "Time");
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 查单操作开始
		if (PayUtils.isCheckingPay) {
			updateUNBack(PayUtils.payResultStatus);
		} else if (PayUtils.isPaying) {
			// Cleared before branching so a later resume does not handle the same WX result again.
			PayUtils.isPaying = false;
			switch (PayUtils.payState) {
			case PAY_RESULT_SUCCEED:// 5001
				PayResult.showToast(this, "支付成功", 0);
				Intent it1 = new Intent();
				Bundle bd1 = new Bundle();
				bd1.putString("payResult", "SUCCEED");
				bd1.putString("payMethod", "WX");
				it1.putExtras(bd1);
				setResult(PAY_RESULT_SUCCEED, it1);
				subPayStatus("2");
				finish();
				break;
			case PAY_RESULT_FAIL:// 5002
				PayResult.showToast(this, "支付失败", 0);
				Intent it2 = new Intent();
				Bundle bd2 = new Bundle();
				bd2.putString("payResult", "FAIL");
				bd2.putString("payMethod", "WX");
				it2.putExtras(bd2);
				setResult(PAY_RESULT_FAIL, it2);
				subPayStatus("3");
				finish();
				break;
			case PAY_RESULT_CANCEL:// 5004
				PayResult.showToast(this, "支付取消", 0);
				Intent it3 = new Intent();
				Bundle bd3 = new Bundle();
				bd3.putString("payResult", "CANCEL");
				bd3.putString("payMethod", "WX");
				it3.putExtras(bd3);
				setResult(PAY_RESULT_CANCEL, it3);
				subPayStatus("4");
				finish();
				break;
			// Any payState other than 5001, 5002 or 5004 reports UNKNOW with 5003 and sends no
			// status.
			default:
				PayResult.showToast(this, "支付结果确认中", 0);
				Intent it5 = new Intent();
				Bundle bd5 = new Bundle();
				bd5.putString("payResult", "UNKNOW");
				bd5.putString("payMethod", "WX");
				it5.putExtras(bd5);
				setResult(PAY_RESULT_UNKNOW, it5);
				finish();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
		animActivityFlag = false;
		setContentView(R.layout.layout_pay);
		PayUtils.reset();

		if (PayUtils.isNetworkAvailable(this) == false) {
			PayResult.showToast(this, "当前网络状态不可用", 0);
			// The data Intent is null here, so the caller receives no payResult extra on this
			// exit.
			setResult(PAY_RESULT_FAIL, null);
			finish();
			return;
		}
		initDataView();
	}

	private void initDataView() {

		Bundle extrabd = getIntent().getExtras();
		// Missing extras are reported as CANCEL with an empty payMethod.
		if (extrabd == null) {
			PayResult.showToast(PayWebActivity.this, "支付参数不正确", 0);
			Intent intentFail = new Intent();
			Bundle bd = new Bundle();
			bd.putString("payResult", "CANCEL");
			bd.putString("payMethod", "");
			intentFail.putExtras(bd);
			setResult(PAY_RESULT_CANCEL, intentFail);
			finish();
			return;
		}
		extras = (HashMap<String, String>) extrabd.get("extra");
		mchChargeApi = extrabd.getString("mchChargeApi");
		channel = extrabd.getString("channel");
		// An absent or empty channel defaults to WX_APP.
		if(TextUtils.isEmpty(channel)){
			channel="WX_APP";
		}
		amount = extrabd.getString("amount");
		mchChargeView = (String) extrabd.getString("mchChargeView");
		APP_ID_WX = (String) extrabd.getString("APP_ID_WX");
		cookieSid = (String) extrabd.getString("cookieSid");

		if (channel.equals("WX_APP")) {// 微信支付
			// 通过WXAPIFactory工厂，获取IWXAPI的实例
			wxapi = WXAPIFactory.createWXAPI(this, APP_ID_WX);
			// 注册应用到微信中
			wxapi.registerApp(APP_ID_WX);

			boolean suppFlag = true;
			// 判断微信客户端的版本是否支持微信支付
			int suportApi = wxapi.getWXAppSupportAPI();
			// WX_APP is refused when the client's reported support API is below this constant; the
			// exit is FAIL with a null Intent.
			if (suportApi < 0x22000001)
				suppFlag = false;

			if (suppFlag == false) {
				PayResult.showToast(PayWebActivity.this,
						"请安装微信客户端，然后重试！", 0);
				setResult(PAY_RESULT_FAIL, null);
				finish();
				return;
			}
		}
		List<WebParam> ws = new ArrayList<WebParam>();
		// Both branches send the same four parameters in the same order; only extra differs,
		// either the JSON of the map or an empty string.
		if (extras != null && extras.size() > 0) {
			String extraJson = PayUtils.toJson(extras);
			ws.add(new WebParam("mchChargeApi", mchChargeApi));
			ws.add(new WebParam("channel", channel));
			ws.add(new WebParam("amount", amount));
			ws.add(new WebParam("extra", extraJson));
		} else {// 没有额外属性
			ws.add(new WebParam("mchChargeApi", mchChargeApi));
			ws.add(new WebParam("channel", channel));
			ws.add(new WebParam("amount", amount));
			ws.add(new WebParam("extra", ""));
		}
		startPayNow(ws);
	}

	private void showErrorDialog1(String msg) {
		// 创建confirmDialog对象
		final ConfirmDialog dialog = new ConfirmDialog(this);
		// Its confirm goes through ErrorDialogListener to onBackPressed, so every error shown here
		// ends the activity with a CANCEL result.
		dialog.setSingleButton(true);
		dialog.setLockedButtonText("确定");
		dialog.setMessage(msg);
		dialog.setCallback(new ErrorDialogListener(this, dialog));
		// 显示confirmDialog
		dialog.show();
	}

	// JSON回调接口
	@Override
	public void requestJsonOnSucceed(String result, int communicationCode) {
		Handler ch = new Handler();
		// The overlay stays visible one more second after the response, then HideLoadingTask hides
		// it on this thread's handler.
		ch.postDelayed(new HideLoadingTask(this), 1000);
		callJsonBack(result, communicationCode);
	}
	private String formatJsonStr(String result){
		// Turns each backslash-quote into a plain quote, for example {\"a\":1} becomes {"a":1}. It
		// then removes the literal text with two backslashes before r and before n, and repeats
		// the first pass so a doubly escaped \\" also ends as a plain quote.
		result = result.replaceAll("\\\\\"", "\"");
		result = result.replaceAll("\\\\\\\\r\\\\\\\\n", "");
		result = result.replaceAll("\\\\\"", "\"");
		return result;
	}
	@Override
	public void callJsonBack(String result, int communicationCode) {
		// Only strings longer than two characters are unwrapped: one leading quote and one
		// trailing quote are dropped, then every CR character.
		if (result != null && !TextUtils.isEmpty(result) && result.length() > 2) {
			if (result.startsWith("\"")) {
				result = result.substring(1);
			}
			if (result.endsWith("\"")) {
				result = result.substring(0, result.length() - 1);
			}
			result = result.replaceAll("\r", "");
		}
		result=formatJsonStr(result);
		// 1001 is the order request from startPayNow, and 1002 is handled the same way; code 0
		// from subPayStatus goes to default.
		switch (communicationCode) {
		case 1001:
		case 1002:
			PayConHelper jsoncfg = JSONObject.parseObject(result,	PayConHelper.class);
			String respCode;
			String respMsg;
			String respValue;
			String payExtra;
			if (jsoncfg == null) {
				showErrorDialog1("支付处理异常，请重试");
				return;
			} else {
				respCode = jsoncfg.getRespCode();
				// Any respCode other than "0" is an error. A message that is empty or at least 50
				// characters long is replaced by the generic text, so a 60-character server
				// message is never shown.
				if (!TextUtils.equals(respCode, "0")) {
					respMsg = jsoncfg.getRespMsg();
					if (TextUtils.isEmpty(respMsg) || respMsg.length() >= 50) {
						respMsg = "支付处理异常，请重试";
					}
					showErrorDialog1(respMsg);
					return;
				}
				
				respValue = jsoncfg.getRespValue();
				payExtra = jsoncfg.getExtraData();
				JSONObject payExtraJson=JSONObject.parseObject(payExtra);
				// Stored so that later subPayStatus calls report against this bill.
				payCenterBillID=payExtraJson.getString("PayCenterBillID");
			}

			// respValue is the channel credential; a channel matching none of the three branches
			// starts no payment.
			if (channel.equals("WX_APP")) {// 微信支付
				startWXPay(respValue);
			} else if (channel.equals("ALI_APP")) {// 支付宝
				startALIPay(respValue);
			} else if (channel.equals("UN_WAP")) {
				try {
					Intent intent = new Intent(this, UnionpayActivity.class);
					intent.putExtra("credential", respValue);
					// Set before starting so that the next onResume passes
					// PayUtils.payResultStatus to updateUNBack.
					PayUtils.isCheckingPay = true;
					startActivity(intent);
				} catch (Exception e) {
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void requestJsonOnSIDError(int communicationCode, boolean timeoutFlag) {
		teldBaseLayout.hideLoading();
		super.requestJsonOnSIDError(communicationCode, timeoutFlag);
	}

	@Override
	public void requestJsonOnError(int communicationCode, WebListAsset wlAsset) {
		teldBaseLayout.hideLoading();
		showErrorDialog1("网络在开小差，检查后再试吧");
		super.requestJsonOnError(communicationCode, wlAsset);
	}

	private void startWXPay(String result) {
		try {
			WeixinPayInfo mWeixinPayInfo = JSONObject.parseObject(result,
					WeixinPayInfo.class);

			PayReq req = new PayReq();
			req.appId = mWeixinPayInfo.getAppid();
			req.partnerId = mWeixinPayInfo.getPartnerid();
			req.prepayId = mWeixinPayInfo.getPrepayid();
			req.nonceStr = mWeixinPayInfo.getNoncestr();
			req.timeStamp = mWeixinPayInfo.getTimestamp();
			req.packageValue = mWeixinPayInfo.getPackage();
			req.sign = mWeixinPayInfo.getSign();
			// Set before sendReq so that onResume, on returning from the WX client, takes the
			// payState branch.
			PayUtils.isPaying = true;
			wxapi.sendReq(req);
		} catch (Exception e) {
			// A parse or send failure exits as a user cancel through onBackPressed.
			onBackPressed();
		}
	}

	private void startALIPay(String result) {
		AliPayTask alitask = new AliPayTask(this, result);
		try {
			// PayTask.pay blocks, so it runs on its own thread; the reference is kept so
			// onBackPressed can interrupt it.
			payThread = new Thread(alitask);
			payThread.start();
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		teldBaseLayout.hideLoading();
		PayUtils.isPayDone = true;
		
		if (payThread != null)
		{
			try {
				// interrupt only sets the thread's interrupt status; whether the blocking pay call
				// stops depends on PayTask.
				payThread.interrupt();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (wxapi != null) {
			try {
				// Clearing isPaying means a later onResume does not treat the abandoned WX payment
				// as a result.
				wxapi.detach();
				if (PayUtils.isPaying)
					PayUtils.isPaying = false;
			} catch (Exception e) {
			}
		}
		PayResult
				.showToast(PayWebActivity.this, "支付取消", 0, R.drawable.icon_gout);
		Intent it = new Intent();
		Bundle bd = new Bundle();
		bd.putString("payResult", "CANCEL");
		bd.putString("payMethod", "");
		it.putExtras(bd);
		// Every back press reports CANCEL with an empty payMethod and sends no status to the
		// charging service.
		setResult(PAY_RESULT_CANCEL, it);
		finish();
		return;
	}

	protected void updateUNBack(String msg) {
		// Cleared first so each UN result is handled only once.
		PayUtils.isCheckingPay = false;
		// Empty or fail gives FAIL with 5002 and status 3; success gives SUCCEED with 5001 and
		// status 2; cancel gives CANCEL with 5004 and status 4. Any other text clears the flag but
		// leaves the activity open.
		if (TextUtils.isEmpty(msg) || msg.equals("fail")) {
			PayResult.showToast(this, "支付失败", 0, R.drawable.icon_bout);
			Intent it2 = new Intent();
			Bundle bd2 = new Bundle();
			bd2.putString("payResult", "FAIL");
			bd2.putString("payMethod", "UN");
			it2.putExtras(bd2);
			setResult(PAY_RESULT_FAIL, it2);
			subPayStatus("3");
			finish();
		} else if (msg.equals("success")) {
			PayResult.showToast(this, "支付成功", 0, R.drawable.icon_gout);
			Intent it1 = new Intent();
			Bundle bd1 = new Bundle();
			bd1.putString("payResult", "SUCCEED");
			bd1.putString("payMethod", "UN");
			it1.putExtras(bd1);
			setResult(PAY_RESULT_SUCCEED, it1);
			subPayStatus("2");
			finish();
		} else if (msg.equals("cancel")) {
			PayResult.showToast(PayWebActivity.this, "支付取消", 0,
					R.drawable.icon_gout);
			Intent it3 = new Intent();
			Bundle bd3 = new Bundle();
			bd3.putString("payResult", "CANCEL");
			bd3.putString("payMethod", "UN");
			it3.putExtras(bd3);
			setResult(PAY_RESULT_CANCEL, it3);
			subPayStatus("4");
			finish();
		}
	}

	@Override
	public void configActionBar() {

	}

	@Override
	public void skinConfig() {

	}
	@Override
	public void finish() {
		// Every exit above goes through finish, so the loading overlay is hidden on all of them.
		teldBaseLayout.hideLoading();
		super.finish();
	}
}
