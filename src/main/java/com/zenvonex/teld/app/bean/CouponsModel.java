/*
 * Carries one coupon as text (id, discount amount, scope of use) plus a selection flag, and is
 * Serializable so it can be passed whole between components.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 优惠劵：selcet为用户是否选中
 */
public class CouponsModel implements Serializable {
	/**
	 * Fixed at 1L; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String id;//优惠劵ID
	private String discount;//抵扣金额
	private String applyTo;//适用范围
	private boolean selcet;//是否选中
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getApplyTo() {
		return applyTo;
	}
	public void setApplyTo(String applyTo) {
		this.applyTo = applyTo;
	}
	/**
	 * getSelcet and isSelcet both return the same selcet field, so the selection reads the same
	 * through either getter style.
	 */
	public boolean getSelcet() {
		return selcet;
	}
	public boolean isSelcet() {
		return selcet;
	}
	public void setSelcet(boolean selcet) {
		this.selcet = selcet;
	}
}
