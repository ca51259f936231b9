/*
 * Reaches the shop screen as a user does: main screen, the fourth tab, the dispatch row, then the
 * page's goToCarTrade call on its teld JavaScript interface. WebShopViewActivity is built from the
 * intent that call started. The tests pause and resume the shop through its controller and check
 * what it reloads: refreshData after a login or logout, getPayResult after a pay call. They also
 * check the cookies it sets on the shop URL for the session.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.js.JavaScriptinterface;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.GlobalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The shop's web screen, opened by a page's car trade call: the session it hands the shop, errors, and refreshes. */
@RunWith(RobolectricTestRunner.class)
public class WebShopViewActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	/** The shop as a page of the dispatch screen opens it; the shop's controller. */
	private static ActivityController<WebShopViewActivity> shop() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each idle lets the tab and the page settle before the next click.
		Ui.idle(1000);
		main.findViewById(R.id.tabLay4).performClick();
		Ui.idle(500);
		main.findViewById(R.id.dispatch_layout).performClick();
		WebViewActivity web = Ui.follow(WebViewActivity.class);
		((JavaScriptinterface) shadowOf((WebView) web.webView.getView()).getJavascriptInterface("teld")).goToCarTrade("2");
		// Robolectric does not start activities on its own, so the shop is built from the intent
		// that the call started.
		ActivityController<WebShopViewActivity> shop = Robolectric.buildActivity(WebShopViewActivity.class, Ui.nextStarted()).setup();
		Ui.idle(300);
		return shop;
	}

	private static ShadowWebView page(WebShopViewActivity shop) {
		return shadowOf((WebView) shop.webView.getView());
	}

	@Test
	public void theShopGetsTheSessionAndRefreshesAfterALogin() {
		ActivityController<WebShopViewActivity> controller = shop();
		WebShopViewActivity shop = controller.get();
		assertEquals("https://mall.example", page(shop).getLastLoadedUrl());
		// Even a guest gets the teldAPP=android cookie.
		assertTrue(CookieManager.getInstance().getCookie("https://mall.example").contains("teldAPP=android"));

		Ui.logIn("13912348101");
		// Resuming after a login reloads with refreshData and adds the new session id as TELDSID.
		controller.pause().resume();
		Ui.idle(100);
		assertEquals("javascript:refreshData();", page(shop).getLastLoadedUrl());
		assertTrue(CookieManager.getInstance().getCookie("https://mall.example").contains("TELDSID=" + GlobalConfig.userId));

		// Back from the payment centre, the page asks for the payment's result.
		((JavaScriptinterface) page(shop).getJavascriptInterface("teld")).goToShopPay("ORDER-78", "9.90", "1");
		// Resuming after the pay call asks the page for the payment's result instead of
		// refreshing.
		controller.pause().resume();
		Ui.idle(100);
		assertEquals("javascript:getPayResult();", page(shop).getLastLoadedUrl());
	}

	@Test
	public void aLoadErrorIsToldAndALoggedOutShopRefreshesToo() {
		Ui.logIn("13912348102");
		ActivityController<WebShopViewActivity> controller = shop();
		WebShopViewActivity shop = controller.get();
		// The error's description, not its code -2, is what the toast shows.
		page(shop).getWebViewClient().onReceivedError((WebView) shop.webView.getView(), -2, "网页无法打开", "https://mall.example");
		assertEquals("网页无法打开", Ui.lastToast());

		// Logging out by clearing currentUser also makes the next resume refresh the page.
		AppState.currentUser = null;
		controller.pause().resume();
		Ui.idle(100);
		assertEquals("javascript:refreshData();", page(shop).getLastLoadedUrl());
	}
}
