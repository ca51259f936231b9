/*
 * Holds the views of one car row, looked up once in MyCarListAdapter.getView and stored as the
 * row's tag for reuse.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.libs.widget.TeldImageView;

final class MyCarViewHolder {

	final MyCarListAdapter adapter;

	MyCarViewHolder(MyCarListAdapter adapter) {
		this.adapter = adapter;
	}

	TeldImageView image;
	TextView nameView;
	TextView licenseView;
	TextView stageView;
	LinearLayout container;
}
