/*
 * Click handler for one row of the car brand list. The row index captured at construction decides
 * whether a tap opens the full car chooser or confirms that row's model on the activity.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyLoveCarChoiceCarsActivity;

final class CarModelClickListener implements View.OnClickListener {

    final CarBrandAdapter outerAdapter;
    private final int position;

    CarModelClickListener(final CarBrandAdapter outerClass, final int position) {
        outerAdapter = outerClass;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The last index is the "open chooser" row. With 5 models, position 4 starts the chooser
        // with isGuess 2 and request code 1, while positions 0 to 3 confirm their own model.
        if (position == outerAdapter.carModels.size() - 1) {
            final Bundle bundle = new Bundle();
            bundle.putInt("isGuess", 2);
            outerAdapter.activity.startNextActivityForResult(bundle, MyLoveCarChoiceCarsActivity.class, 1);
            // Only this branch closes carPopup here.
            outerAdapter.activity.carPopup.dismiss();
        } else {
            // Any other row confirms its model and stores the brand and model names on the
            // activity.
            outerAdapter.activity.confirmCarModel(outerAdapter.carModels.get(position).getCarModelID());
            outerAdapter.activity.carName = outerAdapter.carModels.get(position).getCarBrandlName();
            outerAdapter.activity.carCode = outerAdapter.carModels.get(position).getCarModelName();
        }
    }
}
