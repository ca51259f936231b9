/*
 * Abstract ClickableSpan whose colours follow a pressed flag; subclasses supply onClick, and the
 * touch handler calls setPressed, which takes effect only on the next updateDrawState.
 */
package com.zenvonex.teld.app.helper;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点击的文字段：按下时换文字颜色并加背景色，由LinkTouchMovementMethod设置按下状态
 */
public abstract class TouchableSpan extends ClickableSpan {
	private boolean pressed;
	private final int normalTextColor;
	private final int pressedTextColor;
	private final int pressedBackgroundColor;

	public TouchableSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor) {
		this.normalTextColor = normalTextColor;
		this.pressedTextColor = pressedTextColor;
		this.pressedBackgroundColor = pressedBackgroundColor;
	}

	public void setPressed(boolean isPressed) {
		pressed = isPressed;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(pressed ? pressedTextColor : normalTextColor);
		// A bgColor of 0 draws no background, so releasing the press clears the highlight.
		ds.bgColor = pressed ? pressedBackgroundColor : 0;
		// Turns off the underline that ClickableSpan draws by default.
		ds.setUnderlineText(false);
	}
}
