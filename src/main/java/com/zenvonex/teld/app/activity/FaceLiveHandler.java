/*
 * Runs the face liveness UI on the looper of the thread that created it, driven by the message
 * codes FaceDetectCallback sends. Codes 0 and 1 switch between the face mask and a tip, and 4
 * shows a second tip. The step codes advance stepView and resume the movement detector, 8 starts
 * detection, and 10 shows a retry-or-cancel view.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.DetectTypeView;

import java.lang.ref.WeakReference;

public final class FaceLiveHandler extends Handler {

    /**
     * The activity is held weakly so it can be collected while messages are still queued; a
     * message that arrives after that is dropped.
     */
    private WeakReference<FaceLiveDetectActivity> activityRef;

    public FaceLiveHandler(FaceLiveDetectActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        FaceLiveDetectActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
            case 0:
                activity.stepView.hideTipView();
                activity.stepView.startFaceMask();
                break;
            case 1:
                activity.stepView.stopFaceMask();
                activity.stepView.showTip("请水平正对手机", R.drawable.ic_step_tip);
                activity.stepView.showTipView();
                break;
            case 3:
                // msg.obj holds the finished step index, so the view shows the next one: obj 0
                // shows step 1 with detectTypes.get(1).
                int step3 = (int) msg.obj;
                activity.stepView.showStep(step3 + 1, activity.detectTypes.get(step3 + 1));
                activity.movementDetector.continueDetection();
                break;
            case 4:
                activity.stepView.showTip("手机拿远点", R.drawable.ic_step_near);
                activity.stepView.showTipView();
                break;
            case 5:
                int step5 = (int) msg.obj;
                activity.stepView.showStep(step5 + 1, activity.detectTypes.get(step5 + 1));
                activity.movementDetector.continueDetection();
                break;
            case 6:
                int step6 = (int) msg.obj;
                activity.stepView.showStep(step6 + 1, activity.detectTypes.get(step6 + 1));
                activity.movementDetector.continueDetection();
                break;
            case 7:
                int step7 = (int) msg.obj;
                activity.stepView.showStep(step7 + 1, activity.detectTypes.get(step7 + 1));
                activity.movementDetector.continueDetection();
                break;
            case 8:
                activity.startDetecting();
                break;
            case 9:
                // Besides advancing like the other step codes, this code also saves a snapshot of
                // the current frame.
                int step9 = (int) msg.obj;
                // Copies the frame under its lock into frameBuffer3, so the saved face image never
                // comes from the buffer being filled.
                synchronized (activity.frameBuffer1) {
                    System.arraycopy(activity.frameBuffer1, 0, activity.frameBuffer3, 0, activity.frameBuffer1.length);
                }
                // Saving reads frameBuffer3 after the lock is released, so the preview callback is
                // not kept waiting while the image is written.
                FaceLiveDetectActivity.saveFaceImage(activity.frameBuffer3);
                activity.stepView.showStep(step9 + 1, activity.detectTypes.get(step9 + 1));
                activity.movementDetector.continueDetection();
                break;
            case 10:
                // A new view is built on each failure and stored in detectView, where the retry
                // and cancel listeners later dismiss it.
                activity.detectView = new DetectTypeView(activity);
                activity.detectView.setMessage("验证失败，请重试");
                activity.detectView.setRetryButton("重试", new FaceLiveRetryListener(activity));
                activity.detectView.setCancelButton("取消", new FaceLiveCancelListener(activity));
                activity.detectView.setCancelable(false);
                activity.detectView.show();
                break;
            default:
                break;
            }
        }
    }

}
