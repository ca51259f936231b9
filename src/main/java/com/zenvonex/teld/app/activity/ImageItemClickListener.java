/*
 * Opens either the image viewer or the photo picker, depending on which grid cell was tapped.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.libs.photopicker.PhotoPickerActivity;

/**
 * Click listener for the image grid: opens image viewer or photo picker.
 */
final class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final StationAddCommentActivity activity;

    ImageItemClickListener(StationAddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StationAddCommentActivity sc = this.activity;

        // Positions inside imagePaths are existing images; the first position past them is the add
        // cell.
        if (position < sc.imageAdapter.imagePaths.size()) {
            Bundle args = new Bundle();
            args.putInt("index", position);
            args.putStringArrayList("imgPaths", sc.imageAdapter.imagePaths);
            args.putBoolean("flag", true);
            // Request code 20 identifies the viewer's result; the picker below uses 10.
            sc.startNextActivityForResult(args, ImageEyeActivity2.class, 20);
        } else {
            Bundle args = new Bundle();
            args.putBoolean("showCameraFlag", true);
            // Caps the total at nine images: with 3 already chosen, up to 6 more may be picked.
            args.putInt("maxPicNum", 9 - sc.imageAdapter.imagePaths.size());
            sc.startNextActivityForResult(args, PhotoPickerActivity.class, 10);
        }
    }
}
