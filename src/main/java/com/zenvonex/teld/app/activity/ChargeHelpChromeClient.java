/*
 * Mirrors page-load progress into the charge-help activity's progress bar and hides the bar
 * shortly after loading completes. It also fills the title bar from the page title when the
 * activity has no title of its own. The byte-taking constructor only delegates to the private one.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.zenvonex.teld.app.utils.CommonUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class ChargeHelpChromeClient extends WebChromeClient {
    final WebChargeHelpActivity activity;

    private ChargeHelpChromeClient(WebChargeHelpActivity activity) {
        this.activity = activity;
    }

    ChargeHelpChromeClient(WebChargeHelpActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        //重新设置progress
        activity.progressBar.setProgress(newProgress);
        // At 100 the bar is hidden 300 ms later by a ChargeHelpProgressHideRunnable posted on a
        // new Handler, so the full bar stays briefly visible.
        if (newProgress == 100) {

            new Handler().postDelayed(new ChargeHelpProgressHideRunnable(
                    this), 300);
        }

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // TextUtils.isEmpty treats null and "" alike, so a title set on the activity takes
        // precedence and the page title is used only when there is none.
        if (TextUtils.isEmpty(activity.title)) {
            CommonUtils
                    .setTitleBar(activity, title);
        }
    }
}
