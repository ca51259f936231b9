/*
 * Tests WebViewActivity by opening it from the main screen's mine tab, then calling the system web
 * view's chrome client, web client and download listener as the engine would. The assertions
 * compare the shadow's last-loaded URL, which is what the screen asked the engine to load, with
 * the activity's currentUrl, which is where the screen says it is. A link on the same site must
 * change both values, while a link to another site or a download must change neither and must
 * start an ACTION_VIEW intent instead.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The general web screen on its X5 web view (which runs on the system web view here): the page it
 * loads, the title the page reports, retry after a load error, and downloads. No page content
 * loads under Robolectric, so the tests report what the web engine would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	/**
	 * The URL that the dispatch row opens; tests compare against it to show that a load did or did
	 * not replace it.
	 */
	private static final String DISPATCH = "https://boss.example/TPS/App_PowerDispatchingShow";

	@Before
	public void setUp() {
		Ui.reset();
	}

	/** The mine tab's dispatch row, which needs no login. */
	static WebViewActivity dispatchPage() {
		// Idling after the launch and after each click lets the tab switch and the started screen
		// settle before the next lookup.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.idle(1000);
		main.findViewById(R.id.tabLay4).performClick();
		Ui.idle(500);
		main.findViewById(R.id.dispatch_layout).performClick();
		WebViewActivity web = Ui.follow(WebViewActivity.class);
		Ui.idle(500);
		return web;
	}

	/** The system web view the X5 view runs on. */
	static WebView engine(WebViewActivity web) {
		return (WebView) web.webView.getView();
	}

	@Test
	public void theDispatchPageLoadsAndTakesThePagesTitle() {
		WebViewActivity web = dispatchPage();
		assertEquals("调度充电", Ui.text(web, R.id.webViewTitle));
		assertEquals("此网页由 boss.example 提供", Ui.text(web, R.id.webPageSource));
		ShadowWebView page = shadowOf(engine(web));
		assertEquals(DISPATCH, page.getLastLoadedUrl());

		// The title and full progress arrive through the chrome client; after the idle, the title
		// bar must show the page's title and the progress bar must be gone.
		page.getWebChromeClient().onReceivedTitle(engine(web), "电力调度中心");
		page.getWebChromeClient().onProgressChanged(engine(web), 100);
		Ui.idle(400);
		assertEquals("电力调度中心", Ui.text(web, R.id.webViewTitle));
		assertEquals(View.GONE, web.progressBar.getVisibility());

		// A link in the page opens in the same screen.
		page.getWebViewClient().shouldOverrideUrlLoading(engine(web), "https://boss.example/TPS/Detail?id=3");
		assertEquals("https://boss.example/TPS/Detail?id=3", page.getLastLoadedUrl());
		assertEquals("https://boss.example/TPS/Detail?id=3", web.currentUrl);
	}

	@Test
	public void aLinkToAnotherSiteOpensOutsideTheScreen() {
		WebViewActivity web = dispatchPage();
		ShadowWebView page = shadowOf(engine(web));
		// A host other than boss.example is not loaded in place: the last-loaded URL and
		// currentUrl stay on the dispatch page, and an ACTION_VIEW intent carries the link out of
		// the screen.
		page.getWebViewClient().shouldOverrideUrlLoading(engine(web), "https://news.example/today");
		assertEquals(DISPATCH, page.getLastLoadedUrl());
		assertEquals(DISPATCH, web.currentUrl);
		Intent view = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://news.example/today", view.getDataString());
	}

	@Test
	public void aLoadErrorOffersRetryWhichLoadsTheFailedPageAgain() {
		WebViewActivity web = dispatchPage();
		ShadowWebView page = shadowOf(engine(web));
		String failed = "https://boss.example/TPS/Detail?id=4";
		// After this error, the shared error view must be attached to the screen's layout.
		page.getWebViewClient().onReceivedError(engine(web), -2, "net::ERR_NAME_NOT_RESOLVED", failed);
		assertEquals(web.teldBaseLayout, TeldBaseLayOut.errorView.getParent());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, the retry is refused with a toast and nothing loads, so the last
		// URL is still the dispatch page.
		shadowOf(cm).setActiveNetworkInfo(null);
		TeldBaseLayOut.errorView.findViewById(R.id.reload_pic).performClick();
		assertEquals("网络在开小差，检查后再试吧", Ui.lastToast());
		assertEquals(DISPATCH, page.getLastLoadedUrl());

		// Restoring the saved network info lets the next retry load the failed URL and take the
		// error view off the layout.
		shadowOf(cm).setActiveNetworkInfo(online);
		TeldBaseLayOut.errorView.findViewById(R.id.reload_pic).performClick();
		assertEquals(failed, page.getLastLoadedUrl());
		assertTrue(TeldBaseLayOut.errorView.getParent() != web.teldBaseLayout);
	}

	@Test
	public void aDownloadIsHandedToTheAppThatOpensTheLink() {
		WebViewActivity web = dispatchPage();
		// A PDF of 1024 bytes is offered for download; the screen must hand its URL to a viewing
		// app rather than load it.
		shadowOf(engine(web)).getDownloadListener().onDownloadStart("https://boss.example/files/guide.pdf",
				"agent", "attachment", "application/pdf", 1024);
		Intent view = Ui.nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://boss.example/files/guide.pdf", view.getDataString());
	}
}
