/*
 * Compound control that inflates a layout holding a main button, a top text, a left text and
 * spacer views. Its setters pass text, size, height and background on to those children. Click and
 * touch handlers are attached once in initViews, each given this view. The three callbacks set
 * through setOnButtonClickListener, setOnTopClickListener and setOnLeftClickListener are only
 * stored in fields here. The button's enabled and disabled looks are chosen from
 * AppState.skinType, which is read again on every style change, so a skin switch shows on the next
 * call.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * 说明：按钮窗口
 *
 */
public class ButtonView extends LinearLayout
{

    /**
     * Looked up through this view's own findViewById; that still finds it inside rootView, because
     * rootView is already added at that point.
     */
    private LinearLayout buttonContainer;
    Context context;
    private View rootView;
    Button button;
    private TextView topText;
    private TextView leftText;
    private View topDivider;
    /**
     * False while a disabled look from setNoClickButton or setNoClickButton2 is in place.
     */
    boolean clickable = true;
    private View bottomDivider;
    private View bottomBar;
    /**
     * Package-visible and only stored here; the handlers built in initViews receive this view, so
     * they can reach these fields.
     */
    ActionCallback buttonListener;
    ListenerTag topListener;
    ListenerMarker leftListener;

    public ButtonView(final Context context)
    {
        super(context);
        this.context = context;
        initViews();
    }

    public ButtonView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ButtonView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews()
    {
        // Inflated with no parent, so the layout_ attributes on the layout's root are ignored and
        // addView gives it LinearLayout defaults.
        rootView = LayoutInflater.from(context).inflate(R.layout.button_view, null);
        this.addView(rootView);
        buttonContainer = (LinearLayout) findViewById(R.id.home_charge_gun_bind_bg);
        button = (Button) rootView.findViewById(R.id.new_button1);
        topText = (TextView) rootView.findViewById(R.id.btn_view_top_text);
        leftText = (TextView) rootView.findViewById(R.id.btn_view_left_text);
        topDivider = rootView.findViewById(R.id.btn_view_top_divide);
        bottomDivider = rootView.findViewById(R.id.btn_view_bottom_divider);
        bottomBar = rootView.findViewById(R.id.divider);
        button.setOnClickListener(new ButtonClickListener(this));
        button.setOnTouchListener(new ButtonTouchColor(this));
        topText.setOnClickListener(new ButtonClickHandler(this));
        leftText.setOnClickListener(new ButtonClickListener2(this));
        // Gives a new view the enabled look of the current skin.
        resetButtonStyle();
    }

    /**
     * Each divider gets half of dp2px(value), using integer division, and bottomBar gets the whole
     * amount. If dp2px(10) returns 25, the dividers get 12 each and bottomBar gets 25.
     */
    public void setMarginTopBottom(int value)
    {
        // These casts assume each child sits directly in a LinearLayout in button_view; otherwise
        // they throw ClassCastException.
        LinearLayout.LayoutParams topDividerParam = (LinearLayout.LayoutParams) topDivider.getLayoutParams();
        topDividerParam.height = DensityUtil.dp2px(value) / 2;
        topDivider.setLayoutParams(topDividerParam);

        LinearLayout.LayoutParams bottomDividerParam = (LinearLayout.LayoutParams) bottomDivider.getLayoutParams();
        bottomDividerParam.height = DensityUtil.dp2px(value) / 2;
        bottomDivider.setLayoutParams(bottomDividerParam);

        LinearLayout.LayoutParams bottomBarParam = (LinearLayout.LayoutParams) bottomBar.getLayoutParams();
        bottomBarParam.height = DensityUtil.dp2px(value);
        bottomBar.setLayoutParams(bottomBarParam);
    }

    public void setText(String str)
    {
        button.setText(str);
    }

    /**
     * The size is in sp, the unit used by TextView.setTextSize(float).
     */
    public void setTextSize(float size)
    {
        button.setTextSize(size);
    }

