/*
 * Item click handler that StationListAdapter3 attaches to each station's tag list; it keeps that
 * adapter.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.OnItemClickListener;

/**
 * <分页加载 - 点击事件>
 */
final class StationItemClickListener3 implements OnItemClickListener {

	final StationListAdapter3 adapter;
	
	StationItemClickListener3(StationListAdapter3 adapter) {
		this.adapter = adapter;
	}

	/**
	 * The body is empty, so tapping a tag does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
