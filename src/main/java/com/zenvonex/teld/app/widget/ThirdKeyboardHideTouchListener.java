/*
 * On any touch, asks the InputMethodManager to hide the soft keyboard from the host activity's
 * focused window and returns its result, so the touch counts as consumed only when a keyboard was
 * hidden. With no focused view, or on any other failure, it returns false.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ThirdKeyboardHideTouchListener implements View.OnTouchListener {
    final  TerminaListView listView;

    ThirdKeyboardHideTouchListener(TerminaListView owner) {
        this.listView = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        try {
            return ((InputMethodManager) this.listView.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.listView.hostActivity.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable th) {
            return false;
        }
    }
}
