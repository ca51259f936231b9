/*
 * Reacts to the audit toggle by storing the new state on the activity and switching the screen
 * between its review-submission layout and its plain save layout, including the action button's
 * label.
 */
package com.zenvonex.teld.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

final class AuthenticateToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MyCarAuthenticateActivity activity;

    AuthenticateToggleListener(final MyCarAuthenticateActivity carAuthenticateActivity) {
        this.activity = carAuthenticateActivity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        // isAuditState and the toggle are set from the same value, so the two stay in step.
        this.activity.isAuditState = checked;
        this.activity.stageToggle.setChecked(checked);
        if (checked) {
            this.activity.stageInfoLayout.setVisibility(View.VISIBLE);
            this.activity.emptyCarHint.setVisibility(View.GONE);
            this.activity.actionButton.setText("提交审核");
            // The province picker opens only when no province has been chosen yet, meaning the
            // button text is empty.
            if (TextUtils.isEmpty(this.activity.provinceButton.getText().toString())) {
                MyCarAuthenticateActivity.showProvincePopup(this.activity);
            }
        } else {
            this.activity.stageInfoLayout.setVisibility(View.GONE);
            this.activity.emptyCarHint.setVisibility(View.VISIBLE);
            this.activity.actionButton.setText("保存");
        }
    }
}
