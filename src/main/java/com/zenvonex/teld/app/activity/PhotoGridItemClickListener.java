/*
 * Handles taps on the publish screen's photo grid. Cells for picked photos open a viewer with
 * every path and the tapped index, and the remaining cell opens the photo picker. Both screens are
 * started for a result, so the activity tells them apart by request code.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.libs.photopicker.PhotoPickerActivity;

final class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {
	final PublishDynamicActivity activity;

	PhotoGridItemClickListener(PublishDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions within imagePaths are picked photos and open the viewer (request 2). The cell after
		// them opens the picker (request 1).
		if (position < activity.imageAdapter.imagePaths.size()) {
			Bundle bundle = new Bundle();
			bundle.putInt("index", position);
			bundle.putStringArrayList("imgPaths", activity.imageAdapter.imagePaths);
			bundle.putBoolean("flag", true);
			activity.startNextActivityForResult(bundle, ImageEyeActivity2.class, 2);
		} else {
			Bundle bundle = new Bundle();
			bundle.putBoolean("showCameraFlag", true);
			// The picker may add only what remains of nine; for example, with 4 photos picked,
			// maxPicNum is 5.
			bundle.putInt("maxPicNum", 9 - activity.imageAdapter.imagePaths.size());
			activity.startNextActivityForResult(bundle, PhotoPickerActivity.class, 1);
		}
	}
}
