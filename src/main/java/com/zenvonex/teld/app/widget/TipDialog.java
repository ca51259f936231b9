/*
 * The setters use views that initView looks up, so initView must run before any of them. Clicks go
 * to TipDialogButtonListener, which closes the dialog only when no DialogCallback is set; with a
 * callback set, closing the dialog is left to it.
 */
package com.zenvonex.teld.app.widget;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;

/**
 * Tip dialog with a title, a message and one or two buttons. initView builds it; an empty
 * cancel text leaves only the confirm button. Both buttons go to the listener.
 */
public final class TipDialog extends Dialog {
	TeldBaseActivity activity;
	DialogCallback listener;
	private TextView titleText;
	private TextView messageText;
	private Button confirmButton;
	private Button cancelButton;

	public TipDialog(TeldBaseActivity activity) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
	}

	public final void initView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_defalut_dialog, null);
		titleText = (TextView) view.findViewById(R.id.tip_title);
		messageText = (TextView) view.findViewById(R.id.tip_message);
		confirmButton = (Button) view.findViewById(R.id.tip_confirm);
		cancelButton = (Button) view.findViewById(R.id.tip_cancel);
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(view);
		// Neither the default back handling nor a touch outside the dialog cancels it any more.
		setCancelable(false);
		confirmButton.setOnClickListener(new TipDialogButtonListener(this, true));
		cancelButton.setOnClickListener(new TipDialogButtonListener(this, false));
	}

	public final void setButtonText(String confirmText, String cancelText) {
		confirmButton.setText(confirmText);
		cancelButton.setText(cancelText);
		// An empty or null cancel text hides both the cancel button and its divider, leaving the
		// confirm button alone. The divider is found by id in the content view, which must already
		// be set.
		int cancelVisibility = TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE;
		cancelButton.setVisibility(cancelVisibility);
		findViewById(R.id.tip_button_divider).setVisibility(cancelVisibility);
	}

	/** The message reads from its start, left-aligned, as the tip texts are indented paragraphs. */
	public final void initMessage() {
		messageText.setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
	}

	public final void setMessage(String message) {
		messageText.setText(message);
	}

	public final void setTitleText(String title) {
		titleText.setText(title);
		// The title is made visible whenever one is set, whatever state the layout starts it in.
		titleText.setVisibility(View.VISIBLE);
	}

	public final void setDialogListener(DialogCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void onBackPressed() {
		// Dismisses the dialog directly, because setCancelable(false) makes the super call do
		// nothing. No DialogCallback method runs on back.
		dismiss();
		super.onBackPressed();
	}

	@Override
	public final void show() {
		try {
			// A finishing activity gets no dialog. Any Exception thrown by super.show() is caught,
			// and the dialog is then simply not shown.
			if (activity != null && !activity.isFinishing()) {
				super.show();
			}
		} catch (Exception e) {
		}
	}
}
