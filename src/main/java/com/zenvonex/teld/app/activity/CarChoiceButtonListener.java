/*
 * Handles a click on the car choice button in one of two ways, chosen by the activity's
 * chargingApply flag: it either hands a result back to the caller or moves forward to the next
 * screen.
 */
package com.zenvonex.teld.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class CarChoiceButtonListener implements View.OnClickListener
{
    final MyLoveCarChoiceCarsActivity activity;

    CarChoiceButtonListener(final MyLoveCarChoiceCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // When chargingApply is set, the screen finishes with RESULT_OK and an otherType extra
        // instead of opening another screen.
        if (activity.chargingApply) {
            final Intent intent = new Intent();
            final Bundle extras = new Bundle();
            extras.putString("otherType", "otherType");
            intent.putExtras(extras);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
            return;
        }
        final Bundle bundle = new Bundle();
        // Otherwise the next screen is opened with myType set to the string "2".
        bundle.putString("myType", "2");
        activity.startNextActivity(bundle, OptionReceiveActivity.class);
    }
}
