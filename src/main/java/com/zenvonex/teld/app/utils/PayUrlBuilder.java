/*
 * Builds fixed-host web page URLs for recharge, deposit and power-curve pages by plain string
 * concatenation.
 */
package com.zenvonex.teld.app.utils;

import java.util.regex.Pattern;

public final class PayUrlBuilder {
	
	/**
	 * 创建充值链接
	 */
	public static String buildRechargeUrl(String replacePay, String lastChannel, int skin) {
		// Parameter values are inserted without URL encoding. The v parameter takes the current
		// time in milliseconds, so each call yields a different URL.
		return "https://cv.chargeapp.example/" + "Recharge/RechargeViewChangCheng?" +
				"replacePay=" + replacePay +
				"&lastChannel=" + lastChannel +
				"&noWeixin=" +
				"&skin=" + skin +
				"&payCenterAppID=" + "YOUR_PAY_CENTER_APP_ID" +
				"&paySystem=Android" +
				"&v=" + System.currentTimeMillis() +
				"&TELDAppID=YOUR_APP_ID" +
				"&payChannel=ALI";
	}

	/**
	 * 创建充值保证金链接
	 */
	public static String buildDepositUrl(String lastChannel, int skin, String payChannel) {
		return "https://cv.chargeapp.example/" + "Recharge/RechargeDeposit?" +
				"payChannel=" + payChannel +
				"&skin=" + skin +
				"&lastChannel=" + lastChannel +
				"&v=" + System.currentTimeMillis();
	}

	/**
	 * 创建曲线链接
	 */
	public static String buildPowerCurveUrl(String curveType, String startTime, String endTime) {
		String curveUrl = "https://cv.chargeapp.example/" + "Content/html/PowerCurve.html?" +
				"SID=BDP-CMOLAP-ECPT-GetCMBillDataByBillID" +
				"&billID=" + curveType +
				"&startTime=" + startTime +
				"&endTime=" + endTime;

		// Only spaces and apostrophes are escaped; other reserved characters in the times or bill
		// ID pass through unchanged.
		curveUrl = curveUrl.replaceAll(" ", "%20").replaceAll("'", "%27");

		// Removes any newline characters left in the URL.
		return Pattern.compile("\n").matcher(curveUrl).replaceAll("");
	}
	
}
