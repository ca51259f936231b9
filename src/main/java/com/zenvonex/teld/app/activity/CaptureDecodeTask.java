package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.data.model.ApiResponse;

final class CaptureDecodeTask implements Runnable {

    private final ApiResponse decodeResult;
    private final CaptureActivity activity;

    CaptureDecodeTask(CaptureActivity activity,
                      ApiResponse decodeResult) {
        this.activity = activity;
        this.decodeResult = decodeResult;
    }

    @Override
    public final void run() {
        try {
            activity.handleResult(decodeResult.getData());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
