/*
 * Shows an update prompt with a sized header image, a title, a message, a confirm button inside a
 * button container, and a hidden progress area. The confirm button reports to the UpdateCallback
 * set by setListener. A tap on the container, or the Back key, closes the dialog only when the
 * container is visible and the button reads 立即更新. Call showProgress before updateProgress or
 * setStatusText, so the area is visible and reset, and call hideProgress to remove it again.
 */
package com.zenvonex.teld.app.widget;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

public final class UpdateProgressDialog extends Dialog
{
    TeldBaseActivity activity;
    View             buttonContainer;
    Button           confirmButton;
    TextView         messageView;
    UpdateCallback   listener;
    private RelativeLayout progressContainer;
    private TextView       percentText;
    private TextView       statusText;
    private ProgressBar    progressBar;
    TextView               titleView;

    public UpdateProgressDialog(TeldBaseActivity activity)
    {
        super(activity, R.style.load_dialog);
        this.activity = activity;
        View contentView = LayoutInflater.from(this.activity).inflate(
                R.layout.dialog_update, null);
        View imageView = contentView.findViewById(R.id.dialogImg);
        // 图片宽度为屏幕宽度减去两侧边距，高度按 550:419 比例
        int imageWidth = ConstantValues.screenWidth - DensityUtil.dp2px(60.0F);
        // Example: with a 1080 px screen and dp2px(60) returning 180, the image is 900 px wide and
        // (int)(419 × 900 / 550) = 685 px tall.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                imageWidth,
                (int) (419.0F * imageWidth / 550.0F));
        imageView.setLayoutParams(imageParams);
        this.buttonContainer = contentView.findViewById(R.id.buttonContainer);
        this.confirmButton = ((Button) contentView.findViewById(R.id.confirmBtn));
        this.messageView = ((TextView) contentView.findViewById(R.id.message));
        this.progressContainer = ((RelativeLayout) contentView
                .findViewById(R.id.progressContainer));
        this.percentText = ((TextView) contentView.findViewById(R.id.percentTxt));
        this.statusText = ((TextView) contentView.findViewById(R.id.statusTxt));
        this.progressBar = ((ProgressBar) contentView
                .findViewById(R.id.progressBar));
        this.titleView = ((TextView) contentView.findViewById(R.id.title));
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(contentView);
        setCancelable(false);
        this.confirmButton
                .setOnClickListener(new UpdateConfirmClickListener(this));
        // The container's listener, not the confirm button's, closes the dialog; its check matches
        // the first Back case in onKeyDown.
        this.buttonContainer.setOnClickListener(new UpdateDismissClickListener(
                this));
    }

    public final void setButtonText(String text)
    {
        confirmButton.setText(text);
    }

    /**
     * Hiding the container also changes Back: with it gone and the button reading 立即更新, Back goes
     * to the activity instead of dismissing.
     */
    public final void setButtonVisible(boolean isShow)
    {
        if (isShow)
        {
            buttonContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            buttonContainer.setVisibility(View.GONE);
        }
    }

    public final void setMessage(String message)
    {
        messageView.setText(message);
    }

    public final void showProgress()
    {
        // Skin type 1 recolours both texts and the bar to cyan and 2 to yellow; any other value
        // keeps the current colours.
        switch (AppState.skinType)
        {
        case 1:
            percentText.setTextColor(activity.getResources().getColor(
                    R.color.colorPrimaryCyan));
            statusText.setTextColor(activity.getResources().getColor(
                    R.color.colorPrimaryCyan));
            progressBar.setProgressDrawable(activity.getResources().getDrawable(
                    R.drawable.progressbar_bg_cyan));
            break;
        case 2:
            percentText.setTextColor(activity.getResources().getColor(
                    R.color.colorPrimaryYellow));
            statusText.setTextColor(activity.getResources().getColor(
                    R.color.colorPrimaryYellow));
            progressBar.setProgressDrawable(activity.getResources().getDrawable(
                    R.drawable.progressbar_bg_yellow));
            break;
        }

        // Each call resets the display to 0%, an empty status and zero progress, whatever was
        // shown before.
        progressContainer.setVisibility(View.VISIBLE);
        percentText.setText("0%");
        statusText.setText("");
        progressBar.setProgress(0);
    }

    public final void updateProgress(String status, int progress)
    {
        // The status string goes into the percent text, not statusText; statusText changes only
        // through setStatusText.
        percentText.setText(status);
        progressBar.setProgress(progress);
    }

    public final void hideProgress()
    {
        // Hides the area and resets both texts but leaves the bar's progress as it is;
        // showProgress zeroes it next time.
        progressContainer.setVisibility(View.GONE);
        percentText.setText("0%");
        statusText.setText("");
    }

    public final void setStatusText(String text)
    {
        statusText.setText(text);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Starts true, so every key other than the cases below is consumed, Back included when the
        // button text differs; super.onKeyDown is never called.
        boolean handled = true;

        if (KeyEvent.KEYCODE_BACK == keyCode
                && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // Container visible and the button reading 立即更新: Back dismisses the dialog and the key
            // counts as handled.
            if (buttonContainer.getVisibility() == View.VISIBLE
                    && TextUtils.equals(confirmButton.getText().toString(),
                            "立即更新"))
            {
                dismiss();
            }

            else if (buttonContainer.getVisibility() == View.GONE
                    && TextUtils.equals(confirmButton.getText().toString(),
                            "立即更新"))
            {
                // 强制更新选择立即更新特殊处理
                if (activity instanceof MainActivity)
                {
                    // Container hidden with the same text: a MainActivity decides through its own
                    // onKeyDown and its result is returned; any other activity gets onBackPressed
                    // and false is returned, with the dialog left open.
                    handled = ((MainActivity) activity).onKeyDown(keyCode, event);
                }
                else
                {
                    activity.onBackPressed();
                    handled = false;
                }
            }
        }
        return handled;
    }

    public final void setListener(UpdateCallback updateCallback)
    {
        listener = updateCallback;
    }

    public final void setTitleText(String text)
    {
        titleView.setText(text);
    }
}
