/*
 * Holds the details of one car as text: frame number, engine number, plate, brand and model names,
 * and the address of the registration picture. It is Serializable so a whole car can be passed
 * between components, and each field has a plain getter and setter with no checks.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 爱车详情
 */
public class MyCarModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vin;// 车架号
	private String engineID;// 发动机号
	private String carLicense;// 车牌号
	private String brandName;// 品牌名称
	private String carTypeName;// 车型名称
	private String credentialsImg;// 行驶证图片

	/**
	 * The accessors store and return values unchanged; nothing here checks the VIN or plate format
	 * or trims whitespace.
	 */
	public String getVin() {
		return vin;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	public String getEngineID() {
		return engineID;
	}
	public void setEngineID(String engineID) {
		this.engineID = engineID;
	}
	public String getCarLicense() {
		return carLicense;
	}
	public void setCarLicense(String carLicense) {
		this.carLicense = carLicense;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getCarTypeName() {
		return carTypeName;
	}
	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}
	public String getCredentialsImg() {
		return credentialsImg;
	}
	public void setCredentialsImg(String credentialsImg) {
		this.credentialsImg = credentialsImg;
	}
}
