/*
 * Watches the plate number field and, after each edit, updates the clear button's visibility and
 * the action button's state from the text and the activity's stage.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonTextWatcher implements TextWatcher {
    final MyCarAuthenticateActivity activity;

    ClearButtonTextWatcher(final MyCarAuthenticateActivity carAuthenticateActivity) {
        this.activity = carAuthenticateActivity;
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before,
                                    final int count) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count,
                                        final int after) {
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // Non-empty text shows the clear button unless stage is "1", in which case its visibility
        // is left as it was; empty text always makes it invisible.
        if (!TextUtils.isEmpty(this.activity.plateNumberEdit.getText().toString())) {
            if (!"1".equals(this.activity.stage)) {
                this.activity.clearPlateView.setVisibility(View.VISIBLE);
            }
        } else {
            this.activity.clearPlateView.setVisibility(View.INVISIBLE);
        }

        // The action button call gets true only when stage equals "1", whatever the field holds.
        if("1".equals(this.activity.stage)){
            this.activity.actionButton.setNoClickButton2(true);
        }else{
            this.activity.actionButton.setNoClickButton2(false);
        }
    }

}
