/*
 * Drives the scan loop for either the scan screen or the charger binding screen, depending on
 * which constructor was used. Frames go to DecodeHandler on its own thread, and its
 * DECODE_SUCCEEDED or DECODE_FAILED messages come back to this main-thread handler. State controls
 * the loop. In PREVIEW, failures lead to new frame requests and one result is accepted. In SUCCESS
 * and DONE, nothing is requested until a restart message arrives. quitSynchronously stops the
 * preview and ends the decode thread.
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
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.CaptureActivity;
import com.zenvonex.teld.app.activity.MyChargingBindingActivity;
import com.zenvonex.teld.app.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫码页的相机消息处理：开始预览后一帧一帧交给解码线程识别二维码，识别出来就交给页面，
 * 页面要接着扫时发restart_preview（或zxl_restart_preview、resumeReq），发quit则停下不再取帧
 */
public final class CaptureActivityHandler extends Handler {
	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureActivity captureActivity;
	/**
	 * The public constructors set one of the two activities and pass null for the other; results
	 * go to whichever one is non-null.
	 */
	private final MyChargingBindingActivity bindingActivity;
	private final CameraManager cameraManager;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private State state;

	public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager) {
		this(activity, null, cameraManager);
	}

	public CaptureActivityHandler(MyChargingBindingActivity activity, CameraManager cameraManager) {
		this(null, activity, cameraManager);
	}

	private CaptureActivityHandler(CaptureActivity captureActivity, MyChargingBindingActivity bindingActivity,
			CameraManager cameraManager) {
		super(Looper.getMainLooper());
		this.captureActivity = captureActivity;
		this.bindingActivity = bindingActivity;
		this.cameraManager = cameraManager;
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this);
		// Starting in SUCCESS lets restartPreviewAndDecode accept the call, move to PREVIEW and
		// make the first frame request.
		state = State.SUCCESS;
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == DECODE_SUCCEEDED) {
			// A result that arrives in any other state, such as one decoded just before a quit, is
			// dropped. Moving to SUCCESS also stops the failure loop until the activity sends a
			// restart.
			if (state == State.PREVIEW) {
				state = State.SUCCESS;
				if (captureActivity != null) {
					captureActivity.scheduleDecodeRestart((Result) message.obj);
				} else {
					bindingActivity.onCodeScanned((Result) message.obj);
				}
			}
		} else if (message.what == DECODE_FAILED) {
			if (state == State.PREVIEW) {
				cameraManager.requestPreviewFrame(decodeHandler, DECODE);
			}
		} else if (message.what == R.id.restart_preview || message.what == R.id.zxl_restart_preview
				|| message.what == R.id.resumeReq) {
			// Set to SUCCESS first so that a restart also works from PREVIEW or DONE. For example,
			// from DONE after a quit message it goes to SUCCESS, then PREVIEW, and requests a
			// frame.
			state = State.SUCCESS;
			restartPreviewAndDecode();
		} else if (message.what == R.id.quit) {
			state = State.DONE;
			// Drops results that are already queued, so none reaches the activity after quitting.
			removeMessages(DECODE_SUCCEEDED);
			removeMessages(DECODE_FAILED);
		}
	}

	/**
	 * 停止预览和解码线程，页面暂停或关闭时调用
	 */
	public void quitSynchronously() {
		state = State.DONE;
		cameraManager.stopPreview();
		decodeThread.quit();
		try {
			// Waits at most 500 ms for the decode thread. Results it has already queued are
			// removed below.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	private void restartPreviewAndDecode() {
		// Does nothing once the decode thread has quit. After quitSynchronously, a restart message
		// therefore leaves the state at SUCCESS without scanning.
		if (state == State.SUCCESS && decodeThread.isAlive()) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	/**
	 * 在解码线程上识别一帧预览数据（YUV），结果发回CaptureActivityHandler
	 */
	private static final class DecodeHandler extends Handler {
		private final CaptureActivityHandler resultHandler;
		private final MultiFormatReader reader = new MultiFormatReader();

		DecodeHandler(Looper looper, CaptureActivityHandler resultHandler) {
			super(looper);
			this.resultHandler = resultHandler;
			Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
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
			int width = message.arg1;
			int height = message.arg2;
			Result rawResult = null;
			try {
				// The whole frame is used as the crop, not mirrored. A frame that throws or holds
				// no QR code is reported as DECODE_FAILED.
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width,
						height, false);
				rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException | IllegalArgumentException e) {
				// 这一帧没有二维码
			} finally {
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
