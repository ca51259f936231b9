/*
 * Holds the one text view of a SoundSearchHistoryAdapter row along with the adapter that owns it.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.TextView;

public final class HistoryViewHolder {

	final SoundSearchHistoryAdapter adapter;
	public HistoryViewHolder(SoundSearchHistoryAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView textView;

}
