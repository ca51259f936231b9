/*
 * Applies a fade level to the comment list's title bar: the Float in msg.obj sets the bar color,
 * the title text color and the divider alpha together.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

final class AlphaColorHandler extends Handler {
	
	final MyCommentListActivity activity;
	
	AlphaColorHandler(MyCommentListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The message must carry a boxed Float; any other object fails this cast, and a null fails
		// the unboxing.
		float alpha = (Float) msg.obj;
		activity.titleBar.setBackgroundColor(MyCommentListActivity.getTitleBarColor(alpha));
		activity.titleText.setTextColor(MyCommentListActivity.getAlphaBlack(alpha));
		activity.titleDivider.setAlpha(alpha);
	}
}
