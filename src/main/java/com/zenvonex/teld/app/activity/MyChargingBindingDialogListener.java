/*
 * Dialog callback on the binding screen whose confirm and cancel act the same: hide the loading
 * indicator, send resumeReq to the capture handler, then dismiss the dialog.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class MyChargingBindingDialogListener implements DialogCallback {
    final MyChargingBindingActivity activity;
    private final ConfirmDialog dialog;

    MyChargingBindingDialogListener( MyChargingBindingActivity activity, ConfirmDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onConfirm(){
        activity.teldBaseLayout.hideLoading();
        // When captureHandler is null no resumeReq is sent and only the loading view and the
        // dialog are cleared; unlike the scan dialog listener, the current page is not checked.
        if(activity.captureHandler != null)
            activity.captureHandler.sendEmptyMessage(R.id.resumeReq);
        dialog.dismiss();
    }
    @Override
    public final void onCancel(){
        activity.teldBaseLayout.hideLoading();
        if(activity.captureHandler != null)
            activity.captureHandler.sendEmptyMessage(R.id.resumeReq);
        dialog.dismiss();
    }
}
