/*
 * Opens WebChargeHelpActivity for one filter category. It passes a Bundle with "title", the
 * category description followed by "说明", and "url", the category's description URL.
 * StationFilterAdapter attaches it when it first creates a category's button adapter.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.WebChargeHelpActivity;
import com.zenvonex.teld.app.bean.SearchConInfoHelper;

final class FilterItemHelpClickListener implements View.OnClickListener {
    private final SearchConInfoHelper helper;
    final StationFilterAdapter owner;

    FilterItemHelpClickListener(StationFilterAdapter adapter, SearchConInfoHelper info) {
        owner = adapter;
        helper = info;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", helper.getFilterTypeDesc() + "说明");
        bundle.putString("url", helper.getDescUrl());
        owner.activity.startNextActivity(bundle, WebChargeHelpActivity.class);
    }
}
