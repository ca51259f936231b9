/*
 * Calls the JavaScript interface registered as "teld" on the app's web screens straight from Java,
 * as a page script would, and checks the screens, intents and payment requests that follow. page()
 * opens the mine tab (tabLay4) and its dispatch entry to get a WebViewActivity. engine() reaches
 * the Robolectric shadow of the system WebView behind the smtt view, and bridge() takes the
 * registered interface from it. Payment calls go out by startActivityForResult to PayWebActivity,
 * whose extras carry amount, channel and a map of order fields.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.js.JavaScriptinterface;
import com.zenvonex.teld.app.payweb.activity.PayWebActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.GlobalConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowWebView;

/** The JavaScript bridge ("teld"), each call made as a page in the app's web screens makes it. */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptinterfaceTest {

	@Before
	public void setUp() {
		Ui.reset();
		CityInfo city = new CityInfo();
		city.setCityCode("11");
		city.setCityName("北京");
		AppState.currentCity = city;
	}

	/** The mine tab's dispatch page, a general web screen. */
	private static WebViewActivity page() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.idle(1000);
		main.findViewById(R.id.tabLay4).performClick();
		Ui.idle(500);
		main.findViewById(R.id.dispatch_layout).performClick();
		WebViewActivity web = Ui.follow(WebViewActivity.class);
		Ui.idle(500);
		return web;
	}

	/**
	 * The app's WebView wraps a system WebView returned by getView(); its shadow gives the last
	 * loaded URL, the clients and the registered interfaces.
	 */
	private static ShadowWebView engine(com.tencent.smtt.sdk.WebView view) {
		return shadowOf((WebView) view.getView());
	}

	private static JavaScriptinterface bridge(com.tencent.smtt.sdk.WebView view) {
		return (JavaScriptinterface) engine(view).getJavascriptInterface("teld");
	}

	@Test
	public void loginAndAdPagesOpenTheirScreens() {
		// goToLogin clears GlobalConfig.userId, so "old" becomes empty, before it opens
		// LoginActivity.
		GlobalConfig.userId = "old";
		WebViewActivity web = page();
		bridge(web.webView).goToLogin();
		assertEquals("", GlobalConfig.userId);
		assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());

		// An ad link opens a new WebViewActivity that loads the link and carries type extra 1.
		bridge(web.webView).goToAdWeb("https://cmsapisg.evcharge.example/ad/12");
		WebViewActivity ad = Ui.follow(WebViewActivity.class);
		Ui.idle(300);
		assertEquals("https://cmsapisg.evcharge.example/ad/12", engine(ad.webView).getLastLoadedUrl());
		assertEquals(1, ad.getIntent().getIntExtra("type", 0));
	}

	@Test
	public void buyingACarOpensTheRentCarPageOfTheCity() {
		WebViewActivity web = page();
		// Type "1" opens the rent car page for the current city, with CityCode=11 in its URL; type
		// "2", used below, opens the shop.
		bridge(web.webView).goToCarTrade("1");
		WebRentCarActivity rent = Ui.follow(WebRentCarActivity.class);
		assertEquals("特别想租车", Ui.text(rent, R.id.action_bar_tv_title));
		ShadowWebView page = engine(rent.webView);
		assertEquals("https://cmsapi.evcharge.example/Lease/CarList?CityCode=11", page.getLastLoadedUrl());
		// A download started in the page goes out as an intent with the file's URL as its data.
		page.getDownloadListener().onDownloadStart("https://cmsapi.evcharge.example/app.apk", "", "", "", 1);
		assertEquals("https://cmsapi.evcharge.example/app.apk", Ui.nextStarted().getDataString());
		// Its page opens the rent car app, or its download page where it is not installed.
		((WebRentCarActivity.OpenRentCarApp) page.getJavascriptInterface("OpenRentCarApp")).openApp("com.rent.car",
				"https://rent.example/download");
		// The app is not installed here, so its download page is opened instead.
		assertEquals("https://rent.example/download", Ui.nextStarted().getDataString());
	}

	@Test
	public void theRentCarPageOpensLinksToOtherSitesOutsideIt() {
		WebViewActivity web = page();
		bridge(web.webView).goToCarTrade("1");
		WebRentCarActivity rent = Ui.follow(WebRentCarActivity.class);
		ShadowWebView page = engine(rent.webView);
		WebView view = (WebView) rent.webView.getView();
		// A link on the page's own host loads in the page; a link to another host goes to an
		// ACTION_VIEW intent, and the last loaded URL stays unchanged.
		page.getWebViewClient().shouldOverrideUrlLoading(view, "https://cmsapi.evcharge.example/Lease/Car?id=5");
		assertEquals("https://cmsapi.evcharge.example/Lease/Car?id=5", page.getLastLoadedUrl());

		page.getWebViewClient().shouldOverrideUrlLoading(view, "https://rent.example/cars");
		assertEquals("https://cmsapi.evcharge.example/Lease/Car?id=5", page.getLastLoadedUrl());
		Intent started = shadowOf(rent).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://rent.example/cars", started.getDataString());
	}

	@Test
	public void theShopPaysThroughThePaymentCentre() {
		Ui.logIn("13912348001");
		WebViewActivity web = page();
		bridge(web.webView).goToCarTrade("2");
		WebShopViewActivity shop = Ui.follow(WebShopViewActivity.class);
		Ui.idle(300);
		assertEquals("https://mall.example", engine(shop.webView).getLastLoadedUrl());

		// The order ID goes into the extra map as chargeid and the amount as amount. Channel "0"
		// becomes ALI_APP, the request code is 5000, and cookieSid is the current user ID.
		bridge(shop.webView).goToShopPay("ORDER-77", "128.00", "0");
		IntentForResult pay = shadowOf(shop).getNextStartedActivityForResult();
		assertEquals(PayWebActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(5000, pay.requestCode);
		Bundle extras = pay.intent.getExtras();
		assertEquals("128.00", extras.getString("amount"));
		assertEquals("ALI_APP", extras.getString("channel"));
		assertEquals("ORDER-77", ((HashMap<?, ?>) extras.getSerializable("extra")).get("chargeid"));
		assertEquals(GlobalConfig.userId, extras.getString("cookieSid"));
	}

	@Test
	public void aRechargeGoesToThePaymentCentreAndItsSuccessReloadsThePage() {
		WebViewActivity web = page();
		// Without a login the recharge opens LoginActivity. After logging in, an amount of 0.00 is
		// refused with 充值金额输入错误, and 50.00 by WX goes to PayWebActivity as WX_APP.
		bridge(web.webView).recharge("WX", "50.00", "", "", "");
		assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());

		Ui.logIn("13912348002");
		bridge(web.webView).recharge("WX", "0.00", "", "", "");
		assertEquals("充值金额输入错误", Ui.lastToast());
		bridge(web.webView).recharge("WX", "50.00", "", "", "");
		IntentForResult pay = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(PayWebActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals("50.00", pay.intent.getStringExtra("amount"));
		assertEquals("WX_APP", pay.intent.getStringExtra("channel"));
		HashMap<?, ?> bill = (HashMap<?, ?>) pay.intent.getSerializableExtra("extra");
		// The bill carries a sign 32 characters long.
		assertEquals(32, ((String) bill.get("sign")).length());

		// The page first navigates to the pay URL. Result code 5001 from the payment then toasts
		// 充值成功 and leaves that URL as the last one loaded, so the page is reloaded.
		engine(web.webView).getWebViewClient().shouldOverrideUrlLoading((WebView) web.webView.getView(),
				"https://boss.example/TPS/Pay");
		shadowOf(web).receiveResult(pay.intent, 5001, null);
		assertEquals("充值成功", Ui.lastToast());
		assertEquals("https://boss.example/TPS/Pay", engine(web.webView).getLastLoadedUrl());
	}

	@Test
	public void aDepositRechargePaysTheScreensDeposit() {
		Ui.logIn("13912348003");
		Intent open = new Intent().putExtra("depositPrice", "200.00");
		// The amount comes from the screen's depositPrice extra, 200.00. Channel ALI becomes
		// ALI_APP, and the order map carries ordertype "2".
		open.setClassName("cn.lorrelio.app.xiangyang", WebVDepositActivity.class.getName());
		WebVDepositActivity deposit = Robolectric.buildActivity(WebVDepositActivity.class, open).setup().get();
		Ui.idle(300);
		bridge(deposit.webView).depositRecharge("ALI", "", "");
		IntentForResult pay = shadowOf(deposit).getNextStartedActivityForResult();
		assertEquals("200.00", pay.intent.getStringExtra("amount"));
		assertEquals("ALI_APP", pay.intent.getStringExtra("channel"));
		assertEquals("2", ((HashMap<?, ?>) pay.intent.getSerializableExtra("extra")).get("ordertype"));
	}

	@Test
	public void sharingOpeningAppsAndTheChargeTipsValue() throws Exception {
		WebViewActivity web = page();
		bridge(web.webView).shareJSCallBack("充电地图", "附近的充电站", "", "https://boss.example/share/1");
		Ui.idle(300);
		// The share call shows the screen's share helper.
		assertTrue(web.shareHelper.isShowing());

		// A package that is not installed sends the user to its download URL instead.
		bridge(web.webView).openApp("com.example.notinstalled", "https://apps.example/download/x.apk");
		assertEquals("https://apps.example/download/x.apk", Ui.nextStarted().getDataString());

		// The tips value is JSON encrypted with AES/ECB/PKCS5Padding and encoded in Base64.
		// valueJSCallBack decodes it and hands the plain JSON to the page's chargeTipsDecrypedData
		// through a javascript: URL.
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.US_ASCII), "AES"));
		String value = Base64.getEncoder().encodeToString(aes.doFinal("{\"tips\":\"慢充约6小时\"}".getBytes(StandardCharsets.UTF_8)));
		bridge(web.webView).valueJSCallBack(value);
		assertEquals("javascript:chargeTipsDecrypedData('{\"tips\":\"慢充约6小时\"}')", engine(web.webView).getLastLoadedUrl());
	}
}
