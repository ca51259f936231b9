package com.zenvonex.teld.libs.widget.wheel;

/**
 * 数值列表选择监听器
 */
public interface OnPairSelectedListener
{
  /**
   * 响应数值变化
   * @param firstValue 第一级滚轴值
   * @param secondValue 第二级滚轴值
   */
 public void onPairSelected(String firstValue,String secondValue); 
}
