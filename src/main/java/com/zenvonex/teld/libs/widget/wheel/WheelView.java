/*
 * Keeps the centered item index, the adapter index of the first row in a private row layout, and a
 * pixel scroll offset. onMeasure seeds that layout with the current row to learn the row height.
 * Each onDraw rebuilds the rows to cover the view plus the offset, then translates the canvas so
 * the current row sits in the middle. Touches go to a WheelScroller whose callbacks run doScroll,
 * which turns whole rows of offset into a new current item and keeps the rest as offset. Listeners
 * receive the item's value rather than its index.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 竖直滚轮选择器：当前项居中显示，上下各显示若干项，拖动或抛掷后对齐到最近的一项。
 * 项视图由适配器生成，放在一个不挂到窗口上的竖直LinearLayout里，绘制时平移到当前项居中的位置。
 */
public class WheelView extends View {

	/** 弹窗中并排的滚轮列数（2或3），决定项的字号 */
	public static int columnCount = 3;

	/** 是否循环滚动 */
	public boolean isCyclic = false;

	/**
	 * Adapter index of the centered item; setCurrentItem keeps it within range for a non-empty
	 * adapter.
	 */
	private int currentItem = 0;
	private int visibleItems = 5;
	/** 只有两项时只画当前项和上下各一项 */
	private boolean twoItemFlag = false;
	/** 项文本单行显示 */
	private boolean singleFlag = false;
	private String label;

	private AbstractWheelAdapter viewAdapter;
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	/**
	 * Cached row height; 0 means not yet known, and invalidateWheel resets it.
	 */
	private int itemHeight = 0;
	/** 当前拖动的像素偏移，向下为正 */
	private int scrollingOffset;

	private LinearLayout itemsLayout;
	/**
	 * Adapter index shown by the first child row, so child i shows item firstItem + i; it can fall
	 * outside the adapter range, where blank or wrapped rows are shown.
	 */
	private int firstItem;
	private final ViewRecycler recycle = new ViewRecycler(this);
	private final WheelScroller scroller;

