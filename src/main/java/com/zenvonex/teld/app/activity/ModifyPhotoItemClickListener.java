/*
 * Routes a tap in the photo grid by position: a cell holding an existing image opens the viewer at
 * that index, and the cell after the images opens the picker. Results come back under request code
 * 2 for the viewer and 1 for the picker.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.libs.photopicker.PhotoPickerActivity;

/**
 * Photo item click in the photo grid: opens the viewer for an existing photo,
 * or the picker for adding new ones.
 */
final class ModifyPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final MyChargingMessageModifyActivity activity;

    ModifyPhotoItemClickListener(MyChargingMessageModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions below imageUrls.size() are existing photos; any higher position is taken as
        // the add cell.
        if (position < activity.imageAdapter.imageUrls.size()) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            bundle.putStringArrayList("imgPaths", activity.imageAdapter.imageUrls);
            bundle.putBoolean("flag", true);
            activity.startNextActivityForResult(bundle, ImageEyeActivity2.class, 2);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("showCameraFlag", true);
            // The picker's limit is what remains of nine; with 4 images it allows 5 more.
            bundle.putInt("maxPicNum", 9 - activity.imageAdapter.imageUrls.size());
            activity.startNextActivityForResult(bundle, PhotoPickerActivity.class, 1);
        }
    }
}
