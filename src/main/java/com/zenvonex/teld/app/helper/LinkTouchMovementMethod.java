/*
 * Turns touches on TouchableSpan ranges in a TextView into link presses, so that only a quick tap
 * opens the link. ACTION_DOWN finds the span under the finger, marks it pressed and selects its
 * text. Moving off that span clears the press. Release hands the event to LinkMovementMethod only
 * if the press lasted under 700 ms. mPressedSpan and curPressedTime carry this state from one
 * event of a gesture to the next.
 */
package com.zenvonex.teld.app.helper;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {
    /**
     * Span under the current press; null when the press did not land on a span, left it, or has
     * ended.
     */
    private TouchableSpan mPressedSpan;
    /**
     * Wall-clock time in ms of the last ACTION_DOWN, read on ACTION_UP to measure how long the
     * press lasted.
     */
    long curPressedTime;

    public LinkTouchMovementMethod() {
        super();
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            curPressedTime = System.currentTimeMillis();
            mPressedSpan = getPressedSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                // Selecting the span's range highlights the pressed link until release or until
                // the finger moves off it.
                Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TouchableSpan touchedSpan = getPressedSpan(widget, buffer, event);
            // Fires when the finger moves onto another span or onto plain text, including a null
            // result; it then ends the press so the later ACTION_UP opens nothing.
            if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // Covers ACTION_UP, ACTION_CANCEL and any other action; with no pressed span nothing
            // is forwarded to the superclass.
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long pressedTime = System.currentTimeMillis() - curPressedTime;
                    // Example: DOWN at 1000 ms and UP at 1500 ms gives 500 and is a tap, so the
                    // superclass handles the click; UP at 1800 ms gives 800 and only clears the
                    // state.
                    if (pressedTime < 700) {
                        super.onTouchEvent(widget, buffer, event);
                    } else {
                        mPressedSpan = null;
                        Selection.removeSelection(buffer);
                        return true;
                    }
                } else {
                    super.onTouchEvent(widget, buffer, event);
                }
            }
            // Resets for the next gesture whatever branch ran above.
            mPressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Returns true for every event, so the TextView's own touch handling never sees these
        // events.
        return true;
    }

    TouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Maps view coordinates to layout coordinates. Example: x 120 with 20 px left padding and
        // scrollX 30 gives 130.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // A zero-width query at the offset returns spans covering that character; only the first
        // is used when several overlap.
        TouchableSpan[] link = spannable.getSpans(off, off, TouchableSpan.class);
        TouchableSpan touchedSpan = null;
        if (link.length > 0) {
            touchedSpan = link[0];
        }
        return touchedSpan;
    }
}
