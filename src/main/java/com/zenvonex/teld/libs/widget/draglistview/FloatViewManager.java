/*
 * Must be set as the list's touch listener, and init must be called first; without a detector,
 * long presses are never seen. onDown records the pressed row and onLongPress starts the drag
 * there. From then on, onTouch consumes events: moves become dragTo, and up or cancel becomes
 * stopDrag.
 */
package com.zenvonex.teld.libs.widget.draglistview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * DragSortListView的触摸控制：长按一行把它拿起（浮动显示），拖动到目标位置松手放下
 */
public class FloatViewManager extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

	private final DragSortListView listView;
	private GestureDetector detector;
	/** 为true时每一行都能拖动；为false时只有前selectedCount行（已选中的项）能拖动 */
	private boolean selectAllEnabled = true;
	private int selectedCount;
	private int downPosition = AdapterView.INVALID_POSITION;
	private int downY;

	public FloatViewManager(DragSortListView listView) {
		this.listView = listView;
	}

	public void init() {
		detector = new GestureDetector(listView.getContext(), this);
	}

	public void setSelectAllEnabled(boolean enabled) {
		selectAllEnabled = enabled;
	}

	public void setSelectedCount(int count) {
		selectedCount = count;
	}

	/**
	 * 把被拿起的行画成浮动显示的图片
	 */
	Bitmap createFloatView(View row) {
		// Copies the row's current look into a bitmap of the same size. DragSortListView recycles
		// it in stopDrag.
		Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		downY = (int) e.getY();
		// Gets the adapter position under the finger, or INVALID_POSITION when no row is there.
		downPosition = listView.pointToPosition((int) e.getX(), downY);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int dataIndex = downPosition - listView.getHeaderViewsCount();
		// For example, with selectAllEnabled false and selectedCount 2, only data indexes 0 and 1
		// can start a drag.
		if (downPosition == AdapterView.INVALID_POSITION || !listView.isDragEnabled()
				|| (!selectAllEnabled && dataIndex >= selectedCount)) {
			return;
		}
		listView.startDrag(downPosition, downY);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (detector != null) {
			detector.onTouchEvent(event);
		}
		// Until a drag starts, returns false so the list handles the touch itself.
		if (!listView.isDragging()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			listView.dragTo((int) event.getY());
			break;
		case MotionEvent.ACTION_UP:
			listView.stopDrag((int) event.getX(), (int) event.getY());
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel drops at (-1, -1), which maps to no row, so the item returns to its original
			// place.
			listView.stopDrag(-1, -1);
			break;
		default:
			break;
		}
		return true;
	}
}
