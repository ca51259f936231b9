/*
 * Holds one refund's amount, state, request time and order number, each kept as the text it was
 * set with.
 */
package com.zenvonex.teld.app.bean;

/**
 * 退款详情
 */
public class PayBackInfo {
	private String money;//退款金额
	/**
	 * Kept as a string so codes such as "01" keep their leading zero; parsing to int would turn
	 * "01" into 1 and break any comparison with the listed codes.
	 */
	private String stateCode;//01已提交待审核 02审核通过待到账 03退款成功
	private String refundCreateTime;//申请退款时间
	/**
	 * The spelling "oderCode" is also in the getter and setter names, so renaming the field
	 * changes the accessors that callers use.
	 */
	private String oderCode;//订单号
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getStateCode() {
		return stateCode;
	}
	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}
	public String getRefundCreateTime() {
		return refundCreateTime;
	}
	public void setRefundCreateTime(String refundCreateTime) {
		this.refundCreateTime = refundCreateTime;
	}
	public String getOderCode() {
		return oderCode;
	}
	public void setOderCode(String oderCode) {
		this.oderCode = oderCode;
	}
}
