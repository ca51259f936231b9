/*
 * Runs the scan loop for the add-coupon screen. The constructor starts a decode thread and the
 * preview, then asks the camera for one frame. DecodeHandler decodes that frame on its thread and
 * posts DECODE_SUCCEEDED or DECODE_FAILED back to this main-thread handler, which requests the
 * next frame after each failure. The first success clears scanning and goes to the activity; after
 * that every message is ignored, so no further frame is requested. quitSynchronously ends the loop
 * the same way and stops the decode thread.
 */
package com.zenvonex.teld.app.zxing.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zenvonex.teld.app.activity.ChargeProgressAddCouponActivity;
import com.zenvonex.teld.app.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫码添加代金券页的相机消息处理：开始预览后一帧一帧交给解码线程识别二维码，识别出第一个码就交给页面，之后不再取帧
 */
public final class AddCouponCaptureActivityHandler extends Handler {
	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;

	private final ChargeProgressAddCouponActivity activity;
	private final CameraManager cameraManager;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	/**
	 * Once false it is never set back, so one handler scans at most one code.
	 */
	private boolean scanning = true;

	public AddCouponCaptureActivityHandler(ChargeProgressAddCouponActivity activity, CameraManager cameraManager) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.cameraManager = cameraManager;
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this);
		cameraManager.startPreview();
		cameraManager.requestPreviewFrame(decodeHandler, DECODE);
	}

	@Override
	public void handleMessage(Message message) {
		if (!scanning) {
			return;
		}
		if (message.what == DECODE_SUCCEEDED) {
			scanning = false;
			activity.handleCodeResult((Result) message.obj);
		} else if (message.what == DECODE_FAILED) {
			cameraManager.requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	/**
	 * 停止解码线程，页面暂停时调用；页面恢复时会新建一个处理器
	 */
	public void quitSynchronously() {
		scanning = false;
		decodeThread.quit();
		try {
			// Waits at most 500 ms for a decode in progress to finish. A result posted after that
			// is dropped, because scanning is already false.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
	}

	/**
	 * 在解码线程上识别一帧预览数据（YUV），结果发回AddCouponCaptureActivityHandler
	 */
	private static final class DecodeHandler extends Handler {
		private final Handler resultHandler;
		private final MultiFormatReader reader = new MultiFormatReader();

		DecodeHandler(Looper looper, Handler resultHandler) {
			super(looper);
			this.resultHandler = resultHandler;
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
			// Only QR codes are searched for, and their text is read as UTF-8.
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
			hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
			reader.setHints(hints);
		}

		@Override
		public void handleMessage(Message message) {
			if (message.what != DECODE) {
				return;
			}
			byte[] data = (byte[]) message.obj;
			Result rawResult = null;
			try {
				// The whole frame is used as the crop (0, 0, width, height), with no mirroring.
				// The luminance source reads the luminance bytes at the start of the YUV data.
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, message.arg1, message.arg2, 0, 0,
						message.arg1, message.arg2, false);
				rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException | IllegalArgumentException e) {
				// 这一帧没有二维码
			} finally {
				// Reset after every frame, whether a code was found or not, so no state from this
				// frame carries into the next.
				reader.reset();
			}
			if (rawResult != null) {
				resultHandler.obtainMessage(DECODE_SUCCEEDED, rawResult).sendToTarget();
			} else {
				resultHandler.obtainMessage(DECODE_FAILED).sendToTarget();
			}
		}
	}
}
