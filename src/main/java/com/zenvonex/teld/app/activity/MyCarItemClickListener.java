/*
 * Handles a tap in the car list. Picking a different car updates the activity's VIN and id,
 * switches to that car and marks it as the only current entry. Any tap then refreshes the list,
 * slides the list out and hides its mask.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.CarListAdapter;
import com.zenvonex.teld.app.bean.MyCarListModel;

import java.util.List;

final class MyCarItemClickListener implements AdapterView.OnItemClickListener {
    final MyCarActivity activity;
    private final List carList;
    private final CarListAdapter carAdapter;

    MyCarItemClickListener(final MyCarActivity activity, final List carList,
                           final CarListAdapter carAdapter) {
        this.activity = activity;
        this.carList = carList;
        this.carAdapter = carAdapter;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position,
                                  final long id) {

        // Cars are compared by id, so carId must be non-null here; tapping the car that is already
        // current skips the switch.
        if (!this.activity.carId.equals(((MyCarListModel) this.carList.get(position)).getId())) {
            this.activity.carVin = ((MyCarListModel) this.carList.get(position)).getVin();
            this.activity.carId = ((MyCarListModel) this.carList.get(position)).getId();
            MyCarActivity.switchCar(this.activity, this.activity.carId);
            // All flags are cleared before the tapped entry's flag is set, which leaves exactly
            // one entry marked.
            for (int i = 0; i < this.carList.size(); ++i) {
                ((MyCarListModel) this.carList.get(i)).setThis(false);
            }

            ((MyCarListModel) this.carList.get(position)).setThis(true);
            this.carAdapter.notifyDataSetChanged();
        }

        MyCarActivity.refreshCarList(this.activity);
        MyCarActivity.slideOutView(this.activity, this.activity.carListLayout);
        MyCarActivity.hideCarListBackground(this.activity, this.activity.findViewById(R.id.mycar_list_mask));
    }
}
