/*
 * Holds one start/end pair of a charge period as raw strings. No parsing and no check of the
 * stated format happen here.
 */
package com.zenvonex.teld.app.bean;

/**
 * 充电明细中的一段充电时间（"timeCharge"）：开始、结束时间，格式yyyy-MM-dd HH:mm:ss；
 * 结束时间为空串表示仍在充电
 */
public class ChargeDetialTimeChargeModel {
	private String startTime;
	private String endTime;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
