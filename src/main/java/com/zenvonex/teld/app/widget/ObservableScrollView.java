package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.zenvonex.teld.app.adapter.Callback;
import com.zenvonex.teld.app.adapter.ScrollListener;

public class ObservableScrollView extends HorizontalScrollView
{
  private ScrollListener scrollListener = null;
  private Callback overScrollListener = null;
  /**
   * Shared by every instance. overScrollBy passes this field instead of the maxOverScrollX
   * argument it receives, so one value bounds the overscroll of all these views.
   */
  public static int maxOverScrollX = 0;
  
  public ObservableScrollView(Context context)
  {
    super(context);
  }
  
  public ObservableScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public ObservableScrollView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  public void setScrollViewListener(ScrollListener scrollViewListener)
  {
    scrollListener = scrollViewListener;
  }
  
  public void setScrollViewGoActivityListener(Callback overScrollListener)
  {
    this.overScrollListener = overScrollListener;
  }
  
  @Override
  protected void onScrollChanged(int x, int y, int oldX, int oldY)
  {
    super.onScrollChanged(x, y, oldX, oldY);
    if (scrollListener != null)
    {
      scrollListener.onScrolled(this);
    }
  }
  
  @Override
  protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
  {
    // Zero only when this step ends exactly at the end of the range, e.g. scrollX 480, range 500,
    // delta 20.
    int currentX = scrollX - scrollRangeX + deltaX;
    // scroll is damped, except when it lands exactly on the end of the range
    int scaledDeltaX = (int) (deltaX * 0.90f);
    // Landing exactly on the end fires the callback, if one is set, and keeps the full
    // delta. Otherwise the cast truncates, so a delta of 10 becomes 9 and a delta of 1 becomes 0.
    if (currentX == 0)
    {
      if (overScrollListener != null)
      {
        overScrollListener.invoke();
      }
      scaledDeltaX = deltaX;
    }
    return super.overScrollBy(scaledDeltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, ObservableScrollView.maxOverScrollX, maxOverScrollY, isTouchEvent);
  }
}
