/*
 * Wheel adapter over consecutive integers from minValue to maxValue inclusive, where item index i
 * shows minValue + i.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.content.Context;

/**
 * 数字滚轮适配器类
 */
public final class NumericWheelAdapter extends AbstractWheelAdapter
{
  //最小值
  private int minValue;
  //最大值
  private int maxValue;
  private String format;
  
  public NumericWheelAdapter(Context context,int maxValue)
  {
    // Defaults to a range starting at 1900, with no format string.
    this(context,1900,maxValue,null);
  }
  
    /**
     * 构造器
     * @param context 上下文环境
     * @param minValue 最小值,显示值加上此值等于实际值
     * @param maxValue 最大值
     * @param format 输出格式
     */
   public NumericWheelAdapter(Context context, int minValue, int maxValue,
            String format)
    {
        super(context);
        
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

   @Override
   public final CharSequence getItem(int index)
   {
     
       if (index >= 0 && index < getItemsCount())
       {
           int value = minValue + index;
           // Values below 10 always get a leading "0" and skip format, so min 0 and index 5 give
           // "05"; larger values use format, or plain digits when format is null.
           if (value < 10){
             return "0" + value;
           }
           return format != null ? String.format(format, value) : Integer.toString(value);
       }
       return null;
   }

   @Override
   public final int getItemsCount()
   {
       return maxValue - minValue + 1;
   }
   
   public final int getMinValue(){
     return minValue;
   }
}
