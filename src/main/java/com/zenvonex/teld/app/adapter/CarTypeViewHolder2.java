/*
 * Caches a car type row's title, name, divider, photo and container views for CarTypeListAdapter.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.libs.widget.TeldImageView;

final class CarTypeViewHolder2 {
	TextView titleText;
	TextView typeNameText;
	View divider;
	TeldImageView image;
	LinearLayout container;
}
