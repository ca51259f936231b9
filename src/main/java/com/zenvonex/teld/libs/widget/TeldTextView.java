/*
 * A plain TextView subclass. Its three constructors only pass their arguments to the matching
 * TextView constructors and add no behavior.
 */
package com.zenvonex.teld.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 项目统一使用的文本控件（布局中按类名引用）
 */
public class TeldTextView extends TextView {

	public TeldTextView(Context context) {
		super(context);
	}

	public TeldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TeldTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
