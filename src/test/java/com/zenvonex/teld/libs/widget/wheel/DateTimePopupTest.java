/*
 * Opens DateTimePopup over a bare activity, drags its day wheel up one row with synthetic touch
 * events, presses OK and checks what the listener received. The three fields are written by the
 * listener and read by the assertions; dayOffset starts at -1, so a listener that never fires
 * fails the offset check. drag sends down, move and up events, with the up at the move's position.
 */
package com.zenvonex.teld.libs.widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvonex.teld.libs.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The date-time popup opened on a screen: dragging its day wheel one row up picks tomorrow, and OK
 * hands the day and time to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DateTimePopupTest {

	private int dayOffset = -1;
	private String time;
	private Calendar date;

	@Test
	public void draggingTheDayWheelToTomorrowReturnsTomorrow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout screen = new FrameLayout(activity);
		activity.setContentView(screen);
		// Idles so the content view is laid out before the popup is shown, giving the wheel a
		// height to drag by.
		shadowOf(Looper.getMainLooper()).idle();

		DateTimePopup popup = new DateTimePopup(activity);
		popup.setOnDateTimeSelectedListener(new OnDateTimeSelectedListener() {
			@Override
			public void onDateTimeSelected(int offset, String selectedTime) {
				dayOffset = offset;
				time = selectedTime;
			}

			@Override
			public void onDateSelected(Calendar selectedDate) {
				date = selectedDate;
			}
		});
		popup.show(screen);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(popup.popupWindow.isShowing());

		View content = popup.popupWindow.getContentView();
		WheelView dayWheel = (WheelView) content.findViewById(R.id.first_wheelview);
		// Row 0 is today; the assertions below show row 1 is tomorrow.
		assertEquals(0, dayWheel.getCurrentItem());
		// The wheel shows five rows; drag up by one row.
		drag(dayWheel, -dayWheel.getHeight() / 5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, dayWheel.getCurrentItem());

		content.findViewById(R.id.timepop_btnOk).performClick();

		// The offset is 1 and the date is tomorrow by year and day of year; the time string must
		// be that same date's hour and minute as HH:mm, so 9:05 gives "09:05".
		assertEquals(1, dayOffset);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(tomorrow.get(Calendar.YEAR), date.get(Calendar.YEAR));
		assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), date.get(Calendar.DAY_OF_YEAR));
		assertEquals(String.format("%02d:%02d", date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE)), time);
		// OK also dismisses the popup.
		assertFalse(popup.popupWindow.isShowing());
	}

	private static void drag(View view, int dy) {
		long start = SystemClock.uptimeMillis();
		// Touches the centre of the view; only y changes during the drag.
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
		// The move comes a full second after the down, keeping the drag slow.
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		// Released where it stopped, so there is no fling and the row is already aligned.
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
