/*
 * Click listener that closes the soft keyboard for the given input and then dismisses the
 * activity's timePopup.
 */
package com.zenvonex.teld.app.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 隐藏软键盘并关闭弹窗的点击监听.
 */
final class HideKeyboardDismissListener implements
        View.OnClickListener {
    
    /**
     * Activity.
     */
    final ChargingAppointmentDetialActivity activity;
    
    /**
     * 输入框.
     */
    private final EditText text;
    
    /**
     * 构造器.
     * 
     * @param activityIn
     *            activity.
     * @param textIn
     *            输入框.
     */
    HideKeyboardDismissListener(
            final ChargingAppointmentDetialActivity activityIn,
            final EditText textIn) {
        this.activity = activityIn;
        this.text = textIn;
    }

    @Override
    public void onClick(final View v) {
        InputMethodManager manager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the input field, so the keyboard closes for that field's
        // window. timePopup must be non-null when this runs.
        manager.hideSoftInputFromWindow(text.getWindowToken(), 0);
        activity.timePopup.dismiss();
    }
}
