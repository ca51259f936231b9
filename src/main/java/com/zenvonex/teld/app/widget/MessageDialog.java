/*
 * Builds a two-button message dialog from the dialog_option layout, with a title, subtitle, icon
 * and close icon, and tints both buttons by AppState.skinType. Setters fill in the texts, subtitle
 * colour and icon. setListener stores an OptionCallback in a package-visible field for the click
 * listener classes of this package. The primary button gets a listener whose handler is empty. The
 * secondary button and the close icon get OwnerOkClickListener and OwnerCancelClickListener.
 */
package com.zenvonex.teld.app.widget;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;

public final class MessageDialog extends Dialog {
    TeldBaseActivity activity;
    private ImageView closeButton;
    private ImageView iconView;
    OptionCallback listener;
    private boolean buttonsHidden;
    private Button primaryButton;
    private Button secondaryButton;
    private TextView subTitleText;
    private TextView titleText;

    public MessageDialog(TeldBaseActivity activity) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_option, null);
        this.primaryButton = (Button) view.findViewById(R.id.button_option_primary);
        this.secondaryButton = (Button) view.findViewById(R.id.button_option_secondary);
        this.iconView = (ImageView) view.findViewById(R.id.image_option_icon);
        this.closeButton = (ImageView) view.findViewById(R.id.action_close);
        this.titleText = (TextView) view.findViewById(R.id.text_option_title);
        this.subTitleText = (TextView) view.findViewById(R.id.text_option_subtitle);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        // Only skin types 1 and 2 swap both button backgrounds to their matching drawables. Any
        // other value has no branch, so the buttons keep the layout's own background.
        switch(AppState.skinType) {
            case 1:
                this.primaryButton.setBackgroundResource(R.drawable.action_bar_button_bg_tianjin);
                this.secondaryButton.setBackgroundResource(R.drawable.action_bar_button_bg_tianjin);
                break;
            case 2:
                this.primaryButton.setBackgroundResource(R.drawable.action_bar_button_bg_handan);
                this.secondaryButton.setBackgroundResource(R.drawable.action_bar_button_bg_handan);
        }

        setContentView(view);
        // Back closes the dialog only through the dismiss in onBackPressed, since cancelling is
        // off.
        setCancelable(false);
        this.primaryButton.setOnClickListener(new MessageDialogNoOpListener(this));
        this.secondaryButton.setOnClickListener(new OwnerOkClickListener(this));
        this.closeButton.setOnClickListener(new OwnerCancelClickListener(this));
    }

    /**
     * Hides only the primary button and its separator; the secondary button stays. The separator
     * is found through the dialog, so this needs setContentView to have run.
     */
    public final void hideButtons() {
        this.buttonsHidden = true;
        this.primaryButton.setVisibility(View.GONE);
        findViewById(R.id.view_separator2).setVisibility(View.GONE);
    }

    public final void setIcon() {
        this.iconView.setImageResource(R.drawable.check_bg);
    }

    /**
     * Colours only the subtitle orange; the title keeps its layout colour.
     */
    public final void setSubTitleColor() {
        this.subTitleText.setTextColor(this.activity.getResources().getColor(R.color.orange));
    }

    public final void setTitle(String title) {
        this.titleText.setText(title);
    }

    public final void setSubTitle(String message) {
        this.subTitleText.setText(message);
    }

    /**
     * Secondary text comes first. For example, setButtonTexts("A", "B") labels the secondary
     * button "A" and the primary button "B".
     */
    public final void setButtonTexts(String secondaryText, String primaryText) {
        this.primaryButton.setText(primaryText);
        this.secondaryButton.setText(secondaryText);
    }

    public final void setListener(OptionCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onBackPressed() {
        dismiss();
        super.onBackPressed();
    }

    @Override
    public final void show() {
        try {
            // Shows only while the activity exists and is not finishing; an exception from the
            // platform show is caught and dropped.
            if (this.activity != null && !this.activity.isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
        }
    }
}
