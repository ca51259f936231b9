/*
 * Carries only the ID of one unpaid order.
 */
package com.zenvonex.teld.app.bean;

/**
 * 未支付的订单
 */
public class NoPay {
	private String orderId;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
