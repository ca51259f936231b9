/*
 * Opens the photo picker with the camera option turned off, waiting for a result under request
 * code 35. It then closes the pwSkin popup.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.libs.photopicker.PhotoPickerActivity;

final class PersonalInfoPhotoPickClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoPhotoPickClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showCameraFlag", false);
        // A maxPicNum of 1 limits the picker to a single image.
        bundle.putInt("maxPicNum", 1);
        activity.startNextActivityForResult(bundle, PhotoPickerActivity.class, 35);
        activity.pwSkin.dismiss();
    }
}
