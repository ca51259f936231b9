/*
 * Runnable posted 300 ms after a failed transaction (errCode -3) during paying; calls
 * onBackPressed, ignoring any exception.
 */
package cn.lorrelio.app.xiangyang.wxapi;

/**
 * 微信支付失败离开当前页任务
 */
final class PayFailTask implements Runnable {
	
	final WXPayEntryActivity activity;

	PayFailTask(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			this.activity.onBackPressed();
		} catch (Exception localException) {
		}
	}
}
