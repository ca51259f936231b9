/*
 * Runnable posted 300 ms after an unknown error (errCode -5) during paying; calls onBackPressed,
 * ignoring any exception.
 */
package cn.lorrelio.app.xiangyang.wxapi;

/**
 * 微信支付未知错误离开当前页任务
 */
final class PayUnknownErrorTask implements Runnable {
	
	final WXPayEntryActivity activity;

	PayUnknownErrorTask(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			this.activity.onBackPressed();
		} catch (Exception localException) {
		}
	}
}