	private final Paint linePaint = new Paint();
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new WheelScroller(context, new WheelScrollListener());
		linePaint.setColor(Color.parseColor("#E0E0E0"));
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
		labelPaint.setColor(Color.parseColor("#333333"));
		labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics()));
	}

	public void setTwoItemFlag(boolean flag) {
		twoItemFlag = flag;
		invalidate();
	}

	public void setSingleFlag(boolean flag) {
		singleFlag = flag;
		// Single-line mode is applied when a row is added, so the existing rows are dropped to be
		// rebuilt.
		invalidateWheel();
	}

	public void setFiveItemFlag(boolean flag) {
		if (flag) {
			visibleItems = 5;
			requestLayout();
		}
	}

	public void setSevenItemFlag(boolean flag) {
		if (flag) {
			visibleItems = 7;
			requestLayout();
		}
	}

	/**
	 * 当前项右侧显示的单位文字，如“年”
	 */
	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public AbstractWheelAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(AbstractWheelAdapter adapter) {
		viewAdapter = adapter;
		invalidateWheel();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 按下标设置当前项。非循环滚轮忽略越界下标，循环滚轮取模。
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Cyclic wrap: with 12 items, -1 becomes 11 and 25 becomes 1.
			while (index < 0) {
				index += count;
			}
			index %= count;
		}
		if (index != currentItem) {
			// The offset was measured from the old item, so it is cleared; doScroll restores its
			// own value afterwards.
			scrollingOffset = 0;
			currentItem = index;
			notifyChangingListeners();
			invalidate();
		}
	}

	/**
	 * 按值设置当前项：数字适配器的值减去最小值即下标，其他适配器的值就是下标
	 */
	public void setCurTimeValue(int value) {
		// With a numeric adapter whose minimum is 2000, value 2024 selects index 24.
		setCurrentItem(value - minValue());
	}

	private int minValue() {
		return viewAdapter instanceof NumericWheelAdapter ? ((NumericWheelAdapter) viewAdapter).getMinValue() : 0;
	}

	private void notifyChangingListeners() {
		int value = currentItem + minValue();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onWheelChanged(this, value);
		}
	}

	/** 适配器或显示方式改变后丢弃已有的项视图 */
	private void invalidateWheel() {
		recycle.clearAll();
		if (itemsLayout != null) {
			itemsLayout.removeAllViews();
		}
		itemHeight = 0;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	private int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		}
		if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
			return itemHeight;
		}
		// Fallback that is not cached: a 250 px view with 5 visible rows gives 50.
		return getHeight() / visibleItems;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// 先放入当前项，用它的高度计算滚轮高度
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
		// Only an empty layout gets the current row, and firstItem is set to match so the drawing
		// offset lines up.
		if (itemsLayout.getChildCount() == 0 && addViewItem(currentItem, false)) {
			firstItem = currentItem;
		}
		measureItems(widthSize);
		// Unconstrained, 5 rows of 50 px give 250; EXACTLY takes the given size and AT_MOST caps
		// it.
		int height = getItemHeight() * visibleItems;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, heightSize);
		}
		setMeasuredDimension(widthSize, height);
	}

	private void measureItems(int width) {
		// The row layout is never attached to a window, so it is measured with unlimited height
		// and laid out by hand before it can be drawn.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			if (rebuildItems()) {
				measureItems(getWidth());
			}
			drawItems(canvas);
		}
		int itemH = getItemHeight();
		float top = (getHeight() - itemH) / 2f;
		// The two lines frame the center row and are drawn even when there is no adapter.
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemH, getWidth(), top + itemH, linePaint);
		if (label != null) {
			float x = getWidth() - labelPaint.measureText(label) - getPaddingRight()
					- 12 * getResources().getDisplayMetrics().density;
			float y = getHeight() / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2f;
			canvas.drawText(label, x, y, labelPaint);
		}
	}

	private void drawItems(Canvas canvas) {
		// 当前项文字加深，其余变浅；只有两项的滚轮不画离当前项超过一行的项
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			View child = itemsLayout.getChildAt(i);
			int distance = Math.abs(firstItem + i - currentItem);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(distance == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
			}
			child.setVisibility(twoItemFlag && distance > 1 ? INVISIBLE : VISIBLE);
		}
		canvas.save();
		// Trace: current 10, first 8, row 50, view 250 gives top = 2*50 + (50-250)/2 = 0, so row
		// 10 is drawn at 100..150, the middle of the view.
		int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
		canvas.translate(0, -top + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
	}

	/**
	 * 按当前项与偏移补齐/回收项视图，返回是否有变化
	 */
	private boolean rebuildItems() {
		int itemH = getItemHeight();
		if (itemH == 0) {
			return false;
		}
		int first = currentItem;
		int count = 1;
		// Grows the window by one row on each side until it covers the view; rows of 50 in a 250
		// px view give 5 rows starting at current - 2.
		while (count * itemH < getHeight()) {
			first--;
			count += 2;
		}
		// A nonzero offset adds one extra row, placed above when the offset is positive, plus one
		// per whole row of offset; offset 120 with rows of 50 starts 3 rows earlier and adds 3
		// rows.
		if (scrollingOffset != 0) {
			if (scrollingOffset > 0) {
				first--;
			}
			count++;
			int emptyItems = scrollingOffset / itemH;
			first -= emptyItems;
			count += Math.abs(emptyItems);
		}
		final int rangeFirst = first;
		final int rangeCount = count;

		// Rows outside [rangeFirst, rangeFirst + rangeCount) go to the recycler, and its result
		// becomes the index of the first remaining row.
		int kept = recycle.recycleItems(itemsLayout, firstItem, new ItemFilter() {
			@Override
			public boolean isFiltered(int index) {
				return index >= rangeFirst && index < rangeFirst + rangeCount;
			}
		});
		boolean updated = firstItem != kept;
		firstItem = kept;
		if (!updated) {
			updated = firstItem != rangeFirst || itemsLayout.getChildCount() != rangeCount;
		}
		// If the kept rows start inside the window, earlier rows are prepended one by one;
		// otherwise the window restarts at rangeFirst, and the loop below appends rows until it is
		// full.
		if (itemsLayout.getChildCount() > 0 && firstItem > rangeFirst && firstItem < rangeFirst + rangeCount) {
			for (int i = firstItem - 1; i >= rangeFirst; i--) {
				if (!addViewItem(i, true)) {
					break;
				}
				firstItem = i;
			}
		} else {
			firstItem = rangeFirst;
		}
		for (int i = itemsLayout.getChildCount(); i < rangeCount; i++) {
			addViewItem(firstItem + i, false);
		}
		return updated;
	}

	private boolean addViewItem(int index, boolean first) {
		View view = getItemView(index);
		if (view == null) {
			return false;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			textView.setSingleLine(singleFlag);
			if (singleFlag) {
				textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
			}
		}
		if (first) {
			itemsLayout.addView(view, 0);
		} else {
			itemsLayout.addView(view);
		}
		return true;
	}

	private View getItemView(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return null;
		}
		int count = viewAdapter.getItemsCount();
		// Non-cyclic indexes outside the range get blank rows, so the first and last items can
		// still reach the center.
		if (!isCyclic && (index < 0 || index >= count)) {
			return viewAdapter.getEmptyItem(recycle.pollEmptyView(), itemsLayout);
		}
		while (index < 0) {
			index += count;
		}
		index %= count;
		return viewAdapter.getItemView(index, recycle.pollCachedView(), itemsLayout);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			// Keeps the parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return scroller.onTouchEvent(event);
	}

	/**
	 * 按拖动的像素移动：每满一行换一项，余下的留在偏移里
	 */
	private void doScroll(int delta) {
		// Trace, non-cyclic, rows of 50, current 5 of 10: a drag of +80 gives count 1 and
		// remainder 30, which is over half a row, so pos becomes 3 and count 2; the item changes
		// to 3 and the offset becomes 80 - 100 = -20.
		scrollingOffset += delta;
		int itemH = getItemHeight();
		if (itemH == 0) {
			return;
		}
		int count = scrollingOffset / itemH;
		int pos = currentItem - count;
		int itemCount = viewAdapter.getItemsCount();
		int fixPos = scrollingOffset % itemH;
		// A remainder of at most half a row is dropped; more than half moves one more item in its
		// direction.
		if (Math.abs(fixPos) <= itemH / 2) {
			fixPos = 0;
		}
		if (isCyclic && itemCount > 0) {
			if (fixPos > 0) {
				pos--;
				count++;
			} else if (fixPos < 0) {
				pos++;
				count--;
			}
			while (pos < 0) {
				pos += itemCount;
			}
			pos %= itemCount;
		} else {
			// At the ends the item is clamped and the count shrinks, so the excess stays in the
			// offset: current 1 with +120 clamps to 0 and leaves 120 - 50 = 70.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= itemCount) {
				count = currentItem - itemCount + 1;
				pos = itemCount - 1;
			} else if (pos > 0 && fixPos > 0) {
				pos--;
				count++;
			} else if (pos < itemCount - 1 && fixPos < 0) {
				pos++;
				count--;
			}
		}
		// Saved because setCurrentItem clears scrollingOffset.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}
		scrollingOffset = offset - count * itemH;
		if (scrollingOffset > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	private final class WheelScrollListener implements ScrollListener {
		@Override
		public void onScrollStart() {
		}

		@Override
		public void onScroll(int delta) {
			doScroll(delta);
			int height = getHeight();
			// The offset is capped at one view height in either direction, and the scroller is
			// stopped there.
			if (scrollingOffset > height) {
				scrollingOffset = height;
				scroller.stopScroll();
			} else if (scrollingOffset < -height) {
				scrollingOffset = -height;
				scroller.stopScroll();
			}
		}

		@Override
		public void onScrollFinished() {
			// 对齐到最近的一项
			if (Math.abs(scrollingOffset) > 1) {
				scroller.startScroll(scrollingOffset);
			}
		}

		@Override
		public void onScrollEnd() {
			scrollingOffset = 0;
			invalidate();
		}
	}
}
