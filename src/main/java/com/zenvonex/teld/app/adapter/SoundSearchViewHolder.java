/*
 * Holds one voice search row's views, found once at inflation and stored in the row's tag by
 * SoundSearchAdapter.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SoundSearchViewHolder {
	ImageView icon;
	TextView nameText;
	TextView headerText;
	TextView distanceText;
	ImageView divider;
	LinearLayout container;
	
	final SoundSearchAdapter adapter;

	SoundSearchViewHolder(SoundSearchAdapter adapter) {
		this.adapter = adapter;
	}
}
