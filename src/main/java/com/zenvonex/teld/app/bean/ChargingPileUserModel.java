/*
 * Holds one user who charges at a personal pile: id, user name, nickname and avatar, all Strings
 * that start null. It implements Serializable with a fixed serialVersionUID.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 个人桩的充电用户
 */
public class ChargingPileUserModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String customerID;// 用户ID
	/**
	 * Kept as plain text, and not checked here to be a phone number.
	 */
	private String userName;// 用户名(手机号)
	private String nickName;// 昵称
	private String headImg;// 头像

	public String getCustomerID() {
		return customerID;
	}
	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
}
