/*
 * Item click listener for a station's tag list; onItemClick has an empty body, so tapping a tag
 * does nothing, and the adapter is only stored.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.OnItemClickListener;

final class TagItemClickListener implements OnItemClickListener {
	final StationSearchAdapter adapter;

	TagItemClickListener(StationSearchAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
