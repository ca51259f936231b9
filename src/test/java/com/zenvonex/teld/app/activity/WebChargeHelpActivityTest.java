/*
 * Opens the FAQ help page from the about screen and checks its title, the URL given to the
 * WebView, and how the progress bar follows the page. Robolectric loads no real pages, so the test
 * calls the chrome and view clients held by the ShadowWebView itself.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The help pages, opened from the about screen's rows. */
@RunWith(RobolectricTestRunner.class)
public class WebChargeHelpActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	@Test
	public void theFaqRowOpensTheHelpPageUnderItsTitle() {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		about.findViewById(R.id.AboutUsActivty_FAQs_Row).performClick();
		WebChargeHelpActivity help = Ui.follow(WebChargeHelpActivity.class);
		assertEquals("常见问题", Ui.text(help, R.id.txt_bar_title));
		// help.webView wraps the engine; getView gives the real WebView that the shadow tracks.
		WebView engine = (WebView) help.webView.getView();
		ShadowWebView page = shadowOf(engine);
		assertEquals("https://www.evcharge.example/help/app/xiangyang_help.html", page.getLastLoadedUrl());

		// The bar shows at 40 and hides at 100.
		page.getWebChromeClient().onProgressChanged(engine, 40);
		assertEquals(View.VISIBLE, help.progressBar.getVisibility());
		page.getWebChromeClient().onProgressChanged(engine, 100);
		assertEquals(View.GONE, help.progressBar.getVisibility());
		// The finished page leaves the bar title as the row's title.
		page.getWebViewClient().onPageFinished(engine, page.getLastLoadedUrl());
		assertEquals("常见问题", Ui.text(help, R.id.txt_bar_title));
	}
}
