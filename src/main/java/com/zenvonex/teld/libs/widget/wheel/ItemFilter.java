/*
 * Index predicate for recycling wheel rows: true keeps the row.
 */
package com.zenvonex.teld.libs.widget.wheel;

/**
 * 判断某下标的项是否仍在滚轮的显示范围内（在范围内的不回收）
 */
public interface ItemFilter {
	boolean isFiltered(int index);
}
