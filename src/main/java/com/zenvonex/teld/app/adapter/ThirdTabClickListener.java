/*
 * Click handler that selects the third entry of the owning adapter's activity history list; it
 * throws if fewer than three are stored.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

final class ThirdTabClickListener implements View.OnClickListener {
    final CityListAdapter3 owner;

    ThirdTabClickListener(CityListAdapter3 cityListAdapter3) {
        super();
        owner = cityListAdapter3;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.selectCity(owner.activity.historyCities.get(2));
    }

}
