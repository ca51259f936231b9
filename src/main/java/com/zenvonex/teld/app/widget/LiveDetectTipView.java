/*
 * Shows one tip as a blinking icon beside a text line, and lets callers replace the text and
 * optionally the icon.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;

/**
 * An icon and a text line. The icon fades between full and 20% opacity once per second, repeating
 * without end, from construction onward.
 */
public class LiveDetectTipView extends RelativeLayout {
	private ImageView iconView;
	private TextView textView;
	private AlphaAnimation blinkAnimation;
	public LiveDetectTipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public LiveDetectTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LiveDetectTipView(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Inflation must come first so that the two child lookups below find their views.
	 */
	private void initView(Context context) {
		inflate(context, R.layout.live_detect_tip_view, this);
		
		iconView = (ImageView) findViewById(R.id.live_detect_tip_image_view);
		textView = (TextView) findViewById(R.id.live_detect_tip_text_view);
		blinkAnimation = new AlphaAnimation(1.0F, 0.2F);
		blinkAnimation.setDuration(1000L);
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		iconView.startAnimation(blinkAnimation);
	}

	/**
	 * successIcon is a drawable resource id. With 0 the icon is left as it is and only the text
	 * changes.
	 */
	public final void setTip(String tip, int successIcon) {
		if (successIcon != 0) {
			iconView.setImageResource(successIcon);
		}
		
		textView.setText(tip);
	}

}
