/*
 * Caches the views of one car brand row so CarTypeAdapter.getView skips repeated lookups.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.TextView;

import com.zenvonex.teld.libs.widget.TeldImageView;

final class CarTypeViewHolder {
	TextView nameView;
	TextView messageView;
	TeldImageView brandImage;
	TextView titleView;
	View divider;
}
