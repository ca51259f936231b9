/*
 * Removes a picked image when its close button is clicked: the path leaves the adapter's list and
 * the grid refreshes, then the first compressed image with that path is dropped and the
 * remaining-count text is rewritten.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.View;

final class RemoveImageClickListener implements View.OnClickListener {
	final ImageGridAdapter adapter;
	private final int position;

	RemoveImageClickListener(ImageGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		String path = adapter.imageUrls.get(position);
		// Removal is by value, so with duplicate paths the first equal one goes.
		adapter.imageUrls.remove(path);
		adapter.notifyDataSetChanged();

		try {
			for (int i = 0; i < adapter.activity.compressedImages.size(); i++) {
				if (TextUtils.equals(adapter.activity.compressedImages.get(i).getImageUrl(), path)) {
					adapter.activity.compressedImages.remove(i);
					break;
				}
			}
			// Nine minus the compressed images: 2 remaining gives 7; any exception in this block
			// is caught and ignored.
			adapter.activity.remainingCountText.setText("还可以选" + (9 - adapter.activity.compressedImages.size()) + "张");
		} catch (Exception e) {
		}
	}
}
