/*
 * Item-click listener that CollectionStationAdapter attaches, as a new instance on each row bind,
 * to a station row's tag list; it holds that adapter.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.OnItemClickListener;

final class StationItemClickListener implements OnItemClickListener {
	StationItemClickListener(CollectionStationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	final CollectionStationAdapter adapter;
}
