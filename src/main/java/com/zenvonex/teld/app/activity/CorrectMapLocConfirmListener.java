/*
 * Handles the confirm button on the map location page. In charging-pile mode it requires a
 * location description, then returns the marker's coordinates, the reverse-geocoded province, city
 * and district, and the description to the caller, and closes. In the other mode it only shows the
 * location hint.
 */
package com.zenvonex.teld.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class CorrectMapLocConfirmListener implements ActionCallback {

    final CorrectMapLocActivity activity;

    CorrectMapLocConfirmListener(CorrectMapLocActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        if (activity.chargingPileFlag) {
            if (activity.addressEdit.getText().toString() == null || "".equals(activity.addressEdit.getText().toString())) {
                DensityUtil.showToast(activity, "位置详情不能为空", R.drawable.warn);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Coordinates come from the marker, which the camera listener keeps at the map
                // centre, and are formatted to six decimals.
                bundle.putString("lat", String.format("%.6f", activity.stationMarker.getPosition().latitude));
                bundle.putString("lng", String.format("%.6f", activity.stationMarker.getPosition().longitude));
                // regeocodeResult is read without a null check, so a reverse geocode must have
                // completed before confirm is pressed.
                bundle.putString("positionProvince", activity.regeocodeResult.getRegeocodeAddress().getProvince());
                bundle.putString("positionCity", activity.regeocodeResult.getRegeocodeAddress().getCity());
                bundle.putString("positionDistrict", activity.regeocodeResult.getRegeocodeAddress().getDistrict());
                bundle.putString("positionDesc", activity.addressEdit.getText().toString());
                intent.putExtras(bundle);
                // The result is set before onBackPressed so the caller receives RESULT_OK together
                // with these extras.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.onBackPressed();
            }
        } else {
            activity.showLocationHint();
        }
    }

}
