/*
 * Hides the soft keyboard when the view it is attached to is touched, using the window token of
 * the activity's currently focused view.
 */
package com.zenvonex.teld.app.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchFieldTouchListener implements View.OnTouchListener
{
    final MyPrivateLetterSearchActivity activity;

    SearchFieldTouchListener(final MyPrivateLetterSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        final InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        final View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to use, so the touch is left unhandled.
        if (focus == null) {
            return false;
        }
        // The touch counts as consumed only when hideSoftInputFromWindow returns true.
        return inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
