/*
 * Feeds page progress and titles from the web view back into WebViewActivity. Progress drives the
 * bar, and at 100 a WebViewTitleUpdateTask is scheduled after 300 ms to hide the bar and set the
 * title. A received title caps the title view's width, is kept as titleText when not empty, and
 * fills the share texts according to pageType.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        activity.progressBar.setProgress(progress);
        if (progress == 100) {
            // 延迟300ms更新标题
            new Handler().postDelayed(new WebViewTitleUpdateTask(this), 300);
        }
        super.onProgressChanged(view, progress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Title width is the screen width minus the share button and 90 dp. For example, a 1080 px
        // screen with a 120 px button at density 3 gives 1080 - 120 - 270 = 690 px.
        activity.titleView.setMaxWidth(ConstantValues.displayWidth - activity.findViewById(R.id.webview_btn_share).getWidth() - DensityUtil.dip2px(90.0F));

        if (!TextUtils.isEmpty(title)) {
            activity.titleText = title;
        }

        // Type 1 uses the raw title, possibly empty, for both share texts. Types 2 and 3 use the
        // intent's summary or a single space. Type 5 always uses a space. Other types leave the
        // share texts alone.
        switch (activity.pageType) {
            case 1:
                // 轮播图
                activity.shareSummary = title;
                activity.shareTitle = title;
                break;
            case 2:
                // 新闻
                if (activity.getIntent().getExtras().getString("summary") != null) {
                    activity.shareSummary = activity.getIntent().getExtras().getString("summary");
                } else {
                    activity.shareSummary = " ";
                }
                break;
            case 3:
                if (activity.getIntent().getExtras().getString("summary") != null) {
                    activity.shareSummary = activity.getIntent().getExtras().getString("summary");
                } else {
                    activity.shareSummary = " ";
                }
                break;
            case 5:
                // 充电记录
                activity.shareSummary = " ";
                break;
            case 0:
            default:
                break;
        }
    }
}
