/*
 * Builds a non-cancelable confirm dialog for a TeldBaseActivity from a layout with an optional
 * title, a message, and positive and negative buttons. Positive taps reach the DialogCallback set
 * with setCallback. A locked flag, set by setSingleButton(true) or setLockedButtonText, makes Back
 * do nothing and sends key presses to the owning activity. While unlocked, Back dismisses the
 * dialog. Showing is skipped while the owner is finishing.
 */
package com.zenvonex.teld.app.widget;

import android.app.Dialog;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;

public final class ConfirmDialog extends Dialog{
    Button positiveButton;
    Button negativeButton;
    DialogCallback callback;
    TextView messageView;
    TeldBaseActivity activity;
    /**
     * When true, Back leaves the dialog open and key presses go to the activity; onKeyDown and
     * onBackPressed read it.
     */
    private boolean locked;

    public ConfirmDialog(TeldBaseActivity owner)
    {
        super(owner, R.style.load_dialog);
        activity = owner;
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_confirm, null);
        this.positiveButton = ((Button)contentView.findViewById(R.id.positiveBtn));
        this.negativeButton = ((Button)contentView.findViewById(R.id.cancelBtn));
        this.messageView = ((TextView)contentView.findViewById(R.id.message));
        // The title setters switch the message to CENTER_VERTICAL | LEFT.
        this.messageView.setGravity(Gravity.CENTER);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(contentView);
        // Dialog's own Back handling will not cancel now, so closing on Back relies on the
        // explicit dismiss in onBackPressed.
        setCancelable(false);
        this.positiveButton.setOnClickListener(new ConfirmClickListener(this));
        this.negativeButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Single-button mode hides the cancel button and its divider, restyles the positive button and
     * locks the dialog; passing false unlocks it and shows both views again.
     */
    public final void setSingleButton(boolean isSingle)
    {
        this.locked = isSingle;
        if (isSingle)
        {
            this.negativeButton.setVisibility(View.GONE);
            findViewById(R.id.btnDividerView).setVisibility(View.GONE);
            this.positiveButton.setBackgroundResource(R.drawable.bt_blue_bg);
        }
        else
        {
            this.negativeButton.setVisibility(View.VISIBLE);
            findViewById(R.id.btnDividerView).setVisibility(View.VISIBLE);
        }
    }

    public final void setTitleText(String text)
    {
        findViewById(R.id.titleLayout).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.title)).setText(text);
        ((LinearLayout.LayoutParams)this.messageView.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    }

    @Override
    public final void setTitle(int resourceId)
    {
        findViewById(R.id.titleLayout).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.title)).setText(resourceId);
        ((LinearLayout.LayoutParams)this.messageView.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    }

    public final void setMessage(String text)
    {
        this.messageView.setText(text);
    }

    public final void setHtmlMessage(String text)
    {
        this.messageView.setText(Html.fromHtml(text));
    }

    /**
     * 按键值
     * 
     * @param posiText
     *            确定按键值
     * @param negText
     *            取消按键值
     */
    public final void setButtonTexts(String posiText, String negText)
    {
        positiveButton.setText(posiText);
        negativeButton.setText(negText);
    }

    public final boolean isLocked()
    {
        return locked;
    }

    /**
     * Renames the positive button and locks the dialog in one step, leaving the cancel button's
     * visibility unchanged.
     */
    public final void setLockedButtonText(String text)
    {
        positiveButton.setText(text);
        locked = true;
    }

    /**
     * 监听事件
     * 
     * @param dialogCallback
     */
    public final void setCallback(DialogCallback dialogCallback)
    {
        callback = dialogCallback;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // While locked, the key goes to the activity and false is returned, so the dialog reports
        // it as unhandled; otherwise Dialog's default handling decides.
        boolean handled = false;
        if (locked)
        {
            activity.onKeyDown(keyCode, event);
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public final void onBackPressed()
    {
        // Locked dialogs ignore Back entirely; unlocked ones dismiss before the default handling
        // runs.
        if (!locked)
        {
            dismiss();
            super.onBackPressed();
        }
    }

    @Override
    public final void show()
    {
        try
        {
            // Nothing is shown without an activity or while it is finishing, and any exception
            // from Dialog.show is caught and dropped, so the dialog simply stays hidden.
            if (activity != null && !activity.isFinishing())
            {
                super.show();
            }
        }
        catch (Exception exception)
        {
        }
    }
}
