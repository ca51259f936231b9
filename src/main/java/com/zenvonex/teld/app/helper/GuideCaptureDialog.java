/*
 * Shows a full-screen, non-cancelable guide over the capture screen with a settable message. Both
 * its button and the back key go through onBackPressed. That method notifies an optional callback,
 * saves GUIDE_CAPTURE_TEACH_NEW as true, removes GUIDE_CAPTURE_TEACH and dismisses the dialog.
 */
package com.zenvonex.teld.app.helper;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.CaptureActivity;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.zenvonex.teld.libs.util.ScreenInfo;

public class GuideCaptureDialog extends Dialog {

	private CaptureActivity captureActivity;

	private TextView carText;
	private OnGuideCaptureDialogCallBack onGuideCaptureDialogCallBack;

	public GuideCaptureDialog(CaptureActivity captureActivity) {
		super(captureActivity, R.style.MyDialog);
		this.captureActivity = captureActivity;
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(captureActivity);
		View layout = inflater.inflate(R.layout.dialog_guide_capture, null);

		carText = (TextView) layout.findViewById(R.id.guide_capture_car_tv);

		layout.findViewById(R.id.guide_capture_knew_bt).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		// The height leaves out the status bar: a 1280 px screen with a 50 px bar gives 1230 px.
		setContentView(layout, new FrameLayout.LayoutParams(ScreenInfo.screenWidth,
				ScreenInfo.screenHeight - ScreenInfo.statusBarHeight));
		// Outside taps cannot close the dialog. The back key still reaches the overridden
		// onBackPressed, which dismisses it.
		setCancelable(false);
	}

	/**
	 * carText is found during construction, so this works before show().
	 */
	public void setTextMessage(String message) {
		carText.setText(message);
	}

	@Override
	public void onBackPressed() {
		// The callback is optional and runs before the preferences are written and the dialog
		// dismissed.
		if (onGuideCaptureDialogCallBack != null) {
			onGuideCaptureDialogCallBack.OnGuideCaptureDialogCallBack();
		}
		PreferenceHelper ph = new PreferenceHelper(captureActivity);
		ph.putBoolean("GUIDE_CAPTURE_TEACH_NEW", true).remove("GUIDE_CAPTURE_TEACH").commit();
		dismiss();
	}
	
	

	public OnGuideCaptureDialogCallBack getOnGuideCaptureDialogCallBack() {
		return onGuideCaptureDialogCallBack;
	}

	public void setOnGuideCaptureDialogCallBack(
			OnGuideCaptureDialogCallBack onGuideCaptureDialogCallBack) {
		this.onGuideCaptureDialogCallBack = onGuideCaptureDialogCallBack;
	}



	public interface OnGuideCaptureDialogCallBack {
		void OnGuideCaptureDialogCallBack();
	}
}
