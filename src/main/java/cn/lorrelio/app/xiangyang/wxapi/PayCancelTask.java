/*
 * Runnable posted 300 ms after a cancelled payment (errCode -2) during paying; calls
 * onBackPressed, ignoring any exception.
 */
package cn.lorrelio.app.xiangyang.wxapi;

/**
 * 微信支付取消离开当前页任务
 */
final class PayCancelTask implements Runnable {

	final WXPayEntryActivity activity;

	PayCancelTask(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			this.activity.onBackPressed();
		} catch (Exception localException) {
		}
	}
}
