/*
 * Owns the scan camera. openDriver opens it once, sets a portrait display, a preview size and a
 * focus mode, and records the chosen size. startPreview and stopPreview toggle the previewing
 * flag. requestPreviewFrame delivers one frame to a Handler, and a decode loop calls it again for
 * each next frame. closeDriver releases everything, and openDriver may be called again afterwards.
 * Every write to camera and previewing happens inside a synchronized method.
 */
package com.zenvonex.teld.app.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开后竖屏预览，按需把一帧预览数据交给解码线程；另管调焦和补光灯
 */
public final class CameraManager {
	/**
	 * 预览尺寸不小于这个面积，太小的识别不出
	 */
	private static final int MIN_PREVIEW_PIXELS = 480 * 320;
	/**
	 * Largest allowed gap between a preview size's width/height ratio and the screen's
	 * long-side/short-side ratio.
	 */
	private static final double MAX_ASPECT_DISTORTION = 0.15;

	private final Context context;
	private Camera camera;
	private Point cameraResolution;
	private boolean previewing;

	public CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * 打开相机并把预览显示在holder上
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException("Camera.open() failed");
			}
			camera = theCamera;
		}
		theCamera.setPreviewDisplay(holder);
		// Fixed at 90 degrees for a portrait screen; the preview size chosen below is still in the
		// camera's landscape order.
		theCamera.setDisplayOrientation(90);
		Camera.Parameters parameters = theCamera.getParameters();
		Camera.Size size = findBestPreviewSize(parameters);
		parameters.setPreviewSize(size.width, size.height);
		cameraResolution = new Point(size.width, size.height);
		List<String> focusModes = parameters.getSupportedFocusModes();
		// Continuous picture focus is preferred, then auto focus. If neither is listed, the
		// camera's default focus mode stays.
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		} else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		theCamera.setParameters(parameters);
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	/**
	 * 关闭相机，没有打开时什么也不做
	 */
	public synchronized void closeDriver() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			if (previewing) {
				camera.stopPreview();
				previewing = false;
			}
			camera.release();
			camera = null;
		}
	}

	/**
	 * 预览尺寸（横屏方向，x为宽）
	 */
	public Point getCameraResolution() {
		return cameraResolution;
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			// Cancels a frame still requested through requestPreviewFrame before stopping the
			// preview.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 取下一帧预览：数据放在消息的obj，宽高放在arg1、arg2
	 */
	public synchronized void requestPreviewFrame(final Handler handler, final int message) {
		// Does nothing unless the camera is open and previewing, so a caller's frame loop simply
		// ends after stopPreview or closeDriver.
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					Point resolution = cameraResolution;
					handler.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget();
				}
			});
		}
	}

	public synchronized boolean isZoomSupported() {
		return camera != null && camera.getParameters().isZoomSupported();
	}

	/**
	 * 焦距取值0到相机的最大焦距，超出的按边界算
	 */
	public synchronized void setZoom(int zoom) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		if (parameters.isZoomSupported()) {
			// Clamped into 0..getMaxZoom(): with a maximum of 30, a request of 45 sets 30 and a
			// request of -5 sets 0.
			parameters.setZoom(Math.max(0, Math.min(zoom, parameters.getMaxZoom())));
			camera.setParameters(parameters);
		}
	}

	/**
	 * The six light methods are three on/off pairs, and all of them go to setTorch.
	 */
	public void turnOnFlash() {
		setTorch(true);
	}

	public void turnOffFlash() {
		setTorch(false);
	}

	public void openFlashlight() {
		setTorch(true);
	}

	public void closeFlashlight() {
		setTorch(false);
	}

	public void openLight() {
		setTorch(true);
	}

	public void offLight() {
		setTorch(false);
	}

	private synchronized void setTorch(boolean on) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
	}

	/**
	 * 选宽高比接近屏幕（横屏方向）、面积最接近屏幕的预览尺寸；都不合适时用相机默认的
	 */
	private Camera.Size findBestPreviewSize(Camera.Parameters parameters) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The long and short sides are used as width and height, so the match works the same in
		// portrait and in landscape.
		int screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
		int screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
		double screenAspect = (double) screenWidth / screenHeight;
		Camera.Size best = null;
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			for (Camera.Size size : sizes) {
				int pixels = size.width * size.height;
				// Sizes under MIN_PREVIEW_PIXELS (480x320 = 153600 pixels) are skipped, as are
				// sizes taller than wide; for example, 320x240 (76800 pixels) fails.
				if (pixels < MIN_PREVIEW_PIXELS || size.width < size.height) {
					continue;
				}
				double aspect = (double) size.width / size.height;
				// For a 1920x1080 screen (ratio 1.778), 1280x720 (1.778) passes, while 640x480
				// (1.333) is 0.444 away and is skipped.
				if (Math.abs(aspect - screenAspect) > MAX_ASPECT_DISTORTION) {
					continue;
				}
				// Among the sizes that pass, the one whose area is nearest the screen area wins;
				// on that screen, 1920x1080 beats 1280x720. On a tie, the earlier size is kept.
				if (best == null || Math.abs(pixels - screenWidth * screenHeight)
						< Math.abs(best.width * best.height - screenWidth * screenHeight)) {
					best = size;
				}
			}
		}
		// When no size passes, the camera's current preview size is used unchanged.
		return best != null ? best : parameters.getPreviewSize();
	}
}
