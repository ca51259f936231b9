package com.zenvonex.teld.app.activity;

import android.os.Handler;

import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * Decodes the Base64 avatar off the main thread into headBitmap and then signals the handler.
 */
final class AvatarDecodeThread extends Thread {

    final PersonalInfoActivity activity;
    private final String avatarBase64;
    private final Handler handler;

    AvatarDecodeThread(PersonalInfoActivity activity, String avatarBase64, Handler handler) {
        this.activity = activity;
        this.avatarBase64 = avatarBase64;
        this.handler = handler;
    }

    @Override
    public final void run() {
        activity.headBitmap = DensityUtil.base64ToBitmap(avatarBase64);
        // The message is sent only after headBitmap is assigned, so the handler reads the decoded
        // image.
        handler.sendEmptyMessage(0);
    }
}
