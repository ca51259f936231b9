/*
 * Callbacks for the dialog LoginActivity shows when the device time has changed. Confirm closes it
 * and opens the system date settings screen with a custom transition; cancel only closes it.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.provider.Settings;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * 时间修改时，显示弹窗时点击监听
 *
 */
final class DateSettingsDialogListener implements DialogCallback {
    final LoginActivity activity;
    private final ConfirmDialog dialog;

    DateSettingsDialogListener(LoginActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        this.dialog.dismiss();
        // Any exception from starting the settings screen, such as no activity handling the
        // action, is swallowed; the dialog is already gone and nothing else happens.
        try {
            final Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.anim_pop_enter,
                    R.anim.anim_pop_exit);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }
}
