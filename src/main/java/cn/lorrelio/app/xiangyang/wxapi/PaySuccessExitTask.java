/*
 * Runnable posted 300 ms after success when no payment is in progress and the refresh flag is set;
 * calls onBackPressed.
 */
package cn.lorrelio.app.xiangyang.wxapi;

/**
 * 微信支付成功 -->退出当前页
 */
final class PaySuccessExitTask implements Runnable {
	
	final WXPayEntryActivity activity;

	PaySuccessExitTask(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			activity.onBackPressed();
		} catch (Exception localException) {
		}
	}
}
