/*
 * Animation listener for DateTimePopup fades: it makes the target view visible when the fade
 * starts. When hideOnEnd is true it also sets the view to GONE when the fade ends, so a faded-out
 * view stops taking layout space.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class DateTimeFadeListener implements AnimationListener
{

  final DateTimePopup owner;
  
  private final View view;
  private final boolean hideOnEnd;

  DateTimeFadeListener(DateTimePopup owner, View view, boolean hideOnEnd)
  {
      this.owner=owner;
      this.view = view;
      this.hideOnEnd = hideOnEnd;
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
      view.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
      if (hideOnEnd)
      {
          view.setVisibility(View.GONE);
      }
  }

}
