/* Stand-in for Alipay's com.alipay.sdk.app.PayTask (the served SDK can't be used here; see stubs/README). */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Payment without Alipay: nobody can pay through it, so every order comes back unpaid, as
 * cancelled by the user (6001), unless a test has set another result status for the next payment
 * with setNextResultStatus.
 */
public class PayTask {
	private static String nextResultStatus;

	public PayTask(Activity activity) {
	}

	/** The status (e.g. "9000", paid) that the next pay call answers; for tests only. */
	public static synchronized void setNextResultStatus(String resultStatus) {
		nextResultStatus = resultStatus;
	}

	private static synchronized String takeResultStatus() {
		String status = nextResultStatus != null ? nextResultStatus : "6001";
		nextResultStatus = null;
		return status;
	}

	/** Answers in the SDK's form: resultStatus={..};memo={..};result={..}. */
	public String pay(String orderInfo) {
		String status = takeResultStatus();
		String memo = "6001".equals(status) ? "用户中途取消" : "";
		String result = "9000".equals(status) ? orderInfo : "";
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}
}
