package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

final class PileRecordDetailHandler extends Handler
{
    final MyPileChargeRecordDetailActivity activity;

    PileRecordDetailHandler(final MyPileChargeRecordDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        if (message.getData().getBoolean("checkURL")) {
            activity.webView.loadUrl(activity.pageUrl);
            activity.onCurveUrlLoaded();
            return;
        }
        activity.findViewById(2131427523).setVisibility(8);
        activity.webView.setVisibility(8);
        activity.progressBar.setVisibility(8);
    }
}