    public void setVisibleTop(boolean isVisible)
    {
        // GONE rather than INVISIBLE, so the hidden top text also gives up its space.
        if (isVisible)
            topText.setVisibility(View.VISIBLE);
        else
            topText.setVisibility(View.GONE);
    }

    public void setTopText(String str)
    {
        topText.setText(str);
    }

    public void setTopTextSize(float textSize)
    {
        topText.setTextSize(textSize);
    }

    public void setLeftTextSize(float textSize)
    {
        leftText.setTextSize(textSize);
    }

    public void setLeftText(String str)
    {
        leftText.setText(str);
    }

    public void setButtonHeight(int dp)
    {
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) button.getLayoutParams();

        layout.height = DensityUtil.dp2px(dp);

        button.setLayoutParams(layout);
    }

    /**
     * Errors thrown while setting the background are caught and shown as a short toast instead of
     * propagating; the three setters below work the same way.
     */
    public void setBlackgroundColor(int color)
    {
        try
        {
            buttonContainer.setBackgroundColor(color);
        } catch (Exception e)
        {
            DensityUtil.showToast(context, "颜色值不合法", 0);
        }
    }

    public void setBlackgroundResource(int id)
    {
        try
        {
            buttonContainer.setBackgroundResource(id);
        } catch (Exception e)
        {
            DensityUtil.showToast(context, "颜色值不合法", 0);
        }
    }

    public void setButtonBlackgroundColor(int color)
    {
        try
        {
            button.setBackgroundColor(color);
        } catch (Exception e)
        {
            DensityUtil.showToast(context, "颜色值不合法", 0);
        }
    }

    public void setButtonBlackgroundResource(int id)
    {
        try
        {
            button.setBackgroundResource(id);
        } catch (Exception e)
        {
            DensityUtil.showToast(context, "颜色值不合法", 0);
        }
    }

    /**
     * Only skin types 1 and 2 swap the background; for any other value the current background
     * stays and only the text colour changes.
     */
    public void setNoClickButton(boolean isGrayIcon)
    {
        if (isGrayIcon)
        {
            clickable = false;
            switch (AppState.skinType)
            {
                case 1:
                    button.setBackgroundResource(R.drawable.btn_blue_noclick);
                    break;
                case 2:
                    button.setBackgroundResource(R.drawable.btn_blue_dark_noclick);
                    break;
            }
            button.setTextColor(context.getResources().getColor(R.color.text_12));
        } else
        {
            clickable = true;
            resetButtonStyle();
        }
    }

    /**
     * Same flow as setNoClickButton, with a different disabled drawable and text colour; both skin
     * types use the same drawable here.
     */
    public void setNoClickButton2(boolean isGrayIcon)
    {
        if (isGrayIcon)
        {
            clickable = false;
            switch (AppState.skinType)
            {
                case 1:
                    button.setBackgroundResource(R.drawable.btn_disabled_regular_light);
                    break;
                case 2:
                    button.setBackgroundResource(R.drawable.btn_disabled_regular_light);
                    break;
            }
            button.setTextColor(context.getResources().getColor(R.color.text_13));
        } else
        {
            clickable = true;
            resetButtonStyle();
        }
    }

    /**
     * The text colour is always reset to white, while the background changes only for skin type 1
     * or 2.
     */
    private void resetButtonStyle()
    {
        switch (AppState.skinType)
        {
            case 1:
                button.setBackgroundResource(R.drawable.btn_blue_selector1);
                break;
            case 2:
                button.setBackgroundResource(R.drawable.button_bg_dark);
                break;
        }
        button.setTextColor(context.getResources().getColor(R.color.white));
    }

    public void setOnButtonClickListener(ActionCallback listener)
    {
        this.buttonListener = listener;
    }

    public void setOnTopClickListener(ListenerTag listener)
    {
        this.topListener = listener;
    }

    public void setOnLeftClickListener(ListenerMarker listener)
    {
        this.leftListener = listener;
    }
}
