/*
 * Caches one order row's views in the row's tag so that ChargePileOrderAdapter can rebind a
 * recycled row without repeating findViewById lookups.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.TextView;

import com.zenvonex.teld.libs.widget.TeldImageView;

final class OrderViewHolder2 {
	TeldImageView headImage;
	TeldImageView frameImage;
	TextView nameView;
	TextView callView;
	TextView timeView;
	TextView stateView;
	final ChargePileOrderAdapter owner;
	
	OrderViewHolder2(ChargePileOrderAdapter owner) {
		this.owner = owner;
	}
}
