/*
 * Starts the picture submit sequence by posting message 4 to the activity's handler. That handler
 * prunes removed images and waits for compression before submitting.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;

final class PictureModifyRefreshCallback implements ActionCallback
{
    final MyPilePictureModifyActivity activity;

    PictureModifyRefreshCallback(final MyPilePictureModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        activity.messageHandler.sendEmptyMessage(4);
    }
}
