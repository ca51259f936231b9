/*
 * Opens WebChargeHelpActivity for one filter category, passing "title" (the description plus "说明")
 * and "url" in a Bundle. StationFilterAdapter attaches it when the category's button adapter
 * already exists.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.WebChargeHelpActivity;
import com.zenvonex.teld.app.bean.SearchConInfoHelper;

final class ItemHelpClickListener implements View.OnClickListener {
    private final SearchConInfoHelper helper;
    final StationFilterAdapter owner;

    ItemHelpClickListener(StationFilterAdapter adapter, SearchConInfoHelper info) {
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
