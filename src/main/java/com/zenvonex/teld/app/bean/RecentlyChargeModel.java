/*
 * One recent charge at a station: who charged, when, on which pile and with which car type. It
 * implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class's shape, and adding or changing a field makes older serialized copies unreadable.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 电站最近的充电记录
 */
public class RecentlyChargeModel implements Serializable {
	private String userNickName;
	private String chargeTime;
	private String pileName;
	private String carTypeName;
	/**
	 * A primitive boolean, so it is false until set; the getter is named isHasCertificate by the
	 * bean rule for boolean getters.
	 */
	private boolean hasCertificate;//车型是否认证
	public String getUserNickName() {
		return userNickName;
	}
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}
	public String getChargeTime() {
		return chargeTime;
	}
	public void setChargeTime(String chargeTime) {
		this.chargeTime = chargeTime;
	}
	public String getPileName() {
		return pileName;
	}
	public void setPileName(String pileName) {
		this.pileName = pileName;
	}
	public String getCarTypeName() {
		return carTypeName;
	}
	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}
	public boolean isHasCertificate() {
		return hasCertificate;
	}
	public void setHasCertificate(boolean hasCertificate) {
		this.hasCertificate = hasCertificate;
	}
}
