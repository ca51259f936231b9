/*
 * Plain bean with four String fields and their getters and setters; unlike several beans nearby,
 * it is not Serializable.
 */
package com.zenvonex.teld.app.bean;

/**
 * One car model guessed for a charge order, with the guess's accuracy rate, e.g. "90%".
 */
public class CarSpeculateModel {
	private String carBrandlName;
	/**
	 * carModelID and carModelName are set independently; nothing here checks that they belong
	 * together.
	 */
	private String carModelID;
	private String carModelName;
	/**
	 * accuracyRate is text, so a value like "90%" needs its percent sign removed before any
	 * numeric comparison.
	 */
	private String accuracyRate;

	public String getCarBrandlName() {
		return carBrandlName;
	}

	public void setCarBrandlName(String carBrandlName) {
		this.carBrandlName = carBrandlName;
	}

	public String getCarModelID() {
		return carModelID;
	}

	public void setCarModelID(String carModelID) {
		this.carModelID = carModelID;
	}

	public String getCarModelName() {
		return carModelName;
	}

	public void setCarModelName(String carModelName) {
		this.carModelName = carModelName;
	}

	public String getAccuracyRate() {
		return accuracyRate;
	}

	public void setAccuracyRate(String accuracyRate) {
		this.accuracyRate = accuracyRate;
	}
}
