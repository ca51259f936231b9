/*
 * Draws a bitmap of the picked-up row over the list while the real row stays invisible.
 * FloatViewManager drives the order: startDrag, repeated dragTo calls, then stopDrag. isDragging
 * is true exactly while floatBitmap is non-null, so dragTo and stopDrag rely on a successful
 * startDrag. dispatchDraw paints the bitmap at floatTop on each frame and moves the invisibility
 * to whichever child shows dragFrom.
 */
package com.zenvonex.teld.libs.widget.draglistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 可拖动排序的列表：被拿起的行画成浮动图片跟随手指，松手后把原位置和目标位置交给DropListener。
 * 浮动图片由FloatViewManager生成，触摸也由它（setOnTouchListener）控制。
 */
public class DragSortListView extends ListView {

	private FloatViewManager floatViewManager;
	private DropListener dropListener;
	private boolean dragEnabled = true;

	private Bitmap floatBitmap;
	private View hiddenRow;
	private int dragFrom = INVALID_POSITION;
	private int floatTop;
	/** 手指到被拿起行顶部的距离 */
	private int touchOffset;
	private final Paint floatPaint = new Paint();

	public DragSortListView(Context context) {
		super(context);
		floatPaint.setAlpha(200);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		floatPaint.setAlpha(200);
	}

	public void setFloatViewManager(FloatViewManager manager) {
		floatViewManager = manager;
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	final boolean isDragEnabled() {
		return dragEnabled;
	}

	final boolean isDragging() {
		return floatBitmap != null;
	}

	/**
	 * 拿起列表位置position的行
	 */
	final void startDrag(int position, int y) {
		// position is an adapter position that includes headers. Subtracting the first visible
		// position gives the child index, which is null when the row is off screen.
		View row = getChildAt(position - getFirstVisiblePosition());
		if (row == null || row.getWidth() == 0 || row.getHeight() == 0 || floatViewManager == null) {
			return;
		}
		floatBitmap = floatViewManager.createFloatView(row);
		row.setVisibility(INVISIBLE);
		hiddenRow = row;
		dragFrom = position;
		floatTop = row.getTop();
		// Keeping the grab offset lets the float follow the finger without jumping. A grab at y =
		// 130 on a row whose top is 100 gives an offset of 30.
		touchOffset = y - row.getTop();
		// 列表自身不再处理本次手势
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		super.onTouchEvent(cancel);
		cancel.recycle();
		invalidate();
	}

	final void dragTo(int y) {
		floatTop = y - touchOffset;
		// 拖到上下边缘时滚动列表
		int edge = floatBitmap.getHeight() / 2;
		if (y < edge) {
			smoothScrollBy(-edge, 50);
		} else if (y > getHeight() - edge) {
			smoothScrollBy(edge, 50);
		}
		invalidate();
	}

	/**
	 * 放下：(x, y)处的行为目标位置，位置无效时放回原处
	 */
	final void stopDrag(int x, int y) {
		// Headers and footers are not valid targets. A drop outside item rows falls back to
		// dragFrom, so onDrop receives from equal to to.
		int to = pointToPosition(x, y);
		if (to == INVALID_POSITION || to < getHeaderViewsCount()
				|| to >= getCount() - getFooterViewsCount()) {
			to = dragFrom;
		}
		if (hiddenRow != null) {
			hiddenRow.setVisibility(VISIBLE);
		}
		hiddenRow = null;
		floatBitmap.recycle();
		floatBitmap = null;
		invalidate();
		if (dropListener != null) {
			// Both values are adapter positions minus the header count, which makes them data
			// indexes.
			dropListener.onDrop(dragFrom - getHeaderViewsCount(), to - getHeaderViewsCount());
		}
		dragFrom = INVALID_POSITION;
	}

	/**
	 * 选择模式下把from项的选中状态移到to，中间各项顺移一位
	 */
	public void moveCheckState(int from, int to) {
		// from and to are data indexes. For example, moving 1 to 3: item 1 takes item 2's state,
		// item 2 takes item 3's, then item 3 takes item 1's original state.
		if (getChoiceMode() == CHOICE_MODE_NONE || from == to) {
			return;
		}
		int offset = getHeaderViewsCount();
		boolean fromState = isItemChecked(from + offset);
		if (from < to) {
			for (int i = from; i < to; i++) {
				setItemChecked(i + offset, isItemChecked(i + 1 + offset));
			}
		} else {
			for (int i = from; i > to; i--) {
				setItemChecked(i + offset, isItemChecked(i - 1 + offset));
			}
		}
		setItemChecked(to + offset, fromState);
	}

	/**
	 * 只隐藏当前显示dragFrom项的行，滚动时被回收的行恢复可见
	 */
	private void syncHiddenRow() {
		// Rows are recycled while scrolling, so the child showing dragFrom can change. This keeps
		// only that child invisible and restores the previous one.
		View row = getChildAt(dragFrom - getFirstVisiblePosition());
		if (row == hiddenRow) {
			return;
		}
		if (hiddenRow != null) {
			hiddenRow.setVisibility(VISIBLE);
		}
		if (row != null) {
			row.setVisibility(INVISIBLE);
		}
		hiddenRow = row;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Syncs before super so the children draw with the right visibility. The float is drawn
		// after super so it sits on top.
		if (floatBitmap != null) {
			syncHiddenRow();
		}
		super.dispatchDraw(canvas);
		if (floatBitmap != null) {
			canvas.drawBitmap(floatBitmap, 0, floatTop, floatPaint);
		}
	}
}
