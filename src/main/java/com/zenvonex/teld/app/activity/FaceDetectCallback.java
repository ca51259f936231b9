/*
 * Turns detection callbacks into handler messages so each UI change runs on the handler's thread.
 * onShow sends 1, onHide 0, onShowAt 3, onHideAt 7, onRefresh 4, onReset 10, onRefreshAt 9 and
 * onClear 8. Indexed callbacks carry the index as msg.obj, which the handler uses to pick the next
 * step.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.utils.LayoutCallback;

final class FaceDetectCallback implements LayoutCallback {

    final FaceLiveDetectActivity activity;

    FaceDetectCallback(FaceLiveDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow() {
        activity.handler.obtainMessage(1).sendToTarget();
    }

    @Override
    public final void onHide() {
        activity.handler.obtainMessage(0).sendToTarget();
    }

    @Override
    public final void onShowAt(int index) {
        activity.handler.obtainMessage(3, index).sendToTarget();
    }

    @Override
    public final void onHideAt(int index) {
        activity.handler.obtainMessage(7, index).sendToTarget();
    }

    @Override
    public final void onRefresh() {
        activity.handler.obtainMessage(4).sendToTarget();
    }

    @Override
    public final void onReset() {
        activity.handler.obtainMessage(10).sendToTarget();
    }

    @Override
    public final void onRefreshAt(int index) {
        activity.handler.obtainMessage(9, index).sendToTarget();
    }

    @Override
    public final void onClear() {
        activity.handler.obtainMessage(8).sendToTarget();
    }

}
