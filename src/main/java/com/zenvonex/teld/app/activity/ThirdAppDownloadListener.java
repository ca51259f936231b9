/*
 * Handles the third-party app dialog. Confirm passes the first thirdAppList entry's package and
 * download address to openThirdApp, then dismisses; cancel only dismisses.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class ThirdAppDownloadListener implements DialogCallback {

    private final ConfirmDialog dialog;
    final TerminalDetailsActivity activity;

    ThirdAppDownloadListener(TerminalDetailsActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        // get(0) throws if thirdAppList is empty.
        TerminalDetailsActivity.openThirdApp(activity, activity.thirdAppList.get(0).getAndroidPackage(), activity.thirdAppList.get(0).getAndroidDownload());

        dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

}
