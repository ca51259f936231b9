/*
 * One terminal in a station's detail list: code and name, type, connector, parking spot, lock and
 * openness, fast or slow charging, state, favorite flag, the user currently charging,
 * personal-pile flags and rated electrical values. Every field is a String, and the yes/no fields
 * use "Y" or "N", so callers compare with "Y" instead of reading a boolean. TerminalInfo carries
 * much of the same data under other names (code, carPark, terminalNameV3 and so on), so code
 * moving data between the two must map each field by hand.
 */
package com.zenvonex.teld.app.bean;

/**
 * 电站详情页的终端列表项
 */
public class TerminalDetialModel {
	private String terminalCode;//终端编码
	private String terminalName;//终端名称
	private String terminalType;//终端类型
	private String chargeInterface;//充电接口
	private String park;//车位
	/**
	 * hasLock and collected use "Y"/"N" in the usual sense.
	 */
	private String hasLock;//是否有地锁 Y/N
	/**
	 * This flag is phrased in the negative: "Y" means the terminal is not open to outside users,
	 * "N" means it is.
	 */
	private String notOpenOutside;//是否不对外开放 Y/N
	/**
	 * "Y" marks a fast charger and "N" a slow one; any other value, including null, is neither.
	 */
	private String isFast;//Y-快充;N-慢充
	/**
	 * stateCode is meant for logic and stateName for display; they describe the same state and
	 * should be set together.
	 */
	private String stateCode;//状态标识
	private String stateName;//状态描述
	private String collected;//是否收藏 Y/N
	private String chargeUserId;//充电用户id
	private String chargeUserName;//充电用户名
	/**
	 * Two independent flags: a terminal can be marked personal and, separately, a platform
	 * personal pile, so check each one on its own.
	 */
	private String isPersonalTerminal;//是否个人桩
	private String isTeldPersonalTerminal;//是否平台个人桩
	/**
	 * voltage, power and powerAuxiliary are rated values as text with no unit in the field, so the
	 * unit must be known from where the value came.
	 */
	private String voltage;//额定电压
	private String power;//额定功率
	private String powerAuxiliary;//直流辅助电源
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
	public String getTerminalType() {
		return terminalType;
	}
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
	public String getChargeInterface() {
		return chargeInterface;
	}
	public void setChargeInterface(String chargeInterface) {
		this.chargeInterface = chargeInterface;
	}
	public String getPark() {
		return park;
	}
	public void setPark(String park) {
		this.park = park;
	}
	public String getHasLock() {
		return hasLock;
	}
	public void setHasLock(String hasLock) {
		this.hasLock = hasLock;
	}
	public String getNotOpenOutside() {
		return notOpenOutside;
	}
	public void setNotOpenOutside(String notOpenOutside) {
		this.notOpenOutside = notOpenOutside;
	}
	public String getIsFast() {
		return isFast;
	}
	public void setIsFast(String isFast) {
		this.isFast = isFast;
	}
	public String getStateCode() {
		return stateCode;
	}
	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}
	public String getStateName() {
		return stateName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	public String getCollected() {
		return collected;
	}
	public void setCollected(String collected) {
		this.collected = collected;
	}
	public String getChargeUserId() {
		return chargeUserId;
	}
	public void setChargeUserId(String chargeUserId) {
		this.chargeUserId = chargeUserId;
	}
	public String getChargeUserName() {
		return chargeUserName;
	}
	public void setChargeUserName(String chargeUserName) {
		this.chargeUserName = chargeUserName;
	}
	public String getIsPersonalTerminal() {
		return isPersonalTerminal;
	}
	public void setIsPersonalTerminal(String isPersonalTerminal) {
		this.isPersonalTerminal = isPersonalTerminal;
	}
	public String getIsTeldPersonalTerminal() {
		return isTeldPersonalTerminal;
	}
	public void setIsTeldPersonalTerminal(String isTeldPersonalTerminal) {
		this.isTeldPersonalTerminal = isTeldPersonalTerminal;
	}
	public String getVoltage() {
		return voltage;
	}
	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}
	public String getPower() {
		return power;
	}
	public void setPower(String power) {
		this.power = power;
	}
	public String getPowerAuxiliary() {
		return powerAuxiliary;
	}
	public void setPowerAuxiliary(String powerAuxiliary) {
		this.powerAuxiliary = powerAuxiliary;
	}
}
