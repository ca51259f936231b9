/*
 * Holds one company account as text: its identity, balance, the credit (挂账) limits and the counts
 * of usable vouchers and coupons. Every field, money and counts alike, is a String with a plain
 * getter and setter, so any parsing or arithmetic is done by whoever reads the object.
 */
package com.zenvonex.teld.app.bean;

/**
 * 企业账户：余额、挂账额度和可用的代金券、优惠券张数
 */
public class EnterpriseAccount {
	private String companyId;//公司id
	private String companyName;//公司名称
	private String balance;//账户余额
	private String hasCredit;//是否有挂帐额度账户（Y:有，N:没有）
	/**
	 * No relation between creditAllMoney and creditAvailableMoney is enforced here; available can
	 * be set above the total.
	 */
	private String creditAllMoney;//挂账总额度
	private String creditAvailableMoney;//可用的挂账金额
	private String cardNum;//可使用的代金券张数
	private String couponNum;//可使用的优惠券张数
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	/**
	 * Returns the raw text; any value other than Y or N, including null, is passed through as is
	 * and must be handled by the caller.
	 */
	public String getHasCredit() {
		return hasCredit;
	}
	public void setHasCredit(String hasCredit) {
		this.hasCredit = hasCredit;
	}
	public String getCreditAllMoney() {
		return creditAllMoney;
	}
	public void setCreditAllMoney(String creditAllMoney) {
		this.creditAllMoney = creditAllMoney;
	}
	public String getCreditAvailableMoney() {
		return creditAvailableMoney;
	}
	public void setCreditAvailableMoney(String creditAvailableMoney) {
		this.creditAvailableMoney = creditAvailableMoney;
	}
	public String getCardNum() {
		return cardNum;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	public String getCouponNum() {
		return couponNum;
	}
	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
	}
}
