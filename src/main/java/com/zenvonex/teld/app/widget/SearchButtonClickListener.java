package com.zenvonex.teld.app.widget;

import android.view.View;

/**
 * Reruns the search with what the host activity already holds.
 */
final class SearchButtonClickListener implements View.OnClickListener {
    final TerminaListView listView;

    SearchButtonClickListener(TerminaListView owner) {
        this.listView = owner;
    }

    @Override
    public final void onClick(View v) {
        // Neither the edit text nor the checked flags are read here; only the stored order,
        // keyword and extra params are used.
        this.listView.hostActivity.loadTerminals(true, this.listView.hostActivity.orderBy, this.listView.hostActivity.keyword, this.listView.hostActivity.extraParams, true);
    }
}
