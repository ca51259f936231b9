/*
 * Serializable bean for a car type's charging ability: two code strings plus a list of
 * StationChargeTypeHelper entries, each with a getter and setter.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车型的充电能力：辅助电源、电压和可用的充电方式
 */
public class CarPowerAsset implements Serializable {
	/**
	 * serialVersionUID is fixed at 1L; keep it across compatible field changes so serialized
	 * instances still read back.
	 */
	private static final long serialVersionUID = 1L;
	private String carTypeID;
	private String powerAuxiliaryCode;//辅助电源
	private String voltageCode;//电压
	/**
	 * The list is stored by reference, so getChargeType returns the caller's own list, changes to
	 * it show here, and it is null when never set.
	 */
	private List<StationChargeTypeHelper> chargeType;//充电方式
	public String getCarTypeID() {
		return carTypeID;
	}
	public void setCarTypeID(String carTypeID) {
		this.carTypeID = carTypeID;
	}
	public String getPowerAuxiliaryCode() {
		return powerAuxiliaryCode;
	}
	public void setPowerAuxiliaryCode(String powerAuxiliaryCode) {
		this.powerAuxiliaryCode = powerAuxiliaryCode;
	}
	public String getVoltageCode() {
		return voltageCode;
	}
	public void setVoltageCode(String voltageCode) {
		this.voltageCode = voltageCode;
	}
	public List<StationChargeTypeHelper> getChargeType() {
		return chargeType;
	}
	public void setChargeType(List<StationChargeTypeHelper> chargeType) {
		this.chargeType = chargeType;
	}
}
