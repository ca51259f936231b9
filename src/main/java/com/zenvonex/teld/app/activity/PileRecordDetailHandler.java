/*
 * Receives the result of the power curve URL check on the main thread. When the message's checkURL
 * flag is true, it loads pageUrl and notifies the activity through onCurveUrlLoaded. Otherwise it
 * hides the tab title, the web view and the progress bar.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.zenvonex.teld.app.R;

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
        // A message without the checkURL key reads as false, so it hides the section.
        if (message.getData().getBoolean("checkURL")) {
            activity.webView.loadUrl(activity.pageUrl);
            activity.onCurveUrlLoaded();
            return;
        }
        activity.findViewById(R.id.pc_tab_title).setVisibility(View.GONE);
        activity.webView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
