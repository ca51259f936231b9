/*
 * Login prompt callback. Confirming closes the dialog and opens the login screen with an empty
 * bundle. Cancelling closes it and runs the activity's onResume again.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * 登录提示对话框回调.
 */
final class LoginDialogCallback implements DialogCallback {
    
    /**
     * Activity.
     */
    final ChargingAppointmentDetialActivity activity;
    
    /**
     * 登录提示对话框.
     */
    private final ConfirmDialog dialog;
    
    /**
     * 构造器.
     * 
     * @param activityIn
     *            activity.
     * @param dialogIn
     *            对话框.
     */
    LoginDialogCallback(
            final ChargingAppointmentDetialActivity activityIn,
            final ConfirmDialog dialogIn) {
        this.activity = activityIn;
        this.dialog = dialogIn;
    }
    
    @Override
    public void onConfirm() {
        dialog.dismiss();
        // 打开登录画面
        Bundle params = new Bundle();
        activity.startNextActivity(params, LoginActivity.class);
    }
    
    @Override
    public void onCancel() {
        this.dialog.dismiss();
        // onResume is called directly here, so any exception it throws is caught and dropped,
        // leaving the screen as it was.
        try {
            // 让画面再执行一次onResume
            activity.onResume();
        } catch (Exception e) {
            return;
        }
    }
}
