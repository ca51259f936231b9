/*
 * Receives WeChat payment results: onCreate and onNewIntent pass the incoming intent to the WeChat
 * API, which calls back onResp. onResp maps the response errCode to a message. When
 * PayUtils.isPaying is set, it records a payState code and schedules a return. Otherwise it saves
 * a refresh flag and, on failure, shows a toast before leaving. Every path ends with a Runnable
 * posted 300 ms later that calls onBackPressed.
 */
package cn.lorrelio.app.xiangyang.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.payweb.utils.PayUtils;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends ActionBarActivity implements IWXAPIEventHandler {
	
	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wx_pay_entry);
		findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
		
		// The API is created with the app id so handleIntent can dispatch results to this
		// activity's onReq and onResp.
		this.wxApi = WXAPIFactory.createWXAPI(this, AppState.wechatAppId);
		this.wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void configActionBar() {
	}
	
	@Override
	public void skinConfig() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery before it is handled.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq aReq) {
	}

	@Override
	public void onResp(BaseResp aResp) {
		String msg = "支付失败，请选择其他支付方式";
		// Example: errCode -2 while isPaying sets payState 5004 and returns; -4, -5 and any other
		// code all share 5003.
		switch (aResp.errCode) {
			case 0:
				msg = "支付成功";
				if(PayUtils.isPaying){
					PayUtils.payState = 5001;
					new Handler().postDelayed(new PaySuccessTask(this), 300L);
					return;
				}
				break;
			case -2:
				msg = "用户中途取消";
				if(PayUtils.isPaying){
					PayUtils.payState = 5004;
					new Handler().postDelayed(new PayCancelTask(this), 300L);
					return;
				}
				break;
			case -3:
				msg = "交易失败";
				if(PayUtils.isPaying){
					PayUtils.payState = 5002;
					new Handler().postDelayed(new PayFailTask(this), 300L);
					return;
				}
				break;
			case -4:
				msg = "数据签名出现问题";
				if(PayUtils.isPaying){
					PayUtils.payState = 5003;
					new Handler().postDelayed(new PaySignErrorTask(this), 300L);
					return;
				}
				break;
			case -5:
				msg = "未知的错误";
				if(PayUtils.isPaying){
					PayUtils.payState = 5003;
					new Handler().postDelayed(new PayUnknownErrorTask(this), 300L);
					return;
				}
				break;
			default:
				if(PayUtils.isPaying){
					PayUtils.payState = 5003;
					new Handler().postDelayed(new PayDefaultTask(this), 300L);
					return;
				}
				break;
		}
		// Reached only when isPaying is false; success is detected by comparing the message text,
		// so changing that string also changes this branch.
		if(msg.equals("支付成功")){
			new PreferenceHelper(this).putBoolean("WebViewShopPay_Refresh", true).commit();
			new Handler().postDelayed(new PaySuccessExitTask(this), 300L);
		}else{
			new PreferenceHelper(this).putBoolean("WebViewShopPay_Refresh", false).commit();
			DensityUtil.showToast(this, msg, 0);
			new Handler().postDelayed(new PayFailExitTask(this), 300L);
		}
	}
}
