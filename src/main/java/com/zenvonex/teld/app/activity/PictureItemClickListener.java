/*
 * Handles taps on the picture grid. A tap on an existing picture opens a viewer over all the
 * pictures, and a tap past them opens the photo picker to add more.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.libs.photopicker.PhotoPickerActivity;

import java.util.ArrayList;

final class PictureItemClickListener implements AdapterView.OnItemClickListener
{
    final MyPilePictureModifyActivity activity;

    PictureItemClickListener(final MyPilePictureModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int index, final long n) {
        // Cells below the image count hold pictures. The viewer gets the tapped index, every image
        // URL in order, and request code 2.
        if (index < activity.imageAdapter.images.size()) {
            final Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            final ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < activity.imageAdapter.images.size(); ++i) {
                list.add(activity.imageAdapter.images.get(i).getImgUrl());
            }
            bundle.putStringArrayList("imgPaths", list);
            bundle.putBoolean("flag", true);
            activity.startNextActivityForResult(bundle, ImageEyeActivity2.class, 2);
            return;
        }
        // The last cell adds new pictures, up to nine in total
        final Bundle bundle2 = new Bundle();
        bundle2.putBoolean("showCameraFlag", true);
        // With 4 pictures already shown the picker allows 5 more; request code 1 marks its result.
        bundle2.putInt("maxPicNum", 9 - activity.imageAdapter.images.size());
        activity.startNextActivityForResult(bundle2, PhotoPickerActivity.class, 1);
    }
}
