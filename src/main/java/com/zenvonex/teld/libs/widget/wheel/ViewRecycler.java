/*
 * Pools the item views that a WheelView drops from its container. A view whose index lies in the
 * adapter's range, or any view on a cyclic wheel, goes to cachedViews, and the rest go to
 * emptyViews. The poll methods hand views back oldest first, or null when the list is empty.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public final class ViewRecycler {
	
	private List<View> cachedViews;
	private List<View> emptyViews;
	private WheelView wheel;

	public ViewRecycler(WheelView w) {
		wheel = w;
	}

	/**
	 * 回收不在范围内的子View，返回回收后第一个子View对应的下标
	 */
	public final int recycleItems(LinearLayout container, int firstItem, ItemFilter filter) {
		// offset advances only past kept children, because removing one shifts the next child into
		// the same slot. Example: firstItem 5, four children, and a filter keeping 6 and 7. Item 5
		// is removed and first becomes 6, items 6 and 7 stay, and item 8 is removed at offset 2,
		// so the method returns 6.
		int index = firstItem, offset = 0;
		int first = firstItem;
		
		while (offset < container.getChildCount()) {
			if (!filter.isFiltered(index)) {
				View child = container.getChildAt(offset);
				int itemsCount = wheel.getViewAdapter().getItemsCount();
				
				if ((index >= 0 && index < itemsCount) || wheel.isCyclic) {
					this.cachedViews = addToList(child, this.cachedViews);
				} else {
					this.emptyViews = addToList(child, this.emptyViews);
				}
				
				container.removeViewAt(offset);
				if (offset == 0)
					first++;
			} else {
				offset++;
			}
			index++;
		}

		return first;
	}

	private static List<View> addToList(View view, List<View> list) {
		if (list == null) {
			list = new LinkedList<View>();
		}
		list.add(view);
		return list;
	}
	
	public final View pollCachedView() {
		return pollFromList(this.cachedViews);
	}
	
	public final View pollEmptyView() {
		return pollFromList(this.emptyViews);
	}

	private static View pollFromList(List<View> list) {
		View result = null;
		if (list != null && list.size() > 0) {
			result = list.get(0);
			list.remove(0);
		}
		return result;
	}
	
	public final void clearAll() {
		if (this.cachedViews != null) {
			this.cachedViews.clear();
		}
		
		if (this.emptyViews != null) {
			this.emptyViews.clear();
		}	
	}
	
}
