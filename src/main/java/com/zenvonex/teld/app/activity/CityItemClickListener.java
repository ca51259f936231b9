package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.AdapterView;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final ChoiceCityActivity activity;
    CityItemClickListener(ChoiceCityActivity activity) {
        this.activity = activity;
    }

    /**
     * A tap on the history row does nothing here. Any other row, or row 1 when there is no
     * history, selects searchAdapter.cityList[position].
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 1 holds the history row when history cities exist
        if (position != 1 || activity.historyCities == null || activity.historyCities.size() <= 0)
            activity.selectCity(activity.searchAdapter.cityList.get(position));
    }
}
