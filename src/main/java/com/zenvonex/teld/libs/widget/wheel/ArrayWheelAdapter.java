/*
 * Array-backed adapter: the count is the array length, and null elements or out-of-range indexes
 * give null, which the base shows as a blank row.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.content.Context;

/**
 * 数组滚轮适配器，每项显示元素的toString
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter
{
  private T[] items;

  public ArrayWheelAdapter(Context context, T[] items)
  {
    super(context);
    this.items = items;
  }

  @Override
  public CharSequence getItem(int index)
  {
    if (index >= 0 && index < items.length)
    {
      T item = items[index];
      return item == null ? null : item.toString();
    }
    return null;
  }

  @Override
  public int getItemsCount()
  {
    return items.length;
  }
}
