/*
 * Base for wheel adapters: subclasses give the item count and each item's text, and getItemView
 * and getEmptyItem turn these into centered, styled TextView rows. A recycled view is reused only
 * when it is already a TextView.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮适配器基类：子类给出项数与每项文本，这里生成显示文本的行视图
 */
public abstract class AbstractWheelAdapter
{
  protected Context context;

  protected AbstractWheelAdapter(Context context)
  {
    this.context = context;
  }

  /**
   * 第index项的文本，越界时为null
   */
  public abstract CharSequence getItem(int index);

  /**
   * 项数
   */
  public abstract int getItemsCount();

  /**
   * 第index项的行视图，convertView为回收的视图（可为null）
   */
  public View getItemView(int index, View convertView, ViewGroup parent)
  {
    TextView textView = obtainTextView(convertView);
    CharSequence text = getItem(index);
    // Null text, as for an out-of-range index, shows an empty row.
    textView.setText(text == null ? "" : text);
    return textView;
  }

  /**
   * 非循环滚轮首尾之外的空行
   */
  public View getEmptyItem(View convertView, ViewGroup parent)
  {
    TextView textView = obtainTextView(convertView);
    textView.setText("");
    return textView;
  }

  private TextView obtainTextView(View convertView)
  {
    // null fails instanceof, so a missing convertView also leads to a new row.
    if (convertView instanceof TextView)
    {
      return (TextView) convertView;
    }
    TextView textView = new TextView(context);
    textView.setGravity(Gravity.CENTER);
    textView.setTextColor(Color.parseColor("#333333"));
    // 三列滚轮字号小一些
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, WheelView.columnCount >= 3 ? 17 : 19);
    // 9 dp of vertical padding converted to pixels; at density 2 that is 18 px above and below.
    int padding = (int) (9 * context.getResources().getDisplayMetrics().density);
    textView.setPadding(0, padding, 0, padding);
    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return textView;
  }
}
