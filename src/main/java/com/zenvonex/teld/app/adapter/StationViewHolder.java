/*
 * Caches one station row's child views, stored as the row's tag so rebinding skips findViewById.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.TextView;

import com.zenvonex.teld.libs.widget.TeldImageView;

final class StationViewHolder {

    TeldImageView imageView;
    TextView nameView;
    TextView addressView;
    TextView fastView;
    TextView shareView;
    TextView stateView;

}
