/*
 * A ViewGroup that lays out ordinary children at their margins and puts one drawer child at the
 * bottom, where it can be dragged or animated up over the other children. The drawer is chosen by
 * a resource id or a child index from the style attributes, and it rests at a top set by the
 * state: hidden, collapsed (showing collapsedHeight) or expanded. The layout works with
 * DragCallback by sharing its fields: the layout decides when to intercept touches, and
 * DragCallback moves the drawer and updates dragOffset and state. While the drawer is open,
 * drawing clips the other children to the area above it and reports the offset to the hosting
 * context.
 */
package com.zenvonex.teld.app.widget.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.ConstantValues;

public class DrawerUpLayout extends ViewGroup {

	private static final DrawerMarker marker;
	private int dragViewId = 0;

	static {
		marker = new DefaultDrawerMarker();
	}

	View drawerView;
	private int dragViewIndex;
	/**
	 * This is the part of the drawer, in pixels, that stays visible when collapsed.
	 */
	public int collapsedHeight;
	private Drawable shadowDrawable;
	private boolean draggable;
	ViewDragHelper dragHelper;
	private DragCallback dragCallback;

	final int minFlingVelocity;
	/**
	 * Set on a move that starts inside the drawer while it is not fully expanded, and cleared on
	 * down and up.
	 */
	boolean dragging = false;
	private boolean downInDrawerView = false;
	/**
	 * Runs from 0 when collapsed to 1 when expanded. It is written by DragCallback and reset to 0
	 * by onLayout in states other than hidden and expanded.
	 */
	public float dragOffset;
	private float downX;
	private float downY;
	/**
	 * Holds the innermost ScrollView or list found under the last down event, or null.
	 */
	private View scrollableChild;
	DrawerUpListener drawerUpListener;
	DragOffsetListener offsetListener;
	DragViewState state = DragViewState.COLLAPSED;
	private Paint paint = new Paint();

