/*
 * Opens the image viewer on the station's position pictures, starting at the first one.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.ImageEyeActivity;

import java.util.ArrayList;

final class ImageEyeListener implements View.OnClickListener {
    final PlantStationAdapter outerHolder;

    ImageEyeListener(final PlantStationAdapter outerClass) {
        outerHolder = outerClass;
    }

    @Override
    public final void onClick(View view) {
        // The array is copied into an ArrayList because putStringArrayList needs one. An empty
        // array gives an empty list, but getPositionimgs must not return null.
        ArrayList<String> imgPaths = new ArrayList<String>();
        for (int i = 0; i < outerHolder.station.getPositionimgs().length; i++) {
            imgPaths.add(outerHolder.station.getPositionimgs()[i]);
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imgPaths", imgPaths);
        // Index 0 opens the viewer on the first picture.
        bundle.putInt("imgPosition", 0);
        outerHolder.activity.startNextActivity(bundle, ImageEyeActivity.class);
    }

}
