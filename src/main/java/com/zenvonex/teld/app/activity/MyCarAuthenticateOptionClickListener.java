/*
 * Shared click handler for the province options: the clicked view's id selects a province label
 * from the activity's id-to-province map, and the label is written onto the province button before
 * the popup closes.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import java.util.Map;

final class MyCarAuthenticateOptionClickListener implements View.OnClickListener {
	final MyCarAuthenticateActivity activity;

    MyCarAuthenticateOptionClickListener(MyCarAuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // buildProvinceMap is called on every click.
        Map<Integer, String> buildProvinceMap = MyCarAuthenticateActivity.buildProvinceMap();
        // An id missing from the map gives null, which is passed to setText as is.
        String pro = buildProvinceMap.get(id);
        activity.provinceButton.setText(pro);
        if (activity.provincePopup.isShowing()) {
            activity.provincePopup.dismiss();
        }
    }
}
