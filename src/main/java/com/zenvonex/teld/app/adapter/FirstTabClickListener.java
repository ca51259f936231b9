/*
 * Click handler that selects the first city in the owning adapter's activity history list; get(0)
 * throws if the history is empty.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
    final CityListAdapter3 owner;

    FirstTabClickListener(CityListAdapter3 cityListAdapter3) {
        super();
        owner = cityListAdapter3;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.selectCity(owner.activity.historyCities.get(0));
    }

}
