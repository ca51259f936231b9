package com.zenvonex.teld.app.payweb.activity;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.zenvonex.teld.app.R;

/**
 * 银联支付
 */
final class UnionpayMessageHandler extends Handler {
    /**
     * Message codes: 1 clears onKeyEnbleFlag once a result URL is requested, 2 shows the web view
     * and the view unionpay_loading, 3 hides that view again, 4 loads the credential as HTML.
     */
    final UnionpayActivity activity;

    UnionpayMessageHandler(UnionpayActivity unionpayActivity) {
        this.activity = unionpayActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                try {
                    activity.onKeyEnbleFlag = false;
                    return;
                } catch (Exception e) {
                    return;
                }
            case 2:
                // Message 2 shows both views, and message 3 hides only the second.
                activity.mWebView.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.unionpay_loading).setVisibility(View.VISIBLE);
                return;
            case 3:
                activity.findViewById(R.id.unionpay_loading).setVisibility(View.GONE);
                return;
            case 4:
                // The base URL and history URL are null, so the credential string is rendered
                // directly as a UTF-8 HTML page.
                activity.mWebView.loadDataWithBaseURL(null, activity.credential, "text/html", "utf-8", null);
                return;
        }
    }
}
