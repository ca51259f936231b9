/*
 * Holds the result of a pay-centre order request as four text fields; respCode must be checked
 * before respValue is used, and extraData is left as raw JSON text for the caller to parse.
 */
package com.zenvonex.teld.app.payweb.utils;

/**
 * 支付中心下单结果：respCode为0时respValue是渠道支付参数，extraData带PayCenterBillID
 */
public class PayConHelper {
	private String respCode;//0为成功
	private String respMsg;//失败原因
	private String respValue;//渠道支付参数
	private String extraData;//附加数据(JSON)
	public String getRespCode() {
		return respCode;
	}
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public String getRespMsg() {
		return respMsg;
	}
	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
	public String getRespValue() {
		return respValue;
	}
	public void setRespValue(String respValue) {
		this.respValue = respValue;
	}
	public String getExtraData() {
		return extraData;
	}
	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}
}
