/*
 * A terminal from the user's favorites list. It carries much of the data of TerminalDetialModel
 * plus the station name, so each entry can be shown without loading its station. The fields are
 * strings, and the yes/no fields use "Y" or "N".
 */
package com.zenvonex.teld.app.bean;

/**
 * 我收藏的终端
 */
public class TerminalInfo {
	/**
	 * Holds the terminal code, the value TerminalDetialModel keeps in terminalCode.
	 */
	private String code;//终端编码
	/**
	 * The V3 suffix belongs to these four property names and to their accessors, so keep it when
	 * mapping to or from TerminalDetialModel, whose fields have no suffix.
	 */
	private String terminalNameV3;//终端名称
	private String terminalTypeV3;//终端类型
	private String stateCodeV3;//状态标识
	private String stateNameV3;//状态描述
	private String collected;//是否收藏 Y/N
	/**
	 * The station name is carried here because favorites are listed apart from their stations.
	 */
	private String staName;//电站名称
	/**
	 * carPark matches park in TerminalDetialModel.
	 */
	private String carPark;//车位
	private String chargeInterface;//充电接口
	private String hasLock;//是否有地锁 Y/N
	/**
	 * Phrased in the negative: "Y" means not open to outside users.
	 */
	private String notOpenOutside;//是否不对外开放 Y/N
	/**
	 * "Y" marks fast charging and "N" slow; null is neither.
	 */
	private String isFast;//Y-快充;N-慢充
	/**
	 * Two independent flags; check each one on its own.
	 */
	private String isPersonalTerminal;//是否个人桩
	private String isTeldPersonalTerminal;//是否平台个人桩
	/**
	 * The ID and name of the user currently charging, kept as two separate values.
	 */
	private String chargeUserId;//充电用户id
	private String chargeUserName;//充电用户名
	/**
	 * Rated values as text without units.
	 */
	private String voltage;//额定电压
	private String power;//额定功率
	private String powerAuxiliary;//直流辅助电源
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getTerminalNameV3() {
		return terminalNameV3;
	}
	public void setTerminalNameV3(String terminalNameV3) {
		this.terminalNameV3 = terminalNameV3;
	}
	public String getTerminalTypeV3() {
		return terminalTypeV3;
	}
	public void setTerminalTypeV3(String terminalTypeV3) {
		this.terminalTypeV3 = terminalTypeV3;
	}
	public String getStateCodeV3() {
		return stateCodeV3;
	}
	public void setStateCodeV3(String stateCodeV3) {
		this.stateCodeV3 = stateCodeV3;
	}
	public String getStateNameV3() {
		return stateNameV3;
	}
	public void setStateNameV3(String stateNameV3) {
		this.stateNameV3 = stateNameV3;
	}
	public String getCollected() {
		return collected;
	}
	public void setCollected(String collected) {
		this.collected = collected;
	}
	public String getStaName() {
		return staName;
	}
	public void setStaName(String staName) {
		this.staName = staName;
	}
	public String getCarPark() {
		return carPark;
	}
	public void setCarPark(String carPark) {
		this.carPark = carPark;
	}
	public String getChargeInterface() {
		return chargeInterface;
	}
	public void setChargeInterface(String chargeInterface) {
		this.chargeInterface = chargeInterface;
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
