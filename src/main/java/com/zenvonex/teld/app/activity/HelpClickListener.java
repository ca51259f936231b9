/*
 * Opens WebViewActivity when clicked, passing a fixed help page address and setting the
 * noShareFlag extra to true.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

final class HelpClickListener implements View.OnClickListener {
    final MyCarActivity activity;

    HelpClickListener(final MyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Bundle params = new Bundle();
        params.putBoolean("noShareFlag", true);
        params.putString("loadUrl", "http://www.evcharge.example/help/vs.html");
        this.activity.startNextActivity(params, WebViewActivity.class);
    }
}
