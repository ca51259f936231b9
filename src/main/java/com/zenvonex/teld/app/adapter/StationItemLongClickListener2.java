/*
 * Long-press handler that StationListAdapter3 attaches to each station's tag list, keeping that
 * adapter.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.OnItemLongClickListener;

/**
 * <分页加载 - 长按视图>
 */
final class StationItemLongClickListener2 implements OnItemLongClickListener {

	final StationListAdapter3 adapter;
	
	StationItemLongClickListener2(StationListAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves the long press unconsumed, so it passes on to default handling.
		return false;
	}

}
