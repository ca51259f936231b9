/*
 * Runnable posted 300 ms after an unhandled result errCode during paying; calls onBackPressed,
 * ignoring any exception.
 */
package cn.lorrelio.app.xiangyang.wxapi;

/**
 * 微信支付默认状态离开当前页任务
 */
final class PayDefaultTask implements Runnable {
	
	final WXPayEntryActivity activity;

	PayDefaultTask(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			this.activity.onBackPressed();
		} catch (Exception localException) {
		}
	}
}
