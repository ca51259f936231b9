/*
 * Opens the web payment screen for a bill. Each method checks the amount string and fills a Bundle
 * with bill extras, title, charge API and view addresses, app id, channel, skin and user id. It
 * then starts PayWebActivity for result with request code 5000 and calls PayDialogHelper.show. The
 * methods differ in the order type and addresses they send, in whether the caller supplies the
 * bill extras, and in whether a leading '-' is rejected.
 */
package com.zenvonex.teld.app.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.payweb.activity.PayWebActivity;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.GlobalConfig;

import java.util.HashMap;

public final class TeldPayUtils{
	
	/**
	 * 启动第三方支付方式
	 * @param baseActivity
	 * @param amount
	 * @param payWay
	 * @param title
	 * @param chargeid
	 */
	public static void startThirdPartyPayment(TeldBaseActivity baseActivity, String amount, TeldPayMethod payWay,
			String title, String chargeid){
		// The format test compares the first '.' index with length - 3: "12.50" has the dot at 2
		// with length 5 and passes, while "12.5" fails; this method also rejects a leading '-'.
		if (TextUtils.isEmpty(amount)) {
			DensityUtil.showToast(baseActivity,"支付金额不能为空",Toast.LENGTH_SHORT);
		} else if (amount.indexOf(".") == (amount.length() - 3) && !amount.startsWith("-")) {
			// 进行充值操作，跳转网页中的支付中心
    		Intent payIntent = new Intent(baseActivity, PayWebActivity.class);
    		Bundle payBundle = new Bundle();
    		HashMap<String,String> billExtra = new HashMap<String, String>();
    		// ordertype is 5 here and 0 in startMallPayment; chargeid is added only when it is
    		// non-empty.
    		billExtra.put("billsource", "1");
    		billExtra.put("ordertype", "5");
    		if(!TextUtils.isEmpty(chargeid)){
    			billExtra.put("chargeid", chargeid);
    		}
    		payBundle.putSerializable("extra", billExtra);
    		// A null or empty title falls back to the default payment-center title.
    		if (!TextUtils.isEmpty(title)) {
    			payBundle.putString("titleText", title);
			}else{
				payBundle.putString("titleText", "支付中心");
			}
    		payBundle.putString("mchChargeApi",
    				"https://rrcsg.example/api/invoke?SID=BossRRC-IRRCRechargeBizSG-PersonRechargeViaThirdPay");
			payBundle.putString("APP_ID_WX", AppState.wechatAppId);
			payBundle.putString("amount", amount);
			// Switching on a null payWay throws NullPointerException; each of the three values
			// maps to its own channel string.
			switch (payWay) {
			case WX:
				payBundle.putString("channel", "WX_APP");
				break;
			case ALI:
				payBundle.putString("channel", "ALI_APP");
				break;
			case UN:
				payBundle.putString("channel", "UN_WAP");
				break;
			}
			payBundle.putInt("appSkin", AppState.skinType);
			payBundle.putString("mchChargeView", "https://boss.example/AccountPay/ChargeView");
			payBundle.putString("cookieSid", GlobalConfig.userId);
    		payIntent.putExtras(payBundle);
    		// The payment result returns to baseActivity's onActivityResult under request code
    		// 5000.
    		baseActivity.startActivityForResult(payIntent, 5000);
    		PayDialogHelper.show(baseActivity, baseActivity.getString(R.string.text_get_pay_info));
		}else{
			DensityUtil.showToast(baseActivity,"支付金额格式不正确",Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 启动第三方支付方式
	 * @param baseActivity
	 * @param amount
	 * @param payWay
	 * @param title
	 * @param billExtra
	 */
	public static void startPaymentWithExtras(TeldBaseActivity baseActivity, String amount, TeldPayMethod payWay,
			String title, HashMap<String,String> billExtra){
		// Same format test as startThirdPartyPayment, without the leading '-' check.
		if (TextUtils.isEmpty(amount)) {
			DensityUtil.showToast(baseActivity,"支付金额不能为空",Toast.LENGTH_SHORT);
		} else if (amount.indexOf(".") == (amount.length() - 3)) {
			// 进行充值操作，跳转网页中的支付中心
    		Intent payIntent = new Intent(baseActivity, PayWebActivity.class);
    		Bundle payBundle = new Bundle();
    		// billExtra must be non-null and is changed in place, so the caller's map gains
    		// billsource=1; any ordertype or chargeid comes from what the caller already put in
    		// it.
    		billExtra.put("billsource", "1");
    		payBundle.putSerializable("extra", billExtra);
    		if (!TextUtils.isEmpty(title)) {
    			payBundle.putString("titleText", title);
			}else{
				payBundle.putString("titleText", "支付中心");
			}
    		payBundle.putString("mchChargeApi",
    				"https://rrcsg.example/api/invoke?SID=BossRRC-IRRCRechargeBizSG-PersonRechargeViaThirdPay");
			payBundle.putString("APP_ID_WX", AppState.wechatAppId);
			payBundle.putString("amount", amount);
			switch (payWay) {
			case WX:
				payBundle.putString("channel", "WX_APP");
				break;
			case ALI:
				payBundle.putString("channel", "ALI_APP");
				break;
			case UN:
				payBundle.putString("channel", "UN_WAP");
				break;
			}
			payBundle.putInt("appSkin", AppState.skinType);
			payBundle.putString("mchChargeView", "https://boss.example/AccountPay/ChargeView");
			payBundle.putString("cookieSid", GlobalConfig.userId);
    		payIntent.putExtras(payBundle);
    		baseActivity.startActivityForResult(payIntent, 5000);
    		PayDialogHelper.show(baseActivity, baseActivity.getString(R.string.text_get_pay_info));
		}else{
			DensityUtil.showToast(baseActivity,"支付金额格式不正确",Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 商城支付
	 * @param baseActivity
	 * @param amount
	 * @param payWay
	 * @param title
	 * @param chargeid
	 */
	public static void startMallPayment(TeldBaseActivity baseActivity, String amount, TeldPayMethod payWay,
			String title, String chargeid){
		if (TextUtils.isEmpty(amount)) {
			DensityUtil.showToast(baseActivity,"支付金额不能为空",Toast.LENGTH_SHORT);
		} else if (amount.indexOf(".") == (amount.length() - 3)) {
			// 进行充值操作，跳转网页中的支付中心
    		Intent payIntent = new Intent(baseActivity, PayWebActivity.class);
    		Bundle payBundle = new Bundle();
    		HashMap<String,String> billExtra = new HashMap<String, String>();
    		billExtra.put("billsource", "1");
    		// ordertype 0 and the mall charge and view addresses set this apart from the other two
    		// methods; putting appSkin earlier does not change the resulting Bundle.
    		billExtra.put("ordertype", "0");
    		if(!TextUtils.isEmpty(chargeid)){
    			billExtra.put("chargeid", chargeid);
    		}
    		payBundle.putSerializable("extra", billExtra);
    		if (!TextUtils.isEmpty(title)) {
    			payBundle.putString("titleText", title);
			}else{
				payBundle.putString("titleText", "支付中心");
			}
			payBundle.putInt("appSkin", AppState.skinType);
    		payBundle.putString("mchChargeApi", "https://mall.example/Payment/Charge");
			payBundle.putString("APP_ID_WX", AppState.wechatAppId);
			payBundle.putString("amount", amount);
			switch (payWay) {
			case WX:
				payBundle.putString("channel", "WX_APP");
				break;
			case ALI:
				payBundle.putString("channel", "ALI_APP");
				break;
			case UN:
				payBundle.putString("channel", "UN_WAP");
				break;
			}
			payBundle.putString("mchChargeView", "https://mall.example/Payment/Index");
			payBundle.putString("cookieSid", GlobalConfig.userId);
    		payIntent.putExtras(payBundle);
    		baseActivity.startActivityForResult(payIntent, 5000);
    		PayDialogHelper.show(baseActivity, baseActivity.getString(R.string.text_get_pay_info));
		}else{
			DensityUtil.showToast(baseActivity,"支付金额格式不正确",Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * Chooses the channel string each method writes: WX_APP, ALI_APP or UN_WAP.
	 */
	public enum TeldPayMethod{
		WX,ALI,UN
	}
}
