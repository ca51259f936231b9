/*
 * Backs a grid of picked image paths capped at nine cells, with an add cell after the images while
 * fewer than nine are picked. getView shows a bitmap from the modify activity's bitmapCache; on a
 * miss it appends the path to the activity's selectedPaths and sends message -1 to its uiHandler.
 * Each visible close button gets a RemoveImageClickListener that edits imageUrls and the
 * activity's compressedImages.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyChargingMessageModifyActivity;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter {
	MyChargingMessageModifyActivity activity;
	public ArrayList<String> imageUrls = new ArrayList<String>();

	public ImageGridAdapter(MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Below nine images one extra cell holds the add button: 3 images give 4 cells, while 9 or
		// more give exactly 9 cells and no add cell.
		return imageUrls.size() < 9 ? (imageUrls.size() + 1) : 9;
	}

	@Override
	public Object getItem(int position) {
		// The item is just its position; callers read imageUrls directly.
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
			android.widget.ImageView imageView = (ImageView) convertView.findViewById(R.id.imageBg);
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			// Three square cells per row, set only when a view is inflated: with displayWidth 720
			// and dip2px(36) returning 72, each cell is 216 px.
			params.width = (ConstantValues.displayWidth - DensityUtil.dip2px(36)) / 3;
			params.height = params.width;
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageBg);
		View closeView = convertView.findViewById(R.id.close);

		if (position < imageUrls.size()) {
			// A cache miss queues the path and leaves the image view as it was; each bind while
			// still uncached appends the same path again.
			if (!activity.bitmapCache.containsKey(imageUrls.get(position))) {
				activity.selectedPaths.add(imageUrls.get(position));
				activity.uiHandler.sendEmptyMessage(-1);
			} else {
				imageView.setImageBitmap(activity.bitmapCache.get(imageUrls.get(position)));
			}
			closeView.setVisibility(View.VISIBLE);
		} else {
			// Positions past the last image show the add icon with the close button hidden.
			imageView.setImageResource(R.drawable.add_icon);
			closeView.setVisibility(View.GONE);
		}

		// The listener captures the position at bind time; the add cell gets one too, but its
		// close view is hidden.
		closeView.setOnClickListener(new RemoveImageClickListener(this, position));

		return convertView;
	}
}
