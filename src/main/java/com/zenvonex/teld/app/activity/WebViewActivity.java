/*
 * Shows a web page described by intent extras (title, loadUrl, type and share fields) and attaches
 * a share popup to it. onCreate sets up views and web settings, exposes one JavaScript bridge
 * class under four names, and installs WebViewClientImpl and WebViewChromeClient. It then posts
 * tasks that load loadUrl after 200 ms and hide the loading view after 250 ms. currentUrl follows
 * in-app navigation and is what reloads use, while loadUrl doubles as the share link. Share data
 * comes from the intent, page titles and updateShareInfo; applyShareInfo pushes it to shareHelper,
 * and messageHandler shows or hides the popup.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.js.JavaScriptinterface;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.SharePopupHelper;
import com.zenvonex.teld.app.widget.X5WebView;
import com.zenvonex.teld.app.x5.X5PullRefreshView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.tencent.smtt.sdk.WebSettings;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class WebViewActivity extends ActionBarActivity implements View.OnClickListener {

	// Codes for messageHandler: MESSAGE_SHOW applies the share info and shows the popup,
	// MESSAGE_HIDE dismisses it, and MESSAGE_COMPLET hides the share button.
	static final int MESSAGE_COMPLET = -1;
	static final int MESSAGE_SHOW = 0;
	static final int MESSAGE_HIDE = 1;

	SharePopupHelper shareHelper;
	public View shareBarView;

	// Comes from the intent's type extra. It picks the share helper tag below and decides how
	// WebViewChromeClient fills the share texts: 1 is a banner, 2 and 3 are news, 5 is a charge
	// record.
	int pageType = 0;

	X5WebView webView;
	TextView titleView;
	View loadingView;
	ProgressBar progressBar;

	private Button backButton;
	private Button closeButton;
	private X5PullRefreshView refreshView;

	private TextView sourceTextView;

	String loadUrl;
	String shareTitle;
	String shareSummary;
	private String shareImgUrl;

	String titleText;

	// Stays at -1 until the first onResume records whether a user is signed in. After that it is 0
	// or 1 and is compared on each resume to decide whether to reload.
	public int loginState = -1;

	// Last URL loaded inside the view. Reloads after sign-in changes and after recharge results
	// load this rather than loadUrl.
	String currentUrl = "";

	// When the flag is set, the intent's title stays in place while the view has no back history,
	// instead of being replaced by the page title.
	String dzdpTitle;
	boolean dzdpFlag = false;

	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview_activity);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		refreshView = (X5PullRefreshView) findViewById(R.id.webview_panel);
		shareBarView = findViewById(R.id.webview_share_relative);

		// Removes four stored share keys so no share data carries over from an earlier page.
		new PreferenceHelper(this).remove("WebView_ShareMsgTitle")
				.remove("WebView_ShareImgPath").remove("WebView_ShareMsgHttpUrl")
				.remove("WebView_ShareMsgCon").commit();

		webView = (X5WebView) findViewById(R.id.webView);
		webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		titleView = (TextView) findViewById(R.id.webViewTitle);
		progressBar = (ProgressBar) findViewById(R.id.webview_progress);
		backButton = (Button) findViewById(R.id.webview_btn_back);
		closeButton = (Button) findViewById(R.id.webview_btn_close);
		sourceTextView = (TextView) this.findViewById(R.id.webPageSource);
		loadingView = findViewById(R.id.home_loading);

		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		findViewById(R.id.webview_btn_share).setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();

		String smrId = bundle.getString("smrId");
		if (!TextUtils.isEmpty(smrId)) {
			smrId = smrId.trim();
		}
		// smrId is trimmed before this check, so an id made only of spaces counts as absent.
		if (!TextUtils.isEmpty(smrId)) {
			// 存在smrId时表示是系统消息，需要设置为已经读取
			String readId = smrId;
			String module = "SystemMessageRead?smrId=" + readId;
			setAnimLoadingFlag(false);
			WebHelper webHelper = new WebHelper();
			webHelper.setServiceIp("https://smsapi.service.example/api/");
			webHelper.setModule(module);
			webHelper.setMethod(WebHelper.WebMethod.POST);
			webHelper.setNeedSIDFlag(1);

			List<WebParam> params = new ArrayList<WebParam>();
			params.add(new WebParam("smrId", readId));
			// Request code 111 routes the reply to callJsonBack. The share button is hidden for
			// these message pages.
			this.connWebService(webHelper, params, 111);

			findViewById(R.id.webview_btn_share).setVisibility(View.INVISIBLE);
		}

		dzdpFlag = bundle.getBoolean("isDZDP");
		if (dzdpFlag) {
			dzdpTitle = bundle.getString("title");
			titleView.setText(dzdpTitle);
		} else {
			titleText = bundle.getString("title");
			if (!TextUtils.isEmpty(titleText)) {
				titleView.setText(titleText);
			}
		}

		loadUrl = bundle.getString("loadUrl");
		currentUrl = loadUrl;

		String domain = CommonUtils.extractDomain(loadUrl);
		sourceTextView.setText("此网页由 " + domain + " 提供");

		pageType = bundle.getInt("type");

		boolean noShare = bundle.getBoolean("noShareFlag");
		if (noShare) {
			findViewById(R.id.webview_btn_share).setVisibility(View.INVISIBLE);
		} else {
			shareTitle = bundle.getString("shareTitle");
			shareImgUrl = bundle.getString("shareImgUrl");
		}

		// Whatever noShareFlag says, the share button ends up hidden here. The popup can still be
		// reached through updateShareInfo and MESSAGE_SHOW.
		findViewById(R.id.webview_btn_share).setVisibility(View.INVISIBLE);

		// Types 2 and 3 both use the news tag. Any type without a case, including 0, uses an empty
		// tag.
		switch (pageType) {
			case 1:
				// 轮播图
				shareHelper = new SharePopupHelper(this, shareBarView, loadingView, "banner");
				break;
			case 2:
				// 新闻
				shareHelper = new SharePopupHelper(this, shareBarView, loadingView, "news");
				break;
			case 3:
				shareHelper = new SharePopupHelper(this, shareBarView, loadingView, "news");
				break;
			case 5:
				// 充电记录
				shareHelper = new SharePopupHelper(this, shareBarView, loadingView, "chargeDetail");
				break;
			default:
				shareHelper = new SharePopupHelper(this, shareBarView, loadingView, "");
				break;
		}
		// Set once here, before any share text is applied.
		shareHelper.setUseSharedText(false);

		// Both posted tasks run after onCreate returns, so the settings and clients configured
		// below are in place before the first load.
		new Handler().postDelayed(new WebViewHideLoadingTask(this), 250);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setDefaultTextEncodingName("utf-8");

		webView.getSettings().setDomStorageEnabled(true);

		webView.getSettings().setUseWideViewPort(true);

		webView.getSettings().setDatabaseEnabled(true);

		webView.getSettings().setAllowFileAccess(true);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setAppCacheEnabled(true);

		webView.setBackgroundColor(Color.WHITE);
		// 设置混合模式，只针对于Android 5.0(API:21以上)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				webView.getSettings().setMixedContentMode(
						android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			} catch (Throwable e) {

			}
		}
		// 判断网络是否连接
		if (DensityUtil.isNetworkConnected(this)) {
			// 在线模式
			this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			// 离线时只使用缓存
			this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}
		// Pull-to-refresh is enabled only when the web view reports an extension object. The cache
		// mode just above was chosen from connectivity at creation time.
		if (webView.getX5WebViewExtension() != null) {
			refreshView.setRefreshEnabled(true);
		} else {
			refreshView.setRefreshEnabled(false);
		}

		// Four separate instances of the same bridge class are exposed, one under each JavaScript
		// name.
		webView.addJavascriptInterface(new JavaScriptinterface(this), "BalanceRechargeH5");
		webView.addJavascriptInterface(new JavaScriptinterface(this), "teld");
		webView.addJavascriptInterface(new JavaScriptinterface(this), "OpenRentCarApp");

		webView.addJavascriptInterface(new JavaScriptinterface(this), "chargeTipsEncyptedData");

		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setWebChromeClient(new WebViewChromeClient(this));
		// 延迟200ms加载URL
		new Handler().postDelayed(new WebViewLoadUrlTask(this), 200);

		webView.setDownloadListener(new WebViewDownloadListener(this));

		skinConfig();
	}

	@Override
	protected void onResume() {
		super.onResume();

		webView.onResume();
		// Posting the skin task re-applies skinConfig on every resume, after the current callback
		// finishes.
		new Handler().post(new WebViewSkinTask(this));
		boolean needReload = false;
		// The first resume only records the state; for example, -1 becomes 1 when a user is
		// present. Later, a change from 0 to 1 or from 1 to 0 posts WebViewReloadTask to reload
		// currentUrl. No change means no reload.
		switch (loginState) {
			case -1:
				if (AppState.currentUser != null) {
					loginState = 1;
				} else {
					loginState = 0;
				}
				break;
			case 0:
				loginState = AppState.currentUser != null ? 1 : 0;
				needReload = loginState == 1;
				break;
			case 1:
				loginState = AppState.currentUser != null ? 1 : 0;
				needReload = loginState == 0;
				break;
		}
		if (needReload) {
			new Handler().post(new WebViewReloadTask(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Tapping the loading view, which was handed to shareHelper, dismisses the popup.
			case R.id.home_loading:
				shareHelper.dismiss();
				break;
			case R.id.webview_btn_share:
				// Runs the page's teldShare function, then shows the popup with the share fields
				// as they are now. If the page calls updateShareInfo, the popup is refreshed and
				// shown again.
				webView.loadUrl("javascript:teldShare()");
				applyShareInfo();
				shareHelper.show(teldBaseLayout);
				break;
			// Back steps through web history first and reveals the close button once the user has
			// gone back. With no history it falls through to onBackPressed, which may close the
			// popup first.
			case R.id.webview_btn_back:
				// 判断是否可以返回
				if (webView.canGoBack() == true) {
					// 显示关闭按钮
					closeButton.setVisibility(View.VISIBLE);
					// 返回
					webView.goBack();
				} else {
					onBackPressed();
				}
				break;
			case R.id.webview_btn_close:
				finish();
				break;
			default:
				break;
		}
	}

	// Copies the four share fields into shareHelper, using loadUrl as the link. Null fields are
	// passed on unchanged.
	public final void applyShareInfo() {
		shareHelper.setDefaultShareText(shareTitle);
		shareHelper.setShareText(shareSummary);
		shareHelper.setImageUrl(shareImgUrl);
		shareHelper.setShareUrl(loadUrl);
	}

	// A null or empty argument keeps the previous value, so a page can, for example, change only
	// the image. Afterwards MESSAGE_SHOW is sent so the popup is applied and shown on
	// messageHandler's thread.
	public final void updateShareInfo(String title, String con, String imgUrl, String url) {
		if (!TextUtils.isEmpty(title)) {
			shareTitle = title;
			shareHelper.setDefaultShareText(shareTitle);
		}
		if (!TextUtils.isEmpty(con)) {
			shareSummary = con;
			shareHelper.setShareText(shareSummary);
		}
		if (!TextUtils.isEmpty(imgUrl)) {
			shareImgUrl = imgUrl;
			shareHelper.setImageUrl(shareImgUrl);
		}
		if (!TextUtils.isEmpty(url)) {
			loadUrl = url;
			shareHelper.setShareUrl(loadUrl);
		}
		messageHandler.sendEmptyMessage(MESSAGE_SHOW);
	}

	// Created in a field initializer, so it is bound to the looper of the thread that constructs
	// the activity.
	public Handler messageHandler = new WebViewMessageHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The web view's children are removed before it is destroyed, and the share helper is
		// released only if it exists.
		webView.removeAllViews();
		webView.destroy();
		if (shareHelper != null) {
			shareHelper.release();
		}
	}

	@Override
	public void callJsonBack(String jsonResult, int idx) {
		// Only request 111, the mark-as-read reply, is handled. A state other than "1" is passed
		// to CommonUtils.checkResponse, and other codes are ignored.
		switch (idx) {
			case 111:
				// 提交系统消息已读结果的回调
				if (!CommonUtils.isSameText(CommonUtils.parseBaseBean(jsonResult).getState(), "1")) {
					CommonUtils.checkResponse(this, jsonResult);
				}
				break;
		}
	}

	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dip2px(50.0F), 0, 0, 0);
	}

	@Override
	public void skinConfig() {
		// Also re-run on every resume. Skin types other than 1 and 2 leave the progress drawable
		// unchanged.
		findViewById(R.id.webview_title).setBackgroundResource(R.color.title_bar_bg);

		switch (AppState.skinType) {
			case 1:
				progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress_deep));
				break;
			case 2:
				progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress_inlet));
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// In order: an open popup is closed through MESSAGE_HIDE; otherwise web history is stepped
		// back; only when neither applies does the default back behaviour run.
		if (shareHelper != null && shareHelper.isShowing()) {
			messageHandler.sendEmptyMessage(MESSAGE_HIDE);
		} else {
			// 判断是否可以返回
			if (webView.canGoBack() == true) {
				// 显示关闭按钮
				closeButton.setVisibility(View.VISIBLE);
				// 返回
				webView.goBack();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 5000 reloads currentUrl for results 5001, 5003 and 5005, with a success toast
		// only for 5001. Other results of 5000 do nothing, and every other request code goes to
		// shareHelper.
		if (requestCode == 5000) {
			switch (resultCode) {
				case 5001:
					// 充值成功：更新页面
					DensityUtil.showToast(this, "充值成功", Toast.LENGTH_SHORT);
					webView.loadUrl(currentUrl);
					break;
				case 5003:
					webView.loadUrl(currentUrl);
					break;
				case 5005:
					webView.loadUrl(currentUrl);
					break;
			}
		} else if (shareHelper != null) {
			shareHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	// Fades the view from opaque to transparent over 300 ms. The view is made visible first so the
	// fade is seen, and fillAfter keeps it transparent when the animation ends.
	public void animAlphaOut(View view) {
		AnimationSet animationSet = new AnimationSet(true);
		final AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
		view.setVisibility(View.VISIBLE);
		alphaAnim.setAnimationListener(new AlphaOutAnimationListener(this));
		alphaAnim.setDuration(300);
		animationSet.addAnimation(alphaAnim);
		animationSet.setFillAfter(true);
		view.startAnimation(animationSet);
	}

	// Mirror of animAlphaOut: fades from 0 to 1 over 300 ms and keeps full opacity afterwards.
	public void animAlphaIn(View view) {
		AnimationSet animationSet = new AnimationSet(true);
		final AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
		view.setVisibility(View.VISIBLE);
		alphaAnim.setAnimationListener(new AlphaInAnimationListener(this));
		alphaAnim.setDuration(300);
		animationSet.addAnimation(alphaAnim);
		animationSet.setFillAfter(true);
		view.startAnimation(animationSet);
	}

	public final void notifyChargeTips(String tips) {
		// 转义后放入单引号包裹的JS字符串
		String escaped = tips == null ? null : tips.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
		webView.loadUrl("javascript:chargeTipsDecrypedData('" + escaped + "')");
	}

}
