/*
 * Runnable posted 300 ms after a successful payment (errCode 0) during paying; calls
 * onBackPressed, ignoring any exception.
 */
package cn.lorrelio.app.xiangyang.wxapi;

/**
 * 微信支付成功离开当前页任务
 */
final class PaySuccessTask implements Runnable {
	
	final WXPayEntryActivity activity;

	PaySuccessTask(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			this.activity.onBackPressed();
		} catch (Exception localException) {
		}
	}
}
