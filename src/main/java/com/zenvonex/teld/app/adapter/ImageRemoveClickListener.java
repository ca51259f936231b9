/*
 * Removes one picked image when its delete view is tapped. The path leaves the adapter list, the
 * compressed image whose URL matches leaves the activity, and the remaining-count hint is
 * rewritten.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.View;

final class ImageRemoveClickListener implements View.OnClickListener {
    final ImagePickerAdapter adapter;
    private final int position;

    ImageRemoveClickListener(ImagePickerAdapter imagepickeradapter, int position) {
        adapter = imagepickeradapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String s = adapter.imagePaths.get(position);
        adapter.imagePaths.remove(s);
        // This rebinds the cells, which gives each delete view a new listener holding its updated
        // position.
        adapter.notifyDataSetChanged();
        try {
            for (int i = 0; i < adapter.activity.compressedImages.size(); i++) {
                if (TextUtils.equals(adapter.activity.compressedImages.get(i)
                        .getImageUrl(), s)) {
                    adapter.activity.compressedImages.remove(i);
                    break;
                }
            }
            // The count left is nine minus the compressedImages size, so 4 compressed images leave
            // 5. Any exception in this block is ignored.
            adapter.activity.remainingHint.setText((new StringBuilder("还可以选"))
                    .append(9 - adapter.activity.compressedImages.size()).append("张")
                    .toString());
        } catch (Exception e) {

        }
    }
}
