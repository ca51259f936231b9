/*
 * Runs a face liveness check. A four-step movement sequence is built, handed to
 * FaceMovementDetectorUtils and shown step by step in LiveDetectStepView, while the camera
 * preview, fixed at 640x480 NV21, is routed to FaceLiveFrameCallback. onCreate sizes the window to
 * a 3:4 portrait area, creates the detectors and starts movement detection. onResume starts the
 * accelerometer and a FaceTrackThread, and onPause releases the camera and sets paused. The fields
 * camera, paused, detecting and previewOrientation are package-visible shared state: openCamera
 * writes camera, paused and previewOrientation, and getCameraRotation reads previewOrientation.
 */
package com.zenvonex.teld.app.activity;

import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.iflytek.cloud.FaceDetector;
import com.iflytek.cloud.util.Accelerometer;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.FaceMovementDetectorUtils;
import com.zenvonex.teld.app.widget.DetectTypeView;
import com.zenvonex.teld.app.widget.LiveDetectStepView;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FaceLiveDetectActivity extends ActionBarActivity {
    SurfaceView surfaceView;
    LiveDetectStepView stepView;
    DetectTypeView detectView;
    private SurfaceHolder.Callback surfaceCallback;
    Camera camera;
    boolean paused;
    FaceDetector faceDetector;
    /**
     * Three frame-sized buffers of 640*480*2 = 614400 bytes each, allocated in onCreate.
     */
    byte[] frameBuffer1, frameBuffer2, frameBuffer3;
    Matrix matrix = new Matrix();
    int pendingStep = 1;
    boolean detecting = false;

    RelativeLayout previewLayout;

    /**
     * Display orientation in degrees last passed to setDisplayOrientation; getCameraRotation maps
     * it to a Surface rotation constant.
     */
    int previewOrientation;
    FaceLiveHandler handler = new FaceLiveHandler(this);
    FaceMovementDetectorUtils movementDetector;
    ArrayList<FaceMovementDetectorUtils.DetectType> detectTypes;
    /**
     * Starts at 1 and drops to 0 in openCamera when the device reports exactly one camera.
     */
    int cameraId = 1;
    private Accelerometer accelerometer;

    /**
     * Always yields four entries: STARING first and last, with MOUTHOPEN and one of NOD or SHAKE
     * in random order between them. Example: the first shuffle gives [SHAKE, NOD], so SHAKE is
     * picked; the second shuffle gives [MOUTHOPEN, SHAKE], so the result is STARING, MOUTHOPEN,
     * SHAKE, STARING.
     */
    final ArrayList<FaceMovementDetectorUtils.DetectType> buildDetectSequence() {
        // Clearing first keeps repeated calls from growing the shared list past four entries.
        detectTypes.clear();
        detectTypes.add(FaceMovementDetectorUtils.DetectType.STARING);
        List<FaceMovementDetectorUtils.DetectType> list = Arrays.asList(FaceMovementDetectorUtils.DetectType.NOD, FaceMovementDetectorUtils.DetectType.SHAKE);
        // Arrays.asList is fixed-size but supports set, so shuffling it in place works.
        Collections.shuffle(list);
        List<FaceMovementDetectorUtils.DetectType> secondAndThird = new ArrayList<FaceMovementDetectorUtils.DetectType>();
        secondAndThird.add(list.get(0));
        secondAndThird.add(FaceMovementDetectorUtils.DetectType.MOUTHOPEN);
        Collections.shuffle(secondAndThird);
        detectTypes.add(secondAndThird.get(0));
        detectTypes.add(secondAndThird.get(1));
        detectTypes.add(FaceMovementDetectorUtils.DetectType.STARING);
        return detectTypes;
    }

    /**
     * The detector callback and surface callback receive this activity at construction, before
     * onCreate, so they exist before any view is inflated.
     */
    public FaceLiveDetectActivity() {
        super();
        movementDetector = new FaceMovementDetectorUtils(new FaceDetectCallback(this));
        detectTypes = new ArrayList<FaceMovementDetectorUtils.DetectType>(4);
        surfaceCallback = new FaceLivePreviewCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.face_activity_live_detect);
        // The sequence must be built before showStep and setDetectTypes below read detectTypes.
        buildDetectSequence();
        previewLayout = (RelativeLayout) findViewById(R.id.detect_top_layout);
        previewLayout.setVisibility(View.INVISIBLE);
        surfaceView = (SurfaceView) findViewById(R.id.detect_surface);
        surfaceView.getHolder().addCallback(surfaceCallback);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        stepView = (LiveDetectStepView) findViewById(R.id.detect_step_view);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int h = metrics.heightPixels;
        // Width is derived from the full screen height at a 480:640 ratio to match the rotated
        // preview; for example, a height of 1280 gives a width of 960.
        int w = (int) (h * 480 / 640f);
        getWindow().setLayout(w, h);
        getWindow().setGravity(Gravity.LEFT);

        ViewGroup.LayoutParams lp = previewLayout.getLayoutParams();
        lp.width = w;
        lp.height = h;
        previewLayout.setLayoutParams(lp);

        lp = surfaceView.getLayoutParams();
        lp.width = w;
        lp.height = h;
        surfaceView.setLayoutParams(lp);

        previewLayout.invalidate();
        new Handler().postDelayed(new FaceLiveShowViewRunnable(this), 800L);

        stepView.resetStepIcons();
        stepView.setDetector(movementDetector);
        // Shows step index 0 with the first type, which buildDetectSequence always sets to
        // STARING.
        stepView.showStep(0, detectTypes.get(0));
        // Each buffer holds 640*480*2 bytes, more than the 640*480*3/2 bytes of one NV21 frame at
        // the preview size set in openCamera.
        frameBuffer1 = new byte[640 * 480 * 2];
        frameBuffer2 = new byte[640 * 480 * 2];
        frameBuffer3 = new byte[640 * 480 * 2];
        accelerometer = new Accelerometer(this);
        faceDetector = FaceDetector.createDetector(this, null);
        movementDetector.setDetectTypes(detectTypes);
        // Movement detection starts here once per creation, after the sequence is set; the camera
        // itself is not opened in this method.
        movementDetector.startDetection();
    }

    /**
     * Opens the camera, sets its preview orientation and starts the preview.
     */
    static void openCamera(FaceLiveDetectActivity activity) {
        int degrees = 0;
        // The null check makes repeated calls a no-op while a camera is held; releaseCamera resets
        // the field to null.
        if (activity.camera == null) {
            if (activity.checkPermission("android.permission.CAMERA", android.os.Process.myPid(),
                    android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                DensityUtil.showToast(activity, "摄像头权限未打开，请打开后再试", 0);
                // A missing camera permission only shows a toast and marks the activity as paused;
                // no camera is opened.
                activity.paused = true;
            } else {
                // With a single camera, id 1 would not exist, so index 0 is used instead.
                if (Camera.getNumberOfCameras() == 1) {
                    activity.cameraId = 0;
                }
                try {
                    activity.camera = Camera.open(activity.cameraId);
                } catch (Exception e) {
                    // If opening fails, the field is still null, so releaseCamera does nothing and
                    // the method returns without a preview.
                    e.printStackTrace();
                    activity.releaseCamera();
                    return;
                }
                Camera.Parameters parameters = activity.camera.getParameters();
                parameters.setPreviewFormat(ImageFormat.NV21);
                // The fixed 640x480 size is the size that rotateYuvFrame and the frame buffers
                // assume.
                parameters.setPreviewSize(640, 480);
                activity.camera.setParameters(parameters);
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(activity.cameraId, info);
                switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                    default:
                        break;
                }
                int orientation;
                // Front cameras are mirrored, so the angle is negated after summing. Example:
                // sensor orientation 270 and display rotation 0 give (360 - 270) % 360 = 90.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    orientation = (360 - (degrees + info.orientation) % 360) % 360;
                } else {
                    // Back camera example: sensor orientation 90 and display rotation 90 give (90
                    // - 90 + 360) % 360 = 0.
                    orientation = (info.orientation - degrees + 360) % 360;
                }
                activity.camera.setDisplayOrientation(orientation);
                activity.previewOrientation = orientation;
                // Every preview frame from now on is delivered to FaceLiveFrameCallback until
                // releaseCamera clears the callback.
                activity.camera.setPreviewCallback(new FaceLiveFrameCallback(activity));
                try {
                    // If attaching the surface throws, the exception is only logged and the
                    // preview is never started, although the camera stays open.
                    activity.camera.setPreviewDisplay(activity.surfaceView.getHolder());
                    activity.camera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears the preview callback before stopping, so no further frames reach
     * FaceLiveFrameCallback, then releases the camera. Nulling the field lets openCamera open it
     * again.
     */
    final void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (accelerometer != null) {
            accelerometer.start();
        }
        // paused is cleared before the tracking thread starts, so the thread begins in the running
        // state.
        paused = false;
        // A new FaceTrackThread is started on every resume.
        new FaceTrackThread(this).start();
    }

    /**
     * Shows the step hint, marks detection as active, and schedules FaceLiveFinishRunnable one
     * second later.
     */
    public final void startDetecting() {
        stepView.showHint();
        detecting = true;
        new Handler().postDelayed(new FaceLiveFinishRunnable(this), 1000L);
    }

    @Override
    public void configActionBar() {
    }

    @Override
    public void skinConfig() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released on every pause, so it must be reopened through openCamera after a
        // resume.
        releaseCamera();
        if (accelerometer != null) {
            accelerometer.stop();
        }
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The face detector created in onCreate is destroyed only here.
        faceDetector.destroy();
    }

    static void showToast(FaceLiveDetectActivity activity, String text) {
        DensityUtil.showToast(activity, text, 0);
    }

    /**
     * Only a preview orientation of 90 maps to ROTATION_270; every other value, including 0 and
     * 270, yields ROTATION_90.
     */
    public final int getCameraRotation() {
        int rotation = Surface.ROTATION_90;
        switch (previewOrientation) {
            case 90:
                rotation = Surface.ROTATION_270;
                break;
        }
        return rotation;
    }

    /**
     * Turns a 640x480 NV21 frame into a 480x640 one.
     */
    static byte[] rotateYuvFrame(byte[] source) {
        // The output has the same NV21 size as the input (640*480*3/2 = 460800 bytes); the source
        // must hold at least that many bytes.
        byte[] rotated = new byte[640 * 480 * 3 / 2];
        int k = 0;
        // Luma pass: each source column i becomes output row i, read from source row 479 up to row
        // 0, which turns the frame 90 degrees clockwise. Example: the first output byte is the
        // source pixel at row 479, column 0.
        for (int i = 0; i < 640; i++) {
            for (int j = 480 - 1; j >= 0; j--) {
                rotated[k] = source[j * 640 + i];
                k++;
            }
        }
        // Chroma pass: fills the output from its last byte backwards. Column pairs run from 639
        // down to 1 in steps of 2 (320 pairs), over 240 chroma rows, with 2 bytes each: 320*240*2
        // = 153600 bytes, exactly the area after the 307200 luma bytes.
        k = 640 * 480 * 3 / 2 - 1;
        for (int i = 640 - 1; i > 0; i -= 2) {
            for (int j = 0; j < 480 / 2; j++) {
                // Copies the byte at odd column i first and the byte at even column i-1 next,
                // moving backwards, so each pair stays in its original order in the output.
                rotated[k] = source[640 * 480 + j * 640 + i];
                k--;
                rotated[k] = source[640 * 480 + j * 640 + i - 1];
                k--;
            }
        }
        return rotated;
    }

    /**
     * Saves the rotated frame as a JPEG to the external storage.
     */
    static void saveFaceImage(byte[] frame) {
        FileOutputStream stream = null;
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/teld";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Any existing file is deleted first, so each call replaces the single saved image.
        File file = new File(dirPath, "IMG_face3");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            stream = new FileOutputStream(file);
            // The frame is rotated before encoding, so the JPEG is 480 wide and 640 high.
            byte[] rotated = rotateYuvFrame(frame);
            YuvImage image = new YuvImage(rotated, ImageFormat.NV21, 480, 640, null);
            // Compresses the whole image at JPEG quality 70. An IOException is logged, and the
            // stream is closed in the finally block.
            image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 70, stream);
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
