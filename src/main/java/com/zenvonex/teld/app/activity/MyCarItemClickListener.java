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

    MyCarItemClickListener(final MyCarActivity activity2, final List carList,
                           final CarListAdapter carAdapter) {
        this.activity = activity2;
        this.carList = carList;
        this.carAdapter = carAdapter;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int i,
                                  final long index) {

        // Tapping the already current car skips the switch. carId must not be null here.
        if (!this.activity.carId.equals(((MyCarListModel) this.carList.get(i)).getId())) {
            this.activity.carVin = ((MyCarListModel) this.carList.get(i)).getVin();
            this.activity.carId = ((MyCarListModel) this.carList.get(i)).getId();
            MyCarActivity.switchCar(this.activity, this.activity.carId);
            // Clears every flag before setting the tapped one, so exactly one car is marked
            // current.
            for (int i1 = 0; i1 < this.carList.size(); ++i1) {
                ((MyCarListModel) this.carList.get(i1)).setThis(false);
            }

            ((MyCarListModel) this.carList.get(i)).setThis(true);
            this.carAdapter.notifyDataSetChanged();
        }

        // These steps run on every tap, including the current car, so the list always closes.
        MyCarActivity.refreshCarList(this.activity);
        MyCarActivity.slideOutView(this.activity, this.activity.carListLayout);
        MyCarActivity.hideCarListBackground(this.activity, this.activity.findViewById(R.id.mycar_list_mask));
    }
}
