/*
 * Full-width, content-height PopupWindow; once the normal dismiss has run, it fades the owner's
 * anchorView from alpha 1 to 0 and hides it, when one is set.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

final class TwoWheelPopupWindow extends PopupWindow
{
  final TwoWheelPopup owner;
  /**
   * 构造器
   */
  TwoWheelPopupWindow(TwoWheelPopup owner, View contentView)
  {
      super(contentView, LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
      
      this.owner=owner;
  }
  
  @Override
  public void dismiss()
  {
      super.dismiss();
      if (owner.anchorView != null)
      {
          owner.animateView(owner.anchorView, 1, 0, true);
      }
  }
}
