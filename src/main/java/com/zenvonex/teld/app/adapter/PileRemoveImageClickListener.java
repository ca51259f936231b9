/*
 * Removes a pile picture when its close button is clicked. Images that already have an ID are
 * recorded in the activity's deletedPaths, the entry leaves the adapter list and the grid
 * refreshes, then the first compressed image with the same URL is dropped and the remaining-count
 * tip is rewritten.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zenvonex.teld.app.bean.ImageDataModel;

final class PileRemoveImageClickListener implements View.OnClickListener {
	final PileImageGridAdapter adapter;
	private final int position;

	PileRemoveImageClickListener(PileImageGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// 移除图片
		String path = adapter.images.get(position).getImgUrl();
		ImageDataModel image = new ImageDataModel();
		image.setImgUrl(path);
		// 已有图片ID的图片记入待删除列表
		if (adapter.images.get(position).getImgID() != null) {
			adapter.activity.deletedPaths.add(path);
		}
		// remove(Object) drops the first element equal to the one at this position.
		adapter.images.remove(adapter.images.get(position));
		adapter.notifyDataSetChanged();

		// 异常捕获
		try {
			for (int i = 0; i < adapter.activity.compressedImages.size(); i++) {
				if (TextUtils.equals(adapter.activity.compressedImages.get(i).getImageUrl(), path)) {
					adapter.activity.compressedImages.remove(i);
					break;
				}
			}
			// The tip counts down from nine by compressed images: with 4 left in the list it reads
			// 5.
			adapter.activity.tipView.setText("还可以选" + (9 - adapter.activity.compressedImages.size()) + "张");
		} catch (Exception e) {
		}
	}
}
