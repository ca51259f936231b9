/*
 * Confirmation callback for unfollowing from the fans list. Either button dismisses the dialog.
 * Only confirm then calls changeConcern with the fan id that was captured when the dialog was
 * built.
 */
package com.zenvonex.teld.app.adapter;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class FansUnfollowDialogListener implements DialogCallback {
    final FansAdapter adapter;

    private final ConfirmDialog dialog;

    private final String userId;

    FansUnfollowDialogListener(
        final FansAdapter adapter,
        final ConfirmDialog dialog,
        final String userId) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.userId = userId;
    }

    @Override
    public final void onConfirm() {
        // Dismissing first means the dialog closes before the request is issued.
        this.dialog.dismiss();
        // 1：取消关注；最后一个参数 2 表示来自粉丝列表
        this.adapter.activity.changeConcern(this.userId, 1, 2);
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }
}
