/*
 * Long-click listener that CollectionStationAdapter attaches, as a new instance on each bind, to a
 * station row's tag list; it holds that adapter and returns false.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.OnItemLongClickListener;

final class StationItemLongClickListener implements OnItemLongClickListener {
	StationItemLongClickListener(CollectionStationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	final CollectionStationAdapter adapter;
}
