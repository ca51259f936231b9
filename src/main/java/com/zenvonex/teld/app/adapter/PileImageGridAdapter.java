/*
 * Backs the pile picture grid, capped at nine cells, with an add cell after the images while fewer
 * than nine exist. Each ImageDataModel is shown from the modify activity's bitmapCache keyed by
 * its image URL; on a miss the URL is appended to the activity's selectedPaths and message -1 is
 * sent to its messageHandler. Close buttons get a PileRemoveImageClickListener, which edits
 * images, deletedPaths and compressedImages.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyPilePictureModifyActivity;
import com.zenvonex.teld.app.bean.ImageDataModel;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;

public final class PileImageGridAdapter extends BaseAdapter {
	MyPilePictureModifyActivity activity;
	public ArrayList<ImageDataModel> images = new ArrayList<ImageDataModel>();

	public PileImageGridAdapter(MyPilePictureModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Fewer than nine images add one cell for the add button: 5 images give 6 cells, and 9 or
		// more give exactly 9.
		return images.size() < 9 ? (images.size() + 1) : 9;
	}

	@Override
	public Object getItem(int position) {
		// Items are plain positions; the images list itself holds the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.grid_item_image_load, null);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageBg);
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			// Three square cells per row, sized only on inflate. For example, displayWidth 1080 minus
			// 108 px gives 324 px per cell.
			params.width = (ConstantValues.displayWidth - DensityUtil.dip2px(36)) / 3;
			params.height = params.width;
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageBg);
		View closeView = convertView.findViewById(R.id.close);

		if (position < images.size()) {
			// On a miss the URL is queued for the activity and the image view keeps its previous
			// content; every bind before the bitmap arrives queues the URL again.
			if (!activity.bitmapCache.containsKey(images.get(position).getImgUrl())) {
				activity.selectedPaths.add(images.get(position).getImgUrl());
				activity.messageHandler.sendEmptyMessage(-1);
			} else {
				imageView.setImageBitmap(activity.bitmapCache.get(images.get(position).getImgUrl()));
			}
			closeView.setVisibility(View.VISIBLE);
		} else {
			// Cells past the last image act as the add button, so their close button is hidden.
			imageView.setImageResource(R.drawable.add_icon);
			closeView.setVisibility(View.GONE);
		}

		// A new listener per bind captures the current position, so removal follows what the cell
		// shows now.
		closeView.setOnClickListener(new PileRemoveImageClickListener(this, position));

		return convertView;
	}
}
