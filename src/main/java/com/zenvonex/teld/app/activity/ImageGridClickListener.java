/*
 * Handles taps on the feedback image grid: a cell holding a picked photo opens ImageEyeActivity2
 * at that index with all paths as request 2, while a tap past the last photo opens
 * PhotoPickerActivity with the camera enabled as request 1.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.libs.photopicker.PhotoPickerActivity;

final class ImageGridClickListener implements AdapterView.OnItemClickListener {

	final OptionReceiveActivity activity;

	ImageGridClickListener(OptionReceiveActivity optionReceiveActivity) {
		activity=optionReceiveActivity;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long l) {
		if (position < activity.imageAdapter.photoPaths.size()) {
			Bundle bundle = new Bundle();
			bundle.putInt("index", position);
			bundle.putStringArrayList("imgPaths",
					activity.imageAdapter.photoPaths);
			bundle.putBoolean("flag", true);
			activity.startNextActivityForResult(bundle,
					ImageEyeActivity2.class, 2);
		} else {
			Bundle bundle = new Bundle();
			bundle.putBoolean("showCameraFlag", true);
			// Keeps the total at nine: with 3 photos already chosen the picker allows 6 more.
			bundle.putInt("maxPicNum", 9 - activity.imageAdapter.photoPaths.size());
			activity.startNextActivityForResult(bundle,
					PhotoPickerActivity.class, 1);
		}
	}
}
