/*
 * Feeds a grid of picked image paths plus a trailing add cell, capped at nine cells. Bitmaps come
 * from the activity's bitmapCache. A path not yet cached is added to the activity's
 * selectedImagePaths, and a -1 message is sent to its handler. Each cell's delete view gets an
 * ImageRemoveClickListener holding that cell's position.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.StationAddCommentActivity;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;

/**
 * 图片操作列表
 */
public final class ImagePickerAdapter extends BaseAdapter {

    /**
     * Edited by ImageRemoveClickListener and by outside code. Its size drives getCount and decides
     * which cells show images.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();

    StationAddCommentActivity activity;

    public ImagePickerAdapter(StationAddCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // There is one extra cell for the add button until nine images are picked. For example, 3
        // paths give 4 cells, and 9 or more give 9 cells with no add cell.
        return imagePaths.size() < 9 ? imagePaths.size() + 1 : 9;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            // Sizing only happens on a fresh inflate. Width is (ConstantValues.displayWidth − 36dp) /
            // 3 and height equals width, giving square cells three to a row.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.layout_showimg_item, null);
            ImageView imageView = (ImageView) convertView
                    .findViewById(R.id.pickedImage);
            android.view.ViewGroup.LayoutParams params = imageView
                    .getLayoutParams();
            params.width = (ConstantValues.displayWidth - DensityUtil.dip2px(36.0F)) / 3;
            params.height = params.width;
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.pickedImage);
        View deleteView = convertView.findViewById(R.id.pickedImageDelete);
        // With no paths, the single cell shows the add button image. Otherwise, cells past the
        // last path show add_pic.
        if (imagePaths.size() == 0) {
            imageView.setImageResource(R.drawable.image_add_button);
            deleteView.setVisibility(View.GONE);
        } else if (position < imagePaths.size()) {

            if (activity.bitmapCache.containsKey(imagePaths.get(position))) {
                imageView.setImageBitmap(activity.bitmapCache.get(imagePaths
                        .get(position)));
            } else {
                activity.selectedImagePaths.add(imagePaths.get(position));
                activity.handler.sendEmptyMessage(-1);
            }
            deleteView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(R.drawable.add_pic);
            deleteView.setVisibility(View.GONE);
        }
        // Attached to every cell, but only image cells show the delete view, so the add cells keep
        // it gone.
        deleteView.setOnClickListener(new ImageRemoveClickListener(this,
                position));
        return convertView;
    }
}
