/*
 * Long-click listener for a station's tag list that takes no action and returns false, reporting
 * the long press as not consumed; the adapter is only stored.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.OnItemLongClickListener;

final class TagItemLongClickListener implements OnItemLongClickListener {
	final StationSearchAdapter adapter;

	TagItemLongClickListener(StationSearchAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

}
