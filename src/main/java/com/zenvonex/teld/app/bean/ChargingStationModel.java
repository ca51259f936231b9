/*
 * Gathers station location, terminal (charging post) details and live charging figures into one
 * bean whose fields are all set through setters. Most getters return the stored string. Several
 * turn missing or raw server values into display text: the parking space, remaining time and SOC
 * fall back to placeholder strings, coordinates and the data center location fall back to "", and
 * the hang-order flag becomes a boolean. Figures such as voltage, galvanic and power stay as
 * unparsed strings.
 */
package com.zenvonex.teld.app.bean;

import android.text.TextUtils;

import java.util.List;

public class ChargingStationModel {
	// 充电站
	private String lng;
	private String lat;
	private String stationName;
	// 充电桩
	private String terminalCode;
	private String terminalName;
	private String parkCar;
	private String terminalStateCode;
	private String terminalStateName;
	// 充电信息
	private String chargeId;
	private String chargeTypeCode;
	private String chargeTypeName;
	private String chargeElectric;
	private String electricNum;
	private String chargingLastTime;
	private String chargeTime;
	private String electricMoney;
	private String serviceMoney;
	private String voltage;
	private String galvanic;
	private String power;
	private List<String> timeRange;
	private String soc;
	private String isGetSoc;
	/**
	 * Defaults to "false", so isHangOrder reports false until a setter supplies another value.
	 */
	private String isHangOrder = "false";
	private String dataCenterLocation;
	private String startTime;

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	public String getTerminalName() {
		return terminalName;
	}

	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}

	public String getParkCar() {
		// Both an empty value and the literal "无" are replaced by the fixed label "无车位号", so the
		// caller always gets displayable text.
		return (TextUtils.isEmpty(parkCar) || TextUtils.equals("无", parkCar)) ? "无车位号"
				: parkCar;
	}

	public void setParkCar(String parkCar) {
		this.parkCar = parkCar;
	}

	public String getTerminalStateCode() {
		return terminalStateCode;
	}

	public void setTerminalStateCode(String terminalStateCode) {
		this.terminalStateCode = terminalStateCode;
	}

	public String getTerminalStateName() {
		return terminalStateName;
	}

	public void setTerminalStateName(String terminalStateName) {
		this.terminalStateName = terminalStateName;
	}

	public String getChargeTypeCode() {
		return chargeTypeCode;
	}

	public void setChargeTypeCode(String chargeTypeCode) {
		this.chargeTypeCode = chargeTypeCode;
	}

	public String getChargeTypeName() {
		return chargeTypeName;
	}

	public void setChargeTypeName(String chargeTypeName) {
		this.chargeTypeName = chargeTypeName;
	}

	public String getChargeElectric() {
		return chargeElectric;
	}

	public void setChargeElectric(String chargeElectric) {
		this.chargeElectric = chargeElectric;
	}

	public String getChargeTime() {
		return chargeTime;
	}

	public void setChargeTime(String chargeTime) {
		this.chargeTime = chargeTime;
	}

	public String getElectricMoney() {
		return electricMoney;
	}

	public void setElectricMoney(String electricMoney) {
		this.electricMoney = electricMoney;
	}

	public String getServiceMoney() {
		return serviceMoney;
	}

	public void setServiceMoney(String serviceMoney) {
		this.serviceMoney = serviceMoney;
	}

	public String getVoltage() {
		return voltage;
	}

	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}

	public String getGalvanic() {
		return galvanic;
	}

	public void setGalvanic(String galvanic) {
		this.galvanic = galvanic;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public List<String> getTimeRange() {
		return timeRange;
	}

	public void setTimeRange(List<String> timeRange) {
		this.timeRange = timeRange;
	}

	public String getChargeId() {
		return chargeId;
	}

	public void setChargeId(String chargeId) {
		this.chargeId = chargeId;
	}

	public String getElectricNum() {
		return electricNum;
	}

	public void setElectricNum(String electricNum) {
		this.electricNum = electricNum;
	}

	public String getChargingLastTime() {

		// Null or empty yields the placeholder "--小时--分", in the same hours-and-minutes layout as
		// real values.
		if (TextUtils.isEmpty(chargingLastTime)) {
			return "--小时--分";
		} else {
			// Every colon becomes "小时" and "分" is appended, so "2:30" turns into "2小时30分".
			return chargingLastTime.replace(":", "小时") + "分";
		}

	}

	public void setChargingLastTime(String chargingLastTime) {
		this.chargingLastTime = chargingLastTime;
	}

	public int getSoc() {
		// Parses the stored SOC as an int; null, empty or non-integer text such as "85.5" returns
		// 0, which cannot be told apart from a real 0.
		int result = 0;
		try {
			result = Integer.parseInt(soc);
		} catch (Exception e) {
		}
		return result;
	}

	public String getSoc2() {
		// Text form of the SOC for display: null or empty shows "--" rather than the 0 that getSoc
		// would give.
		return TextUtils.isEmpty(soc) ? "--" : soc;
	}

	public void setSoc(String soc) {
		this.soc = soc;
	}

	public String getIsGetSoc() {
		return isGetSoc;
	}

	public void setIsGetSoc(String isGetSoc) {
		this.isGetSoc = isGetSoc;
	}

	public boolean isHangOrder() {
		// The check ignores case: "true" and "TRUE" give true, while null, empty or any other text
		// gives false.
		return !TextUtils.isEmpty(isHangOrder)
				&& TextUtils.equals(isHangOrder.toLowerCase(), "true");
	}

	public void setIsHangOrder(String isHangOrder) {
		this.isHangOrder = isHangOrder;
	}

	public String getDataCenterLocation() {
		// Null or empty becomes ""; anything else is upper-cased, so "sh" and "SH" come back
		// equal.
		return TextUtils.isEmpty(dataCenterLocation) ? "" : dataCenterLocation
				.toUpperCase();
	}

	public void setDataCenterLocation(String dataCenterLocation) {
		this.dataCenterLocation = dataCenterLocation;
	}

	public String getLng() {
		// Null or empty becomes "" so callers can concatenate or parse without a null check;
		// getLat follows the same rule.
		return TextUtils.isEmpty(lng) ? "" : lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return TextUtils.isEmpty(lat) ? "" : lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
