/*
 * Callback for a chosen power range. It marks the filter changed, shows both values in the status
 * text and stores them as pendingText; for example, "30" and "120" give "30-120", which confirm
 * sends under "power".
 */
package com.zenvonex.teld.app.widget;

import android.widget.TextView;

final class RangeChangeListener implements TwoStringCallback {
    final TerminaListView listView;
    private final TextView statusText;

    RangeChangeListener(TerminaListView owner, TextView textView) {
        this.listView = owner;
        this.statusText = textView;
    }

    @Override
    public final void onResult(String left, String right) {
        this.listView.hostActivity.filterChanged = true;
        this.statusText.setText("查看最低功率" + left + "KW-" + right + "KW的充电终端");
        this.listView.pendingText = String.valueOf(left) + "-" + right;
    }
}
