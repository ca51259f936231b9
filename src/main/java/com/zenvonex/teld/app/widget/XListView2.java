/*
 * List view that shares vertical drags with an enclosing CommunityLayout, whose offset stays
 * between -topBarHeight and 0. While the list sits at its first item, finger movement becomes
 * Scroller animations on that layout, and the list's own sliding is switched off through
 * setAllowSlidingFlag. The first move after touch down fixes the gesture's direction. On release,
 * the last measured velocity drives one more layout scroll, and the header or footer height is
 * reset. setCommunityLayout must be called before touches arrive, since move and up handling
 * dereference the layout.
 */
package com.zenvonex.teld.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.zenvonex.teld.libs.widget.listview.XListView;

public class XListView2 extends XListView {

	CommunityLayout communityLayout;
	private Context context;
	GestureDetector gestureDetector;

	@SuppressLint("NewApi")
	private void initGestureDetector() {
		gestureDetector = new GestureDetector(context,
				new XListView2GestureListener(this));
	}

	public XListView2(Context context) {
		super(context);
		initGestureDetector();
	}

	public XListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestureDetector();
	}

	public XListView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestureDetector();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

	private VelocityTracker velocityTracker;
	/**
	 * Set after the layout scrolls in direction 1; the next move that no longer scrolls it
	 * collapses the header once and clears the flag.
	 */
	private boolean pendingReset = false;
	/**
	 * Latest move velocity in pixels per 100 ms, kept because the tracker is recycled before
	 * release reads it.
	 */
	private int velocity;
	/**
	 * -1 until the first move, then 1 if that move made y grow and 0 otherwise; onTouchEvent
	 * changes it again only on release.
	 */
	int direction;
	private int lastY;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			direction = -1;
			velocity = 0;
			lastY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			velocity = getScrollVelocity();
			int scrollY = (int) ev.getY() - lastY;
			if (direction == -1) {
				if (scrollY > 0) {
					direction = 1;
				} else {
					direction = 0;
				}
			}
			lastY = (int) ev.getY();
			if (direction == 0) {// 向下滑动
				if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {// 刷新中，滑动最上的item是否可点击
					setAllowSlidingFlag(true);
					return super.onTouchEvent(ev);
				}
				// listview中的item顶到顶的时候执行layout滚动
				if (communityLayout.getScrollY() == 0) {
					// Layout back at 0: the list resumes normal handling, jumping to the top only
					// when no refresh is running.
					if (!isRefreshing()) {
						setSelection(0);
					}
					lastTouchY = -1.0F;
					headerView.setVisiableHeight(LayoutParams.WRAP_CONTENT);
					setAllowSlidingFlag(true);
					return super.onTouchEvent(ev);
				} else {
					// 先将当前item滚动到第一项
					setSelection(0);
					
					// 执行触摸不可点击
					setAllowSlidingFlag(false);
					
					// layout开始滚动
					if (scrollY >= 0) {
						// A move with the opposite sign is consumed without scrolling, so a
						// reversal mid-gesture does nothing.
						lastTouchY = ev.getY();
						return true;
					}

					// Clamp at 0: with the layout at -50, a move of -80 gives 30 > 0, so scrollY
					// becomes -50 and the layout scrolls 50 to 0; a move of -20 ends at -30.
					if (communityLayout.getScrollY() - scrollY > 0) {// Scroller每次滚动的值
						scrollY = communityLayout.getScrollY();
                    }

                    // Duration is 0.6 ms per pixel, so a 50 px scroll runs 30 ms.
                    communityLayout.scroller.startScroll(0, communityLayout.getScrollY(), 0, (int) (-1 * (float) (scrollY)), (int)((float) (scrollY * -1) * 0.6f));
                    communityLayout.invalidate();
                    lastTouchY = ev.getY();
                    return true;
				}
			} else if (direction == 1) {// 向上滑动
				// The layout moves only while the list shows its top (first child within 3 px of
				// the top, or no children) and the layout is not yet at -topBarHeight.
				if (getFirstVisiblePosition() == 0
						&& (getChildCount() <= 0 || getChildAt(0).getTop() <= 3)
						&& communityLayout.getScrollY() != -communityLayout.topBarHeight) {// 执行布局向上滑动
					setSelection(0);
					setAllowSlidingFlag(false);
					if (scrollY <= 0) {
						lastTouchY = ev.getY();
						return true;
					}
					// Clamp at -topBarHeight: with 100, the layout at -80 and a move of 30, -110
					// overshoots, so scrollY becomes 20 and the layout ends at -100.
					if (communityLayout.getScrollY() - scrollY < -communityLayout.topBarHeight) {
						scrollY = communityLayout.topBarHeight
								+ communityLayout.getScrollY();
					}
                    communityLayout.scroller.startScroll(0, communityLayout.getScrollY(), 0, (int) (-1 * (float) (scrollY)), (int) ((float) (scrollY) * 0.6f));
                    pendingReset = true;
                    communityLayout.invalidate();
                    lastTouchY = ev.getY();
                    return true;
				} else {
					if (pendingReset) {
						lastTouchY = -1.0F;
						headerView.setVisiableHeight(0);
						pendingReset = false;
					}
					setAllowSlidingFlag(true);
					return super.onTouchEvent(ev);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			int velocity = this.velocity;
			// The sign of the last velocity picks the direction, and the same bounds as during
			// moves apply.
			if (velocity != 0) {// 手指离开屏幕，item松开自由滑动
				if (velocity > 0) {
					direction = 1;// 向上滑动
				} else {
					direction = 0;// 向下滑动
				}
				if (direction == 0) {// 控制向下滑动
					if (communityLayout.getScrollY() == 0) {
						setAllowSlidingFlag(true);
					} else {
						setSelection(0);
						setAllowSlidingFlag(false);
						if (communityLayout.getScrollY() - velocity > 0) {// scroller每次滑动的值
							velocity = communityLayout.getScrollY();
                        }
                        communityLayout.scroller.startScroll(0, communityLayout.getScrollY(), 0, (int) (velocity * -1.0f), (int)((float) (velocity * -1) * 0.6f));
                        communityLayout.invalidate();
                    }
				} else if (direction == 1) {// 控制向上滑动
					if (getFirstVisiblePosition() == 0
							&& (getChildCount() <= 0 || getChildAt(0).getTop() <= 3)
							&& communityLayout.getScrollY() != -communityLayout.topBarHeight) {// 执行布局向上滑动
						setSelection(0);
						setAllowSlidingFlag(false);
						if (communityLayout.getScrollY() - velocity < -communityLayout.topBarHeight) {
							velocity = communityLayout.topBarHeight
									+ communityLayout.getScrollY();
                        }
                        communityLayout.scroller.startScroll(0, communityLayout.getScrollY(), 0, (int) (velocity * -1.0f), (int)((float) (velocity) * 0.6f));
                        communityLayout.invalidate();
                    } else {
                        setAllowSlidingFlag(true);
                    }
                }
            }
			// The header takes priority; the footer resets only when no header is visible.
			if (getHeaderVisibleHeight() > 0) {
                resetHeaderHeight();
            } else if (footerView.getBottomMargin() > 0) {
                resetFooterHeight();
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

	public CommunityLayout getCommunityLayout() {
		return communityLayout;
	}

	public void setCommunityLayout(CommunityLayout communityLayout) {
		this.communityLayout = communityLayout;
	}

	private int getScrollVelocity() {
		// In units of 100 ms, a finger moving 1500 px per second yields 150.
		velocityTracker.computeCurrentVelocity(100);
		int velocity = (int) velocityTracker.getYVelocity();
		return velocity;
	}
	
	Handler handler = new Handler();
}
