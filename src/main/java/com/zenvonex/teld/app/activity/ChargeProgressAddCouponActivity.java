/*
 * A camera scanner screen that reads coupon codes and passes the scanned text on to
 * AddCouponsActivity. onResume creates a CameraManager and opens the camera at once if the preview
 * surface exists, or registers for surfaceCreated to do it later. onPause stops the capture
 * handler and closes the camera; isRunning keeps these two steps paired, and hasSurface tracks the
 * preview surface between them. initCamera opens the driver, builds an
 * AddCouponCaptureActivityHandler and maps the on-screen scan box into camera coordinates as
 * framingRect. Decoded results come in through handleCodeResult or handleResult, which beep and
 * post a runnable 200 ms later on the capture handler. openAddCoupons forwards the text together
 * with the enterprise details from the launching intent.
 */
package com.zenvonex.teld.app.activity;

import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.zxing.camera.CameraManager;
import com.zenvonex.teld.app.zxing.utils.AddCouponCaptureActivityHandler;
import com.zenvonex.teld.app.zxing.utils.BeepManager;
import com.zenvonex.teld.app.zxing.utils.InactivityTimer;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.io.IOException;

public class ChargeProgressAddCouponActivity extends ActionBarActivity
		implements SurfaceHolder.Callback, View.OnClickListener {

	private RelativeLayout previewLayout;
	private RelativeLayout scanContainer;
	private ImageView flashButton;
	private TextView flashText;
	private ImageView scanLine;
	/**
	 * Read from the extras; when true, openAddCoupons also forwards the company id and name.
	 */
	boolean isEnterpriseFlag;
	String companyId;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	private SurfaceView surfaceView = null;
	private Rect framingRect = null;
	private boolean isRunning = false;
	private boolean hasSurface = false;
	private CameraManager cameraManager;
	private AddCouponCaptureActivityHandler captureHandler;

	/**
	 * Returns null before the camera is initialised and after each onResume resets it.
	 */
	public final Handler getHandler() {
		return captureHandler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.include_zxing);
		Bundle bundle = getIntent().getExtras();
        // The extras must be present; getBoolean yields false when the key is absent.
        isEnterpriseFlag = bundle.getBoolean("isEnterpriseFlag");
        companyId = bundle.getString("companyID");
		((TextView) findViewById(R.id.top_title_name)).setText("扫一扫添加代金券");
		surfaceView = (SurfaceView) findViewById(R.id.svPreview);
		previewLayout = (RelativeLayout) findViewById(R.id.rlPreviewLayout);
		scanContainer = (RelativeLayout) findViewById(R.id.rlScanContainer);
		scanLine = (ImageView) findViewById(R.id.ivLayoutScanerLine);
		flashButton = (ImageView) findViewById(R.id.ivLayoutFlashLigh);
		flashText = (TextView) findViewById(R.id.tvLayoutLightValue);
		flashText.setOnClickListener(this);
		findViewById(R.id.left_layout).setOnClickListener(this);
		flashButton.setOnClickListener(this);
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		// The scan line moves from the top of its parent to 90% of its height in 4.5 s. It repeats
		// without end, restarting from the top each time.
		TranslateAnimation scanAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
		scanAnimation.setDuration(4500L);
		scanAnimation.setRepeatCount(Animation.INFINITE);
		scanAnimation.setRepeatMode(Animation.RESTART);
		scanLine.startAnimation(scanAnimation);
		skinConfig();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The guard stops a second onResume without an onPause from building a second camera
		// manager.
		if (!isRunning) {
			isRunning = true;
			// A new manager is made on each resume because onPause closes the previous driver.
			cameraManager = new CameraManager(this);
			// Cleared so that initCamera builds a new handler for the new manager.
			captureHandler = null;
			if (hasSurface) {
				initCamera(surfaceView.getHolder());
			} else {
				// surfaceCreated will call initCamera once the surface exists.
				surfaceView.getHolder().addCallback(this);
			}
			inactivityTimer.onResume();
		}

	}

	@Override
	public void onPause() {
		// The capture handler was built on cameraManager, so it is stopped before the driver
		// closes.
		if (isRunning) {
			isRunning = false;
			inactivityTimer.onPause();
			beepManager.close();
			// The flash controls are reset to off so they match the camera that is about to close.
			flashText.setText("开灯");
			flashButton.setSelected(false);
			if (captureHandler != null) {
				captureHandler.quitSynchronously();
			}
			cameraManager.closeDriver();
			// The callback is only registered when no surface existed at resume, so it is removed
			// only in that case.
			if (!hasSurface) {
				surfaceView.getHolder().removeCallback(this);
			}
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// hasSurface stops a repeated surfaceCreated from opening the camera twice.
		if (holder != null && !hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume then waits for a new surface instead of opening the camera at once.
		hasSurface = false;
	}

	public final void handleCodeResult(Result result) {
		inactivityTimer.onActivity();
		beepManager.playBeepSoundAndVibrate();
		// The runnable is only posted when a capture handler exists, 200 ms after the beep.
		if (captureHandler != null) {
            captureHandler.postDelayed(new CouponCodeRunnable(this, result), 200L);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public final void handleResult(Result rawResult) {
		inactivityTimer.onActivity();
		beepManager.playBeepSoundAndVibrate();
        // Unlike handleCodeResult, this posts on captureHandler without a null check.
        captureHandler.postDelayed(new ScanResultRunnable(this, rawResult), 200L);
	}

	void openAddCoupons(String couponsText) {
		Bundle bundle = new Bundle();
		// couponsText carries the scanned text, and flag is always true here.
		bundle.putBoolean("flag", true);
		bundle.putString("couponsText", couponsText);
		if (isEnterpriseFlag) {
			bundle.putBoolean("isEnterpriseFlag", true);
			bundle.putString("companyID", companyId);
			// The company name is read again from the launching intent's extras; it is not kept in
			// a field.
			bundle.putString("companyName", getIntent().getExtras().getString("companyName"));
		} else {
			bundle.putBoolean("isEnterpriseFlag", false);
		}
		startNextActivity(bundle, AddCouponsActivity.class);
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// If the camera is already open, a repeated call does nothing.
		if (cameraManager.isOpen()) {
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			if (captureHandler == null) {
                captureHandler = new AddCouponCaptureActivityHandler(this, cameraManager);
				Point point = cameraManager.getCameraResolution();
				// The camera resolution's x and y are swapped before use. A resolution of
				// 1920x1080 gives width 1080 and height 1920.
				int width = point.y;
				int height = point.x;
				int[] location = new int[2];
				scanContainer.getLocationInWindow(location);
				int cropLeft = location[0];
				// getLocationInWindow includes the status bar, so its height is taken off the top.
				int cropTop = location[1] - ConstantValues.statusBarHeight;
				int cropWidth = scanContainer.getWidth();
				int cropHeight = scanContainer.getHeight();
				int x = previewLayout.getWidth();
				int y = previewLayout.getHeight();
				// The scan box is scaled from preview pixels to camera pixels, multiplying before
				// dividing to keep integer precision. Take a 540x960 preview, camera 1080x1920,
				// and a box at left 120, top 300, 300x300: the result is Rect(240, 600, 840,
				// 1200).
				cropLeft = (cropLeft * width) / x;
				cropTop = (cropTop * height) / y;
				cropWidth = (cropWidth * width) / x;
				cropHeight = (cropHeight * height) / y;
				framingRect = new Rect(cropLeft, cropTop, cropLeft + cropWidth,
						cropTop + cropHeight);
				return;
			}
		} catch (IOException ioe) {
			showCameraError();
		} catch (RuntimeException e) {
			showCameraError();
		}
	}

	private void showCameraError() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setLockedButtonText("确定");
		dialog.setSingleButton(true);
		dialog.setMessage("相机打开出错，请稍后重试");
		// CouponDialogCallback is given both this activity and the dialog.
		dialog.setCallback(new CouponDialogCallback(this, dialog));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

            case R.id.tvLayoutLightValue:
            case R.id.ivLayoutFlashLigh:
                try {
                    PackageManager pm = getPackageManager();
                    // Checks for a flash first; if the check or the light control throws, the same
                    // no-flash toast is shown.
                    boolean flag = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                    if (!flag) {
                        DensityUtil.showToast(this, "当前设备没有闪光灯", 0);
                    } else if (!flashButton.isSelected()) {
                        flashText.setText("关灯");
                        cameraManager.openLight();
                        flashButton.setSelected(true);
                    } else {
                        flashText.setText("开灯");
                        cameraManager.offLight();
                        flashButton.setSelected(false);
                    }
                } catch (Exception e) {
                    DensityUtil.showToast(this, "当前设备没有闪光灯", 0);
                }
                break;

            case R.id.left_layout:
                onBackPressed();
                break;

		}
	}

	@Override
	public void configActionBar() {
		// Turns the loading and progress animation flags on, as the other screens here do.
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
	}

	@Override
	public void skinConfig() {


	}

}
