package com.zenvonex.teld.libs.widget.wheel;

/**
 * newValue is the wheel's item index, not the item text, so map it through the data list.
 */
public interface OnWheelChangedListener2
{
  /**
   * Callback method to be invoked when current item changed
   * @param isFirstWheel whether the first wheel changed
   * @param newValue the current item index
   */
  void onWheelChanged(boolean isFirstWheel, int newValue);
}
