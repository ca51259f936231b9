/*
 * Confirmation callback for unfollowing from the followed-users list. Both buttons dismiss the
 * dialog. Only confirm goes on to call changeConcern with the user id captured when the dialog was
 * built, so cancelling leaves the follow state untouched.
 */
package com.zenvonex.teld.app.adapter;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class AttentionUnfollowDialogListener implements DialogCallback {
    final AttentionAdapter adapter;

    private final ConfirmDialog dialog;

    private final String userId;

    AttentionUnfollowDialogListener(
        final AttentionAdapter adapter,
        final ConfirmDialog dialog,
        final String userId) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.userId = userId;
    }

    @Override
    public final void onConfirm() {
        // The dialog is dismissed before the request is made, so it is gone whether or not
        // changeConcern returns normally.
        this.dialog.dismiss();
        // 1：取消关注；最后一个参数 1 表示来自关注列表
        this.adapter.activity.changeConcern(this.userId, 1, 1);
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }
}
