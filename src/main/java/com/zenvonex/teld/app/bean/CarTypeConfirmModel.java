package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * A charge order's car-type confirmation ("carTypeConfirm"): whether the car type was confirmed,
 * whether the system confirmed it by itself, and the brand and type names.
 */
public class CarTypeConfirmModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String isConfirmed;
	private String isAutoConfirm;
	private String carBrandName;
	private String carTypeName;

	public String getIsConfirmed() {
		return isConfirmed;
	}

	public void setIsConfirmed(String isConfirmed) {
		this.isConfirmed = isConfirmed;
	}

	public String getIsAutoConfirm() {
		return isAutoConfirm;
	}

	public void setIsAutoConfirm(String isAutoConfirm) {
		this.isAutoConfirm = isAutoConfirm;
	}

	public String getCarBrandName() {
		return carBrandName;
	}

	public void setCarBrandName(String carBrandName) {
		this.carBrandName = carBrandName;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}
}
