package com.zenvonex.teld.libs.widget.wheel;

import java.util.Calendar;

/**
 * From this popup, dayOffset is the day wheel index (0 or 1), and time is zero-padded "HH:mm".
 */
public interface OnDateTimeSelectedListener
{
  /**
   * 定义数时间值选择事件处理
   * @param dayOffset 选中的日期偏移值,0表示今天,1表示明天......
   * @param time 选中时间,格式:HH:mm
   */
  void onDateTimeSelected(int dayOffset,String time);
  
  /**
   * 日期选择事件处理
   * @param date 选中的日期(时间为滚动时的时间)
   */
  void onDateSelected(Calendar date);
}
