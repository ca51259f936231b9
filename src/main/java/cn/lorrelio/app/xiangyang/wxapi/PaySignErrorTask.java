/*
 * Runnable posted 300 ms after a signature error (errCode -4) during paying; calls onBackPressed,
 * ignoring any exception.
 */
package cn.lorrelio.app.xiangyang.wxapi;

/**
 * 微信支付签名错误离开当前页任务
 */
final class PaySignErrorTask implements Runnable {
	
	final WXPayEntryActivity activity;

	PaySignErrorTask(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			this.activity.onBackPressed();
		} catch (Exception localException) {
		}
	}
}
