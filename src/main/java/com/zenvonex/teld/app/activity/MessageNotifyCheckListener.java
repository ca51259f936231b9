/*
 * Mirrors a checked change onto the activity's push switch, then passes the new state to
 * updatePushSwitch.
 */
package com.zenvonex.teld.app.activity;

import android.widget.CompoundButton;

final class MessageNotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MessageNotifyActivity activity;

    MessageNotifyCheckListener(final MessageNotifyActivity messageNotifyActivity) {
        this.activity = messageNotifyActivity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        this.activity.pushSwitch.setChecked(checked);
        this.activity.updatePushSwitch(checked);
    }
}
