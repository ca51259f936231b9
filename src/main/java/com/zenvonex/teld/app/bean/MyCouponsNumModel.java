/*
 * Holds the number of coupons in each state (usable, used, expired) as three strings.
 */
package com.zenvonex.teld.app.bean;

/**
 * 各状态优惠券数量
 */
public class MyCouponsNumModel {
	private String availableNum;//可使用
	private String usedNum;//已使用
	private String outOfDateNum;//已过期
	/**
	 * The counts are text, so a caller needing arithmetic must parse them, and a missing value is
	 * null rather than 0.
	 */
	public String getAvailableNum() {
		return availableNum;
	}
	public void setAvailableNum(String availableNum) {
		this.availableNum = availableNum;
	}
	public String getUsedNum() {
		return usedNum;
	}
	public void setUsedNum(String usedNum) {
		this.usedNum = usedNum;
	}
	public String getOutOfDateNum() {
		return outOfDateNum;
	}
	public void setOutOfDateNum(String outOfDateNum) {
		this.outOfDateNum = outOfDateNum;
	}
}
