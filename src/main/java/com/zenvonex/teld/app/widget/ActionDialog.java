/*
 * Builds a modal confirmation dialog from the dialog_action layout, with a centred message, a
 * warning icon, confirm and cancel buttons and a close icon. Each click goes through its own small
 * listener class. Confirm and cancel forward to the ActionDialogListener stored by setListener,
 * and the close icon dismisses the dialog. Callers set the message, texts, icon and listener, then
 * call show.
 */
package com.zenvonex.teld.app.widget;

import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;

public class ActionDialog extends Dialog {
    /**
     * Package-visible so the click listener classes in this package can read listener and the
     * activity without accessors.
     */
    TeldBaseActivity activity;
    ImageView closeButton;
    ImageView iconView;
    ActionDialogListener listener;
    private boolean loading;
    Button negativeButton;
    Button positiveButton;
    TextView messageText;

    /**
     * Views are looked up on the inflated root before setContentView, so they are held in fields
     * for the setters to use later.
     */
    public ActionDialog(TeldBaseActivity activity) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_action, null);
        this.positiveButton = (Button) view.findViewById(R.id.button_action_ok);
        this.negativeButton = (Button) view.findViewById(R.id.button_action_cancel);
        this.messageText = (TextView) view.findViewById(R.id.text_action_message);
        this.messageText.setGravity(Gravity.CENTER);
        // Inflating with a null parent drops the root's XML layout params, so MATCH_PARENT is set
        // here by hand.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        this.closeButton = (ImageView) view.findViewById(R.id.action_close);
        this.iconView = (ImageView) view.findViewById(R.id.image_action_icon);
        setContentView(view);
        // With cancelable off, the platform back handling alone does not close the dialog;
        // onBackPressed below dismisses it itself.
        setCancelable(false);
        this.positiveButton.setOnClickListener(new ActionDialogConfirmListener(this));
        this.negativeButton.setOnClickListener(new ActionDialogCancelListener(this));
        this.closeButton.setOnClickListener(new ActionDialogDismissListener(this));
    }

    /**
     * Loading true hides the confirm button and the gray separator beside it, leaving only cancel
     * and close; false shows both again. The separator is found through the dialog, so this works
     * only after setContentView has run.
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
        if (this.loading) {
            this.positiveButton.setVisibility(View.GONE);
            findViewById(R.id.view_separator_gray).setVisibility(View.GONE);
            return;
        }
        this.positiveButton.setVisibility(View.VISIBLE);
        findViewById(R.id.view_separator_gray).setVisibility(View.VISIBLE);
    }

    public final void setIcon() {
        this.iconView.setImageResource(R.drawable.dialog_warning);
    }

    public final void setMessage(String message) {
        this.messageText.setText(message);
    }

    public final void setButtonTexts(String confirmText, String cancelText) {
        this.negativeButton.setText(cancelText);
        this.positiveButton.setText(confirmText);
    }

    /**
     * May stay null. Confirm and cancel then do nothing, and neither click dismisses the dialog,
     * so the listener must dismiss it.
     */
    public final void setListener(ActionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The dismiss is needed because setCancelable(false) makes the super call a no-op for
        // closing.
        dismiss();
        super.onBackPressed();
    }

    @Override
    public void show() {
        try {
            // Shows only while the owning activity exists and is not finishing. Any exception from
            // the platform show is caught and dropped, so callers get no error and the dialog
            // stays hidden.
            if (this.activity != null && !this.activity.isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
        }
    }
}
