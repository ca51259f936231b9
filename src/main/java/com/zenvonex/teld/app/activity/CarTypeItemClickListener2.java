/*
 * Handles a tap on a car type and ends the car choice screen with a result whose contents depend
 * on the activity's guessMode. Modes 3 and 4 return the chosen model and finish at once: mode 3
 * returns the whole model, and mode 4 returns its name, id and image as separate extras. Modes 1,
 * 2 and any other value put a target class on the intent and then return the type name, the brand
 * name and the type id. In every case the intent goes back through setResult and is never started
 * here. Taps are ignored while the activity's inVisible flag is set.
 */
package com.zenvonex.teld.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.CarTypeModel;

final class CarTypeItemClickListener2 implements AdapterView.OnItemClickListener
{
    final MyLoveCarChoiceCarsActivity activity;
    private final String carName;

    CarTypeItemClickListener2(final MyLoveCarChoiceCarsActivity activity, final String carName) {
        this.activity = activity;
        this.carName = carName;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long n) {
        if (!activity.inVisible) {
            final CarTypeModel model = activity.carModels.get(position);
            final Intent intent = new Intent();
            // Modes 1 and 2 and the fallback only choose the intent's class here; the shared
            // extras are added after this chain.
            if (activity.guessMode == 1) {
                intent.setClass(activity, ChargeRecordActivity.class);
            }
            else if (activity.guessMode == 2) {
                intent.setClass(activity, ChargeDetailActivity.class);
            }
            else if (activity.guessMode == 3) {
                intent.putExtra("carTypeModel", model);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.onBackPressed();
                activity.overridePendingTransition(R.anim.enter_lefttoright, R.anim.exit_lefttoright);
                return;
            }
            else if (activity.guessMode == 4) {
                // The returned car name joins the brand name given to the constructor with the
                // type name, so brand "A" and type "B" give "AB".
                intent.putExtra("carName", this.carName + model.getTypeName());
                intent.putExtra("carID", model.getTypeId());
                intent.putExtra("carImage", model.getTypeImg());
                intent.putExtra("isOtherCar", true);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.onBackPressed();
                activity.overridePendingTransition(R.anim.enter_lefttoright, R.anim.exit_lefttoright);
                return;
            }
            else {
                intent.setClass(activity, MyCarAuthenticateActivity.class);
            }
            intent.putExtra("car", model.getTypeName());
            intent.putExtra("carName", this.carName);
            intent.putExtra("carID", model.getTypeId());
            activity.setResult(Activity.RESULT_OK, intent);
            // In this branch the transition is set before onBackPressed, which is the reverse of
            // the order used in modes 3 and 4.
            activity.overridePendingTransition(R.anim.enter_lefttoright, R.anim.exit_lefttoright);
            activity.onBackPressed();
        }
    }
}
