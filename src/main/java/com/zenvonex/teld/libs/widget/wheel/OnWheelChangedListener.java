package com.zenvonex.teld.libs.widget.wheel;

/**
 * 滚轮当前项改变事件
 */
public interface OnWheelChangedListener
{
  /**
   * @param wheel 改变的滚轮
   * @param newValue 新值：数字适配器为项的数值（最小值加下标），其他适配器为下标
   */
  void onWheelChanged(WheelView wheel, int newValue);
}
