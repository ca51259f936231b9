/*
 * Serializable bean carrying the bill id, status, timestamp and signature that PayWebActivity
 * serializes to JSON when it reports a payment outcome.
 */
package com.zenvonex.teld.app.payweb.activity;

import java.io.Serializable;

public class PayStatusHelper implements Serializable {
	/**
	 * Static, so fastjson leaves it out of the serialized JSON; it only enters the string that is
	 * hashed.
	 */
	private static final String MD5KEY="YOUR_SIGN_KEY";
	
	private String PayCenterBillID;//PayCenterBillID 支付账单号
	private String Status;//Status 2：充值成功，3：已失败，4：取消支付
	private String Sign;//Sign MD5(PayCenterBillID=xxx&Status=x&Timespan=xxx&key=xxx)
	private String Timespan;//时间戳
	
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getPayCenterBillID() {
		return PayCenterBillID;
	}
	public void setPayCenterBillID(String payCenterBillID) {
		PayCenterBillID = payCenterBillID;
	}
	public String getSign() {
		return Sign;
	}
	public void setSign(String sign) {
		Sign = sign;
	}
	public String getTimespan() {
		return Timespan;
	}
	public void setTimespan(String timespan) {
		Timespan = timespan;
	}
	
	/**
	 * Builds the text to hash for Sign in a fixed order: PayCenterBillID, Status, Timespan, then
	 * key. Set the three fields first, because an unset field is concatenated as the text null.
	 */
	public String updateSignValue(){
		return "PayCenterBillID="+PayCenterBillID+"&Status="+Status+"&Timespan="+Timespan+"&key="+MD5KEY;
	}

}
