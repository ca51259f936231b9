/*
 * Feeds a grid of picked image paths for a publish screen, with one cell per image plus a trailing
 * add cell while fewer than nine images exist. Bitmaps are read from the activity's imageBitmaps
 * map. A path with no bitmap yet is added to the activity's own imagePaths queue, and the
 * activity's handler gets message -1, so decoding happens outside this adapter. Each cell's delete
 * button gets a PublishImageDeleteListener bound to that cell's index, and that listener edits
 * imagePaths and the activity's selectedImages.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.PublishDynamicActivity;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;

public final class PublishImageAdapter extends BaseAdapter {

	public ArrayList<String> imagePaths;
	PublishDynamicActivity activity;
	
	public PublishImageAdapter(PublishDynamicActivity activity2) {
		imagePaths = new ArrayList<String>();
		
		activity = activity2;
	}
    
	/**
	 * The grid is capped at nine cells. For example, 3 paths give 4 cells (3 images and an add
	 * cell), and 9 or more paths give exactly 9 cells with no add cell.
	 */
	@Override
	public int getCount() {
		// 最多显示9项，未满时多出一项"添加"按钮
		return imagePaths.size() < 9 ? imagePaths.size() + 1 : 9;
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
	public View getView(final int index, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_station_publish_image, null);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.item_station_publish_image);
			// Cell width is (ConstantValues.displayWidth − 36dp) / 3, with the height set equal. It is
			// set only on inflation, and recycled views keep it.
			imageView.getLayoutParams().width = (ConstantValues.displayWidth - DensityUtil.dpToPx(36.0F)) /3;
			imageView.getLayoutParams().height = imageView.getLayoutParams().width;
		}
		
		ImageView imageView = (ImageView) convertView.findViewById(R.id.item_station_publish_image);
		
		View deleteView = convertView.findViewById(R.id.item_station_publish_image_delete);
		
    	// With no images the only cell shows station_add_image, a different drawable from the
    	// add_pic_button1 used for the trailing add cell once images exist.
    	if(imagePaths.size() == 0){
    		imageView.setImageResource(R.drawable.station_add_image);
    		deleteView.setVisibility(View.GONE);
    	}else if(index < imagePaths.size()){
    		// 图片尚未加载时加入待加载队列
    		if(!activity.imageBitmaps.containsKey(imagePaths.get(index))){
    			// An uncached path is queued once and the handler is sent message -1. The cell's image
    			// is cleared until the bitmap is ready.
    			imageView.setImageDrawable(null);
    			// The contains check keeps a path from being queued and signalled twice when a
    			// cell is rebound before its bitmap arrives.
    			if(!activity.imagePaths.contains(imagePaths.get(index))){
    				activity.imagePaths.add(imagePaths.get(index));
    				activity.handler.sendEmptyMessage(-1);
    			}
    		}else{
    			imageView.setImageBitmap(activity.imageBitmaps.get(imagePaths.get(index)));
    		}
    		deleteView.setVisibility(View.VISIBLE);
    	}else{
    		imageView.setImageResource(R.drawable.add_pic_button1);
    		deleteView.setVisibility(View.GONE);
    	}
		
		// A new listener is attached on every bind, so a recycled view always deletes the index it
		// shows now. It is attached to hidden delete views too, but those cannot be clicked.
		deleteView.setOnClickListener(new PublishImageDeleteListener(this, index));
		
		return convertView;
	}

}
