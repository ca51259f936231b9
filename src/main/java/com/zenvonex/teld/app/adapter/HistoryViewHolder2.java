/*
 * Holds the found views of one history row, plus the HistoryAdapter that built it, so recycled
 * rows rebind without lookups.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class HistoryViewHolder2 {
	public TextView weekDateView;
	public TextView powerView;
	public TextView distanceView;
	public TextView timeView;
	public ImageView flagImage;
	final HistoryAdapter adapter;

	HistoryViewHolder2(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

}
