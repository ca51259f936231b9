/*
 * Frame that shows one inflated layout of a button with a label. The layout is rebuilt from
 * scratch each time setRoundView is given a background resource and label text. The button's click
 * handler receives this view, so it can reach the callback stored through setOnRoundBtnClicked.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;

/**
 * 说明：由按钮和文字组成的视图
 */
public class ChargingRoundView extends FrameLayout
{

    private Context context;
    ViewCallback onRoundBtnClicked;

    public ViewCallback getOnRoundBtnClicked() {
        return onRoundBtnClicked;
    }

    public void setOnRoundBtnClicked(ViewCallback onRoundBtnClicked) {
        this.onRoundBtnClicked = onRoundBtnClicked;
    }

    public ChargingRoundView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ChargingRoundView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public ChargingRoundView(Context context)
    {
        super(context);
        this.context = context;
    }

    /**
     * Removes earlier children first, so repeated calls replace the round button instead of
     * stacking it. Before the first call the frame is empty.
     */
    public final void setRoundView(final int resId, final String unitText)
    {
        this.removeAllViews();

        View rootView = LayoutInflater.from(context).inflate(R.layout.charging_round_btn, null);
        Button roundBtn = (Button) rootView.findViewById(R.id.charging_round_btn_btn);
        TextView textTv = (TextView) rootView.findViewById(R.id.charging_round_btn_text);
        roundBtn.setOnClickListener(new ChargingRoundViewClickListener(this));
        roundBtn.setBackgroundResource(resId);
        textTv.setText(unitText);

        this.addView(rootView);
        invalidate();
    }
}