	/**
	 * The context must implement DragOffsetListener, otherwise the cast throws a
	 * ClassCastException.
	 */
	public DrawerUpLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		offsetListener = (DragOffsetListener) context;
	}

	public DrawerUpLayout(Context context) {
		this(context, null);
		offsetListener = (DragOffsetListener) context;
	}

	public DrawerUpLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dragging = false;
		offsetListener = (DragOffsetListener) context;
		this.draggable = true;
		Context ctx = getContext();
		setFocusable(false);

		TypedArray styleAttrs = ctx.obtainStyledAttributes(attrs, R.styleable.DrawerUpLayout);
		// Style attribute indexes 0 to 3 are read as the initial state ordinal, the collapsed
		// height, the drawer id and the drawer index. The ordinal must lie within the range of
		// DragViewState.
		state = DragViewState.values()[styleAttrs.getInt(0,
				DragViewState.COLLAPSED.ordinal())];
		collapsedHeight = styleAttrs.getDimensionPixelOffset(1, 0);
		dragViewId = styleAttrs.getResourceId(2, -1);
		dragViewIndex = styleAttrs.getInteger(3, -1);
		styleAttrs.recycle();

		minFlingVelocity = ViewConfiguration.get(ctx).getScaledMinimumFlingVelocity();

		setFocusableInTouchMode(true);
		this.shadowDrawable = null;
		this.dragCallback = new DragCallback(this);
		this.dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// An id takes priority over an index. If neither is set, drawerView stays null.
		if (dragViewId != -1) {
			drawerView = findViewById(dragViewId);
		} else if (dragViewIndex >= 0) {
			drawerView = getChildAt(dragViewIndex);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		// Both dimensions must be EXACTLY because the layout takes the specs as its own size
		// unchanged.
		if (widthSpecMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("Width must have an exact value or MATCH_PARENT");
		}

		if (heightSpecMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("Height must have an exact value or MATCH_PARENT");
		}

		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View childView = getChildAt(i);

			if (childView.getVisibility() == GONE) {
				continue;
			}

			// The cast holds because checkLayoutParams accepts only DrawerUpLayoutParams, so any
			// other params are converted when the child is added.
			DrawerUpLayoutParams layoutParams = (DrawerUpLayoutParams) childView.getLayoutParams();

			int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
					layoutParams.width);
			int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
					layoutParams.height);

			if (childView != drawerView) {
				childView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			} else {
				int heightToMeasure = childHeightMeasureSpec + 0;

				childView.measure(childWidthMeasureSpec, heightToMeasure);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);

			if (childView.getVisibility() == GONE) {
				continue;
			}

			DrawerUpLayoutParams layoutParams = (DrawerUpLayoutParams) childView.getLayoutParams();

			if (childView == drawerView) {
				final int childWidth = childView.getMeasuredWidth();
				final int childHeight = childView.getMeasuredHeight();
				int childTop;

				// With a layout 1000 px tall, a drawer 600 px tall and a collapsedHeight of 100,
				// the top is 1000 when hidden and 400 when expanded. Any other state uses 900 and
				// zeroes dragOffset, so a relayout puts a moving drawer back at the collapsed
				// position.
				switch (state) {
				case HIDDEN:
					childTop = getMeasuredHeight();
					break;
				case EXPANDED:
					childTop = getMeasuredHeight() - childHeight;
					break;
				default:
					childTop = getMeasuredHeight() - collapsedHeight;
					dragOffset = 0;
				}

				childView.layout(layoutParams.leftMargin, childTop + 0, layoutParams.leftMargin + childWidth,
						childTop + childHeight + 0);
			} else {
				childView.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin
						+ childView.getMeasuredWidth(), layoutParams.topMargin + childView.getMeasuredHeight());
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		final int childTop = drawerView.getTop();
		final int childBottom = getWidth();

		// Only non-drawer children are clipped, to the region above the drawer's current top, so
		// they never paint beneath the drawer.
		boolean clipChildren = child != drawerView;

		int saveCount = canvas.save();
		if (clipChildren) {
			canvas.clipRect(0, 0, childBottom, childTop);
		}

		boolean result = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(saveCount);

		// This runs once per child drawn, so the listener can get the same offset more than once
		// in a frame.
		if (dragOffset > 0) {

			paint.setColor(0);
			canvas.drawRect(0, 0, childBottom, childTop, paint);

			offsetListener.onOffsetChanged(dragOffset);
		}

		return result;
	}

	/**
	 * Requests from children are ignored, so scrolling children cannot stop this layout from
	 * intercepting.
	 */
	@Override
	public void requestDisallowInterceptTouchEvent(boolean b) {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean interceptTap = false;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			final float x = ev.getX();
			final float y = ev.getY();
			downX = x;
			downY = y;
			dragging = false;
			downInDrawerView = isTouchInside(drawerView, (int) y);
			View touched = null;
			ViewGroup parent = this;
			int offset = (int) y;
			// Descend into the touched view groups until a scrollable view is found
			search:
			while (true) {
				for (int i = parent.getChildCount() - 1; i >= 0; i--) {
					final View child = parent.getChildAt(i);
					if (child.getVisibility() != GONE && isTouchInside(child, offset)) {
						if (child instanceof ScrollView || child instanceof AbsListView || child instanceof ListView) {
							touched = child;
							break;
						}
						if (child instanceof ViewGroup) {
							parent = (ViewGroup) child;
							continue search;
						}
					}
				}
				scrollableChild = touched;

				break;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			downInDrawerView = false;
			dragging = false;
			scrollableChild = null;
			break;
		case MotionEvent.ACTION_MOVE: {
			final float y = ev.getY();
			final float x = ev.getX();
			final int deltaX = (int) (x - downX);
			final int deltaY = (int) (y - downY);
			if (downInDrawerView) {
				if (dragOffset != 1.0f) {
					dragging = true;
					state = DragViewState.DRAGING;
				}
			}
			// 当scrollable不为null而且状态是EXPANDED时，要截断触摸事件，
			// 不让dragHelper得到触摸事件，而应该让scrollable自己处理滚动
			interceptTap = scrollableChild != null && state == DragViewState.EXPANDED;
			// Mostly horizontal moves are also withheld from the drag helper.
			if (Math.abs(deltaX) > Math.abs(deltaY)) {
				interceptTap = true;
			}
			break;
		}
		}
		// 截断触摸事件
		if (!draggable || interceptTap || !dragHelper.shouldInterceptTouchEvent(ev))
			return false;

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			downInDrawerView = false;
			dragging = false;
			break;
		}
		// Every event goes to ViewDragHelper, and returning true keeps the rest of the gesture
		// coming here.
		dragHelper.processTouchEvent(ev);
		return true;
	}

	private static boolean isTouchInside(View v, int touchY) {
		int top = v.getTop();
		int bottom = v.getBottom();
		// Only vertical bounds are checked, and both edges are excluded.
		return top < touchY && touchY < bottom;
	}

	final void setDragViewOffset(float offset) {
		dragOffset = offset;
	}

	public final boolean collapse() {
		return settleTo(0);
	}

	public final boolean expand() {
		return settleTo(1);
	}

	private boolean settleTo(float offset) {
		boolean settleResult = false;
		if (drawerView != null) {
			int height = getHeight();
			// The top is placed between the two ends by offset. With a layout of 1000, a drawer of
			// 600 and a collapsedHeight of 100, an offset of 1 gives 400 and an offset of 0 gives
			// 900.
			final int top = (int) (height - drawerView.getHeight() + (1 - offset)
					* (drawerView.getHeight() - collapsedHeight));
			// The result is true only when an animation starts. computeScroll then keeps stepping
			// it on each frame.
			if (dragHelper.smoothSlideViewTo(drawerView, drawerView.getLeft(), top)) {
				ViewCompat.postInvalidateOnAnimation(this);
				settleResult = true;
			}
		}
		return settleResult;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Width is MATCH_PARENT, and height is the display height minus the status bar, both taken
		// from ConstantValues.
		return new DrawerUpLayoutParams(ConstantValues.displayHeight - ConstantValues.statusBarHeight);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof DrawerUpLayoutParams ? new DrawerUpLayoutParams((DrawerUpLayoutParams) p)
				: p instanceof ViewGroup.MarginLayoutParams ? new DrawerUpLayoutParams(
						(ViewGroup.MarginLayoutParams)p) : new DrawerUpLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(
			ViewGroup.LayoutParams p) {
		return p instanceof DrawerUpLayoutParams && super.checkLayoutParams(p);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new DrawerUpLayoutParams(getContext(), attrs);
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

	public DrawerUpListener getDrawerUpListener() {
		return drawerUpListener;
	}

	public void setDrawerUpListener(DrawerUpListener drawerUpListener) {
		this.drawerUpListener = drawerUpListener;
	}

}
