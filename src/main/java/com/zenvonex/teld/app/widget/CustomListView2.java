/*
 * Extends CustomListView; calling setupListeners attaches item click and long-click handlers, each
 * given this list, and until then neither is set.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.custom.vg.list.CustomListView;

public class CustomListView2 extends CustomListView {

	public CustomListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setupListeners() {
		this.setOnItemClickListener(new CustomListView2ItemClickListener(this));
		this.setOnItemLongClickListener(new CustomListView2ItemLongClickListener(this));
	}

}
