/*
 * Handles the delete button of one image cell. It removes that path from the adapter's list and
 * refreshes the grid, then drops the first entry in the activity's selectedImages whose image URL
 * equals the path.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.View;

final class PublishImageDeleteListener implements View.OnClickListener {
	final PublishImageAdapter adapter;
    private final int position;

    PublishImageDeleteListener(PublishImageAdapter publishImageAdapter, int i) {
        this.adapter = publishImageAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
    	String imagePath = adapter.imagePaths.get(position);
    	
    	//删除显示列表中的图片
    	adapter.imagePaths.remove(imagePath);
    	
    	//刷新列表
    	adapter.notifyDataSetChanged();
    	
		// The break stops after the first match, so one selected entry goes per click. Any
		// exception here is swallowed, and the grid change above stands.
		try {
			//删除选中的图片列表中的相应图片
			for (int i = 0; i < adapter.activity.selectedImages.size(); i++) {
				if (TextUtils.equals(adapter.activity.selectedImages
						.get(i).getImageUrl(), imagePath)) {
					adapter.activity.selectedImages.remove(i);
					break;
				}
			}
		} catch (Exception exception) {
		}
    }
}
