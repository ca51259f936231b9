/*
 * Runnable posted 300 ms after a failure toast when no payment is in progress; calls
 * onBackPressed, ignoring exceptions.
 */
package cn.lorrelio.app.xiangyang.wxapi;

/**
 * 微信支付失败 -->退出当前页
 */
final class PayFailExitTask implements Runnable {
	
	final WXPayEntryActivity activity;

	PayFailExitTask(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			activity.onBackPressed();
		} catch (Exception localException) {
		}
	}
}
