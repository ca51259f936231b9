/*
 * Click listener that forwards a view click to the payment activity's onBackPressed, so the back
 * button leaves the page.
 */
package cn.lorrelio.app.xiangyang.wxapi;

import android.view.View;

/** 返回按钮点击事件 */
final class BackClickListener implements View.OnClickListener {
	
	final WXPayEntryActivity activity;

	BackClickListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view){
		this.activity.onBackPressed();
	}
}
