package com.zenvonex.teld.app.activity;

import android.graphics.BitmapFactory;
import android.os.Handler;

/**
 * Decodes the cropped avatar file off the main thread into headBitmap and then signals the handler.
 */
final class AvatarDecodeThread extends Thread {

    final PersonalInfoActivity activity;
    private final String avatarPath;
    private final Handler handler;

    AvatarDecodeThread(PersonalInfoActivity activity, String avatarPath, Handler handler) {
        this.activity = activity;
        this.avatarPath = avatarPath;
        this.handler = handler;
    }

    @Override
    public final void run() {
        activity.headBitmap = BitmapFactory.decodeFile(avatarPath);
        // The message is sent only after headBitmap is assigned, so the handler reads the decoded
        // image.
        handler.sendEmptyMessage(0);
    }
}
