/*
 * List view that hands vertical drags to an enclosing MyCommentLayout, whose offset stays between
 * 0 and its scrollRange. While the list shows its first item, moves and the release velocity
 * become Scroller animations on that layout, with the list's own sliding disabled; otherwise the
 * list scrolls normally. The first move after touch down fixes the direction: a finger moving up
 * drives the layout toward scrollRange, and one moving down drives it toward 0. When list
 * scrolling goes idle, the layout is told its offset through onScrolled. setMyCommentLayout must
 * come before touches.
 */
package com.zenvonex.teld.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.AbsListView;

import com.zenvonex.teld.libs.widget.listview.XListView;

public class XListView3 extends XListView {

	MyCommentLayout myCommentLayout;
	private Context context;
	GestureDetector gestureDetector;
	
	@SuppressLint("NewApi")
	private void initGestureDetector() {
		gestureDetector = new GestureDetector(context, new XListView3GestureListener(this));
	}

	public XListView3(Context context) {
		super(context);
		initGestureDetector();
	}

	public XListView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestureDetector();
	}

	public XListView3(Context context, AttributeSet attrs, int defStyle) {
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
	 * Set once the layout scrolls toward 0; the first later move that no longer scrolls it sets
	 * the header height to 0 and clears the flag.
	 */
	private boolean pendingReset=false;
	/**
	 * Velocity of the latest move in pixels per 100 ms, kept because the tracker is recycled
	 * before release reads it.
	 */
	private int velocity;
	/**
	 * -1 until the first move of a gesture, then 1 if y grew on that move and 0 if not;
	 * onTouchEvent changes it again only on release.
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
            lastY = (int) ev.getY();
            velocity = 0;
            break;
        case MotionEvent.ACTION_MOVE:
        	velocity = getScrollVelocity();
        	int scrollY = (int) ev.getY() - lastY;
        	if(direction == -1){
        		if(scrollY > 0){
        			direction = 1;
        		} else {
        			direction = 0;
        		}
        	}
        	lastY = (int) ev.getY();
        	if(direction == 0){// 向下滑动
        		if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {// 刷新中，滑动最上的item是否可点击
        			setAllowSlidingFlag(true);
					return super.onTouchEvent(ev);
				}
        		// listview中的item顶到顶的时候执行layout滚动
        		if(myCommentLayout.getScrollY() == myCommentLayout.scrollRange){
        			// Layout already at scrollRange: the list resumes normal handling, jumping to
        			// the top only when not refreshing.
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
        			if(scrollY >= 0){
        				// A reverse move (y not shrinking) is consumed without moving anything.
        				lastTouchY = ev.getY();
						return true;
					}
					// Clamp at scrollRange: with a range of 300, the layout at 250 and a move of
					// -80, 330 exceeds it, so scrollY becomes -50 and the layout stops at exactly
					// 300.
					if(myCommentLayout.getScrollY() - scrollY > myCommentLayout.scrollRange){// Scroller每次滚动的值
						scrollY = myCommentLayout.getScrollY() - myCommentLayout.scrollRange;
                    }
                    // Moves animate at 0.05 ms per pixel, so 50 px takes (int)2.5 = 2 ms, close to
                    // an immediate jump.
                    myCommentLayout.scroller.startScroll(0, myCommentLayout.getScrollY(), 0, (int) (-1 * (float) (scrollY)), (int)((float) (scrollY * -1) * 0.05f));
                    myCommentLayout.invalidate();
                    lastTouchY = ev.getY();
                    return true;
        		}
        	} else if(direction == 1){// 向上滑动
        		// Scrolls back toward 0 only while the list shows its top (first child within 3
        		// px, or no children) and the layout is not already at 0.
        		if (getFirstVisiblePosition() == 0
        				&& (getChildCount() <= 0 || getChildAt(0).getTop() <= 3)
        				&& myCommentLayout.getScrollY() != 0) {// 执行布局向上滑动
        			setSelection(0);
        			setAllowSlidingFlag(false);
        			if (scrollY <= 0) {
        				lastTouchY = ev.getY();
        				return true;
        			}
        			// Clamp at 0: with the layout at 40 and a move of 60, -20 would overshoot, so
        			// scrollY becomes 40 and the layout stops at 0.
        			if (myCommentLayout.getScrollY() - scrollY < 0) {
						scrollY = myCommentLayout.getScrollY();
					}
                    myCommentLayout.scroller.startScroll(0, myCommentLayout.getScrollY(), 0, (int) (-1 * (float) (scrollY)), (int)((float) (scrollY) * 0.05f));
                    myCommentLayout.invalidate();
                    pendingReset = true;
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
            
            // Release reuses the last move's velocity in a local copy, clamped with the same
            // bounds; for example, -120 at layout 250 with range 300 is cut to -50.
            int velocity = this.velocity;
            if (velocity != 0) {
            	if (velocity > 0) {
					direction = 1;// 向上滑动
				} else {
					direction = 0;// 向下滑动
				}
            	if (direction == 0) {// 控制向下滑动
					if (myCommentLayout.getScrollY() == myCommentLayout.scrollRange) {
						setAllowSlidingFlag(true);
					} else {
						setSelection(0);
						setAllowSlidingFlag(false);
						if (myCommentLayout.getScrollY() - velocity > myCommentLayout.scrollRange){// scroller每次滑动的值
							velocity = myCommentLayout.getScrollY() - myCommentLayout.scrollRange;
						}
                        // Release animations use 0.1 ms per pixel, twice the factor used during
                        // moves.
                        myCommentLayout.scroller.startScroll(0, myCommentLayout.getScrollY(), 0, (int) (velocity * -1.0f), (int)((float) (velocity * -1) * 0.1f));
                        myCommentLayout.invalidate();
                    }
				} else if (direction == 1) {// 控制向上滑动
					if (getFirstVisiblePosition() == 0
							&& (getChildCount() <= 0 || getChildAt(0).getTop() <= 3)
							&& myCommentLayout.getScrollY() != 0) {// 执行布局向上滑动
						setSelection(0);
						setAllowSlidingFlag(false);
						if (myCommentLayout.getScrollY() - velocity < 0) {
							velocity = myCommentLayout.getScrollY();
                        }
                        myCommentLayout.scroller.startScroll(0, myCommentLayout.getScrollY(), 0, (int) (velocity * -1.0f), (int)((float) (velocity) * 0.1f));
                        myCommentLayout.invalidate();
                    } else {
                        setAllowSlidingFlag(true);
                    }
                }
            }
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

	public MyCommentLayout getMyCommentLayout() {
		return myCommentLayout;
	}

	public void setMyCommentLayout(MyCommentLayout myCommentLayout) {
		this.myCommentLayout = myCommentLayout;
	}
	
	private int getScrollVelocity() {
        velocityTracker.computeCurrentVelocity(100);
        int velocity = (int) velocityTracker.getYVelocity();
        return velocity;
    }

	Handler handler = new Handler();

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_IDLE:
			// On idle the layout is told its current offset; the null check lets the list scroll
			// before a layout is attached.
			if (myCommentLayout != null) {
				myCommentLayout.onScrolled(myCommentLayout.getScrollY());
            }
			break;
        default:
            break;
		}
		super.onScrollStateChanged(view, scrollState);
	}
}
