/*
 * Holds today's figures for the user's car: energy used, distance driven, state of charge, status
 * and time left to a full charge, all kept as text exactly as set, with no parsing or units.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 爱车今日数据
 */
public class TodayMessageModel implements Serializable {
	/**
	 * Fixed version ID for Java serialization; changing the fields without care can break reading
	 * copies serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String powerAll;// 今日电耗
	private String distanceAll;// 今日里程
	private String soc;// 电量
	private String carStatus;// 车辆状态
	private String chargeSurplusTime;// 预计充满剩余时间

	public String getPowerAll() {
		return powerAll;
	}
	public void setPowerAll(String powerAll) {
		this.powerAll = powerAll;
	}
	public String getDistanceAll() {
		return distanceAll;
	}
	public void setDistanceAll(String distanceAll) {
		this.distanceAll = distanceAll;
	}
	public String getSoc() {
		return soc;
	}
	public void setSoc(String soc) {
		this.soc = soc;
	}
	public String getCarStatus() {
		return carStatus;
	}
	public void setCarStatus(String carStatus) {
		this.carStatus = carStatus;
	}
	public String getChargeSurplusTime() {
		return chargeSurplusTime;
	}
	public void setChargeSurplusTime(String chargeSurplusTime) {
		this.chargeSurplusTime = chargeSurplusTime;
	}
}
