/*
 * A failure dialog built from dialog_confirm in the constructor. A button does nothing until its
 * setter has attached a listener, and neither button dismisses the dialog on its own.
 */
package com.zenvonex.teld.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvonex.teld.app.R;

/**
 * 活体检测失败提示框：重试或取消
 */
public final class DetectTypeView extends Dialog {
	private Button retryButton;
	private Button cancelButton;
	private TextView messageView;

	public DetectTypeView(Context context) {
		super(context, R.style.load_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
		retryButton = (Button) view.findViewById(R.id.positiveBtn);
		cancelButton = (Button) view.findViewById(R.id.cancelBtn);
		messageView = (TextView) view.findViewById(R.id.message);
		setContentView(view);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * The callback is called without a null check, so it must not be null. The dialog stays open
	 * unless the callback closes it.
	 */
	public void setRetryButton(String text, final RetryCallback callback) {
		retryButton.setText(text);
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onRetry();
			}
		});
	}

	/**
	 * Same contract as setRetryButton: pass a non-null callback, and expect no dismissal on click.
	 */
	public void setCancelButton(String text, final CancelCallback callback) {
		cancelButton.setText(text);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onCancel();
			}
		});
	}
}
