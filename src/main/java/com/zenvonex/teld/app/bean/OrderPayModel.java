/*
 * Bundles, for one order, the data needed to pay it together with discount state written back
 * while the user chooses, so one instance carries both. Amounts and flags are Strings for the
 * reader to parse, while the two counters are ints that start at 0. Company-account and
 * third-party-account fields sit side by side, and nothing here decides which one pays. coupon
 * holds one CouponsModel whose own selcet flag marks selection, while couponslist holds UseCoupon
 * entries.
 */
package com.zenvonex.teld.app.bean;

import java.util.List;

/**
 * An order as the payment screen reads it (GetRecordPaymentInfo): station, time, amounts, the
 * accounts that can pay it, and the coupon and card choices made on the screen ("earlier" records
 * which kind, "coupon" or "voucher", was chosen first).
 */
public class OrderPayModel {
	/**
	 * staID, staName and pillCode identify where the order was charged; they are stored as given.
	 */
	private String staID;
	private String staName;
	private String pillCode;
	private String chargeBeginTime;
	private String orderElectricNum;
	/**
	 * orderAllMoney and orderAllDebt are separate texts; no relation between them is checked here.
	 */
	private String orderAllMoney;
	private String orderAllDebt;
	/**
	 * balance, hasCredit and creditAvailableMoney share names with fields of EnterpriseAccount but
	 * are set on this object independently of any such account.
	 */
	private String balance;
	private String hasCredit;
	private String creditAvailableMoney;
	private String companyId;
	private String companyName;
	/**
	 * The third-party account ID and name are stored side by side with no check that they match.
	 */
	private String thirdBalanceAccountID;
	private String thirdBalanceAccountName;
	/**
	 * hasCoupon, hasCards and hasAvailableCards are separate texts; none is derived from another
	 * or from coupon or couponslist.
	 */
	private String hasCoupon;
	private String hasCards;
	private String hasAvailableCards;
	/**
	 * Null until setCoupon is called, so readers must check before using it.
	 */
	private CouponsModel coupon;
	/**
	 * Null until setCouponslist is called; the setter keeps the caller's list, so later changes to
	 * that list show here.
	 */
	private List<UseCoupon> couponslist;
	/**
	 * Any text is accepted; the class does not limit it to coupon or voucher.
	 */
	private String earlier;
	/**
	 * couponToVoucher and voucherToCoupon are plain ints starting at 0; this class does not change
	 * them when earlier or the selections change.
	 */
	private int couponToVoucher;
	private int voucherToCoupon;

	/**
	 * The accessors store and return values unchanged, so null or empty strings reach the payment
	 * screen as they are.
	 */
	public String getStaID() {
		return staID;
	}

	public void setStaID(String staID) {
		this.staID = staID;
	}

	public String getStaName() {
		return staName;
	}

	public void setStaName(String staName) {
		this.staName = staName;
	}

	public String getPillCode() {
		return pillCode;
	}

	public void setPillCode(String pillCode) {
		this.pillCode = pillCode;
	}

	public String getChargeBeginTime() {
		return chargeBeginTime;
	}

	public void setChargeBeginTime(String chargeBeginTime) {
		this.chargeBeginTime = chargeBeginTime;
	}

	public String getOrderElectricNum() {
		return orderElectricNum;
	}

	public void setOrderElectricNum(String orderElectricNum) {
		this.orderElectricNum = orderElectricNum;
	}

	public String getOrderAllMoney() {
		return orderAllMoney;
	}

	public void setOrderAllMoney(String orderAllMoney) {
		this.orderAllMoney = orderAllMoney;
	}

	public String getOrderAllDebt() {
		return orderAllDebt;
	}

	public void setOrderAllDebt(String orderAllDebt) {
		this.orderAllDebt = orderAllDebt;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getHasCredit() {
		return hasCredit;
	}

	public void setHasCredit(String hasCredit) {
		this.hasCredit = hasCredit;
	}

	public String getCreditAvailableMoney() {
		return creditAvailableMoney;
	}

	public void setCreditAvailableMoney(String creditAvailableMoney) {
		this.creditAvailableMoney = creditAvailableMoney;
	}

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

	public String getThirdBalanceAccountID() {
		return thirdBalanceAccountID;
	}

	public void setThirdBalanceAccountID(String thirdBalanceAccountID) {
		this.thirdBalanceAccountID = thirdBalanceAccountID;
	}

	public String getThirdBalanceAccountName() {
		return thirdBalanceAccountName;
	}

	public void setThirdBalanceAccountName(String thirdBalanceAccountName) {
		this.thirdBalanceAccountName = thirdBalanceAccountName;
	}

	public String getHasCoupon() {
		return hasCoupon;
	}

	public void setHasCoupon(String hasCoupon) {
		this.hasCoupon = hasCoupon;
	}

	public String getHasCards() {
		return hasCards;
	}

	public void setHasCards(String hasCards) {
		this.hasCards = hasCards;
	}

	public String getHasAvailableCards() {
		return hasAvailableCards;
	}

	public void setHasAvailableCards(String hasAvailableCards) {
		this.hasAvailableCards = hasAvailableCards;
	}

	public CouponsModel getCoupon() {
		return coupon;
	}

	public void setCoupon(CouponsModel coupon) {
		this.coupon = coupon;
	}

	public List<UseCoupon> getCouponslist() {
		return couponslist;
	}

	public void setCouponslist(List<UseCoupon> couponslist) {
		this.couponslist = couponslist;
	}

	/**
	 * Returns null until setEarlier is called, which is different from either recorded kind.
	 */
	public String getEarlier() {
		return earlier;
	}

	public void setEarlier(String earlier) {
		this.earlier = earlier;
	}

	/**
	 * Returns 0 until setCouponToVoucher is called; 0 is also a value a caller can set on purpose.
	 */
	public int getCouponToVoucher() {
		return couponToVoucher;
	}

	public void setCouponToVoucher(int couponToVoucher) {
		this.couponToVoucher = couponToVoucher;
	}

	public int getVoucherToCoupon() {
		return voucherToCoupon;
	}

	public void setVoucherToCoupon(int voucherToCoupon) {
		this.voucherToCoupon = voucherToCoupon;
	}
}
