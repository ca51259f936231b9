/*
 * Tracks faces in a loop until the activity pauses or starts detecting. Each pass copies the
 * latest preview frame, runs the face tracker on it, and feeds the parsed result to the movement
 * detector.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.utils.FaceMovementDetectorUtils;

final class FaceTrackThread extends Thread {

    final FaceLiveDetectActivity activity;

    FaceTrackThread(FaceLiveDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (!activity.paused && !activity.detecting) {
            if (activity.frameBuffer1 == null) {
                continue;
            }
            // The copy into frameBuffer2 is taken under frameBuffer1's lock, so a frame the
            // preview callback is still writing is never read half done.
            synchronized (activity.frameBuffer1) {
                System.arraycopy(activity.frameBuffer1, 0, activity.frameBuffer2, 0, activity.frameBuffer1.length);
            }
            int rotation = activity.getCameraRotation();
            if (activity.faceDetector == null) {
                FaceLiveDetectActivity.showToast(activity, "初始化错误");
                // If the detector is missing, a toast is shown and the thread ends.
                break;
            }
            // The frame is passed as 640 by 480 NV21 data, together with the camera id and
            // rotation.
            String result = activity.faceDetector.trackNV21(activity.frameBuffer2, 640, 480, activity.cameraId, rotation);
            activity.movementDetector.processFaceResult(FaceMovementDetectorUtils.parseFaceResult(result));
        }
    }

}
