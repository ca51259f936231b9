/*
 * Runs share-popup actions on the looper it was created on. MESSAGE_SHOW applies the current share
 * fields and shows the popup over the base layout, MESSAGE_HIDE dismisses it, and MESSAGE_COMPLET
 * hides the share button; other codes are ignored.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvonex.teld.app.R;

final class WebViewMessageHandler extends Handler {
    final WebViewActivity activity;

    WebViewMessageHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case WebViewActivity.MESSAGE_SHOW:
                activity.applyShareInfo();
                activity.shareHelper.show(activity.teldBaseLayout);
                break;
            case WebViewActivity.MESSAGE_HIDE:
                activity.shareHelper.dismiss();
                break;
            case WebViewActivity.MESSAGE_COMPLET:
                activity.findViewById(R.id.webview_btn_share).setVisibility(View.INVISIBLE);
                break;
        }
    }
}
