/*
 * Shows a camera preview whose life follows the view's surface: the camera is opened and started
 * when the surface is created, and released when it is destroyed. takePicture hands the JPEG bytes
 * to the OnTakePicListener and restarts the preview. The taking flag blocks a second shot until
 * the first one returns. The flash choice is kept in flashMode and applied again each time a
 * camera is opened.
 */
package com.zenvonex.teld.app.widget.realname;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * 证件相机的取景框：界面出现时打开后置摄像头预览，拍照后把JPEG交给回调并继续预览。
 * 闪光灯：0 自动，1 开启，2 关闭。
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private Camera camera;
	private OnTakePicListener listener;
	private int flashMode = 0;
	private boolean taking = false;

	public CameraPreview(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public CameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(this);
	}

	public void setOnTakePicCallBack(OnTakePicListener listener) {
		this.listener = listener;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera != null) {
			return;
		}
		try {
			// Camera.open() throws RuntimeException when the camera is busy or denied, and returns
			// null when there is no back camera; in both cases the view shows no preview.
			camera = Camera.open();
		} catch (RuntimeException e) {
			e.printStackTrace();
			camera = null;
			return;
		}
		if (camera == null) {
			return;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(0, info);
		int degrees = 0;
		if (getContext() instanceof Activity) {
			switch (((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation()) {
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
		}
		// Turns the sensor image to match the screen. For a sensor orientation of 90 and a screen
		// at ROTATION_90, (90 - 90 + 360) % 360 = 0; with the screen unrotated the result stays
		// 90. Adding 360 keeps the result from going negative.
		camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
		applyFlashMode();
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		release();
	}

	/**
	 * 拍照：上一张还没拍完时不再拍
	 */
	public void takePicture() {
		if (camera == null || taking) {
			return;
		}
		taking = true;
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera cam) {
				// Cleared before the listener runs, so the listener may call takePicture again.
				// The preview stops after a shot, so it is restarted here unless the camera was
				// released in the meantime.
				taking = false;
				if (listener != null && data != null) {
					listener.onPhotoTaken(data);
				}
				if (camera != null) {
					camera.startPreview();
				}
			}
		});
	}

	public void setFlashMode(int mode) {
		flashMode = mode;
		applyFlashMode();
	}

	private void applyFlashMode() {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		// 1 maps to on, 2 to off and any other value to auto. A mode the camera does not list is
		// ignored, and the old setting stays.
		String mode = flashMode == 1 ? Camera.Parameters.FLASH_MODE_ON
				: flashMode == 2 ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_AUTO;
		List<String> supported = parameters.getSupportedFlashModes();
		if (supported != null && supported.contains(mode)) {
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}

	/**
	 * 停止预览并释放摄像头，可重复调用
	 */
	public void release() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		taking = false;
	}
}
