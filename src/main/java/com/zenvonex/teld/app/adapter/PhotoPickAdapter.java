/*
 * Drives the photo grid of OptionReceiveActivity, where each picked path fills a cell with a
 * remove flag. A trailing add-image cell appears while fewer than nine photos are picked. Bitmaps
 * come from the activity's bitmapCache keyed by path, and a path not yet cached is queued on
 * pickedPaths and signalled through the activity's handler. RemovePhotoListener edits photoPaths
 * and refreshes this adapter.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.OptionReceiveActivity;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;

public final class PhotoPickAdapter
    extends BaseAdapter {
    OptionReceiveActivity activity;

    public ArrayList<String> photoPaths = new ArrayList<String>();

    public PhotoPickAdapter(OptionReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Below nine paths one extra cell holds the add button, so 3 paths give 4 cells; at nine
        // or more the grid stops at 9 cells with no add cell.
        return photoPaths.size() < 9 ? photoPaths.size() + 1 : 9;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.optionreceive_picktopic_item, null);
            ImageView photo = (ImageView) view.findViewById(R.id.photo);
            // Square cells, three to a row: ConstantValues.displayWidth less 36dp, divided by 3. For
            // example, 1080 - 108 (36dp at 3x) = 972, so 324px each. Size is set only on inflate.
            photo.getLayoutParams().width = (ConstantValues.displayWidth - DensityUtil.dip2px(36.0F)) / 3;
            photo.getLayoutParams().height = photo.getLayoutParams().width;
        }
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        View flag = view.findViewById(R.id.flag);
        if (photoPaths.size() == 0) {
            photo.setImageResource(R.drawable.btn_add_img);
            flag.setVisibility(View.GONE);
        } else {
            if (position < photoPaths.size()) {
                // A cache miss leaves this cell's image untouched for now; the path is queued and
                // message -1 is sent to the activity's handler.
                if (!(activity.bitmapCache.containsKey(photoPaths.get(position)))) {
                    // 图片尚未加载，交给界面的Handler处理
                    activity.pickedPaths.add(photoPaths.get(position));
                    activity.handler.sendEmptyMessage(-1);
                }
                else {
                    photo.setImageBitmap(activity.bitmapCache.get(photoPaths.get(position)));
                }
                flag.setVisibility(View.VISIBLE);
            }
            else {
                photo.setImageResource(R.drawable.btn_add_img);
                flag.setVisibility(View.GONE);
            }
        }
        // Set on every cell, including the add cell where the flag is hidden, so each listener
        // holds the position of its latest bind.
        flag.setOnClickListener(new RemovePhotoListener(this, position));
        return view;
    }

}
