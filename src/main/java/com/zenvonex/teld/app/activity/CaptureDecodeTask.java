/*
 * Hands the text of a finished barcode decode to the capture activity when run. Any exception
 * thrown during delivery is printed and swallowed, so it never leaves run on the executing thread.
 */
package com.zenvonex.teld.app.activity;

import com.google.zxing.Result;

final class CaptureDecodeTask implements Runnable {

    private final Result decodeResult;
    private final CaptureActivity activity;

    CaptureDecodeTask(CaptureActivity activity,
                      Result decodeResult) {
        this.activity = activity;
        this.decodeResult = decodeResult;
    }

    @Override
    public final void run() {
        try {
            CaptureActivity.deliverScanResult(activity, decodeResult.getText());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
