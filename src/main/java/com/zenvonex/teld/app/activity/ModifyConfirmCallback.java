package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;

/**
 * Commits the update once the input check passes.
 */
final class ModifyConfirmCallback implements ActionCallback {
    final MyChargingMessageModifyActivity activity;

    ModifyConfirmCallback(MyChargingMessageModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // Nothing is committed when checkInput returns false; the callback then does nothing
        // else.
        if (activity.checkInput()) {
            activity.submitPileInfo();
        }
    }
}
