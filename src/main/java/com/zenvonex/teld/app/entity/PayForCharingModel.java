/*
 * Carries one payment request for a charge order, filled through setters and read back through
 * getters with no checks or defaults. Every field is text except cardIds; useCredit and useBalance
 * are text flags rather than booleans, and each deduction amount is a money string taken as
 * quoted, never computed here.
 */
package com.zenvonex.teld.app.entity;

/**
 * JSON body of the order payment (PayForChargingBill): the order, the chosen cards and coupon, whether
 * balance and credit are used, and the deductions and verify code of the last amount quote.
 */
public class PayForCharingModel {
	private String orderId;
	/**
	 * The setter stores the caller's array and the getter returns it, so later changes to that
	 * array reach the request.
	 */
	private String[] cardIds;
	private String couponId;
	private String useCredit;
	private String useBalance;
	/**
	 * The five deduction fields are separate amounts per funding source; nothing here checks that
	 * they add up to the order total.
	 */
	private String couponDeductionMoney;
	private String cardDeductionMoney;
	private String balanceDeductionMoney;
	private String creditDeductionMoney;
	private String thirdDeductionMoney;
	/**
	 * Held as given; this class does not check it against the amounts.
	 */
	private String verifyCode;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String[] getCardIds() {
		return cardIds;
	}

	public void setCardIds(String[] cardIds) {
		this.cardIds = cardIds;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getUseCredit() {
		return useCredit;
	}

	public void setUseCredit(String useCredit) {
		this.useCredit = useCredit;
	}

	public String getUseBalance() {
		return useBalance;
	}

	public void setUseBalance(String useBalance) {
		this.useBalance = useBalance;
	}

	public String getCouponDeductionMoney() {
		return couponDeductionMoney;
	}

	public void setCouponDeductionMoney(String couponDeductionMoney) {
		this.couponDeductionMoney = couponDeductionMoney;
	}

	public String getCardDeductionMoney() {
		return cardDeductionMoney;
	}

	public void setCardDeductionMoney(String cardDeductionMoney) {
		this.cardDeductionMoney = cardDeductionMoney;
	}

	public String getBalanceDeductionMoney() {
		return balanceDeductionMoney;
	}

	public void setBalanceDeductionMoney(String balanceDeductionMoney) {
		this.balanceDeductionMoney = balanceDeductionMoney;
	}

	public String getCreditDeductionMoney() {
		return creditDeductionMoney;
	}

	public void setCreditDeductionMoney(String creditDeductionMoney) {
		this.creditDeductionMoney = creditDeductionMoney;
	}

	public String getThirdDeductionMoney() {
		return thirdDeductionMoney;
	}

	public void setThirdDeductionMoney(String thirdDeductionMoney) {
		this.thirdDeductionMoney = thirdDeductionMoney;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
