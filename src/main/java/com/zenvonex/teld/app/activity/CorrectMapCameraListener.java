/*
 * Keeps the station marker under the map centre while the camera moves. When a move ends, it shows
 * the centre's coordinates and asks for a reverse geocode of that point. Outside charging-pile
 * mode it also sets the confirm button by whether the centre still sits on the original station
 * point.
 */
package com.zenvonex.teld.app.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;

final class CorrectMapCameraListener implements AMap.OnCameraChangeListener {

    final CorrectMapLocActivity activity;

    CorrectMapCameraListener(CorrectMapLocActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCameraChange(CameraPosition position) {
        activity.stationMarker.setPosition(position.target);
    }

    @Override
    public final void onCameraChangeFinish(CameraPosition position) {
        // addressSource goes up by one for each finished move until it equals 1. Starting from 0,
        // one move sets it to 1, and it then stays there.
        if (activity.addressSource != 1) {
            activity.addressSource++;
        }

        // Coordinates are shown with six decimals, so 31.2304166 appears as 31.230417.
        String latitude = String.format("%.6f", position.target.latitude);
        String longitude = String.format("%.6f", position.target.longitude);

        activity.latitudeView.setText("纬度: " + latitude);
        activity.longitudeView.setText("经度: " + longitude);

        LatLonPoint latLonPoint = new LatLonPoint(position.target.latitude, position.target.longitude);
        // 200 is the search radius in metres. The result arrives later through geocodeSearch's
        // listener, not from this call.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        activity.geocodeSearch.getFromLocationAsyn(query);

        if (!activity.chargingPileFlag) {
            // The point counts as unmoved when both axes are within 0.00001 degrees of the
            // station; setNoClickButton2 then gets true.
            if (Math.abs(position.target.latitude - activity.stationLat) < 0.00001
                    && Math.abs(position.target.longitude - activity.stationLng) < 0.00001) {
                activity.confirmButton.setNoClickButton2(true);
            } else {
                activity.confirmButton.setNoClickButton2(false);
            }
        }
    }

}
