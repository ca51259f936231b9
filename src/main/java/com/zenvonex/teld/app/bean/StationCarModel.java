/*
 * A car type that can charge at a station, with its ID, name, image, brand and a flag for whether
 * it is one of the user's own cars.
 */
package com.zenvonex.teld.app.bean;

/**
 * 电站适配的车型
 */
public class StationCarModel {
	private String typeID;//车型id
	private String typeName;
	private String typeImg;//车型图片
	private String brandName;
	/**
	 * isMyCar is the text "true" or "false", not a boolean; Boolean.parseBoolean reads null or any
	 * other text as false.
	 */
	private String isMyCar;//是否我的爱车 true/false
	public String getTypeID() {
		return typeID;
	}
	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getTypeImg() {
		return typeImg;
	}
	public void setTypeImg(String typeImg) {
		this.typeImg = typeImg;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getIsMyCar() {
		return isMyCar;
	}
	public void setIsMyCar(String isMyCar) {
		this.isMyCar = isMyCar;
	}
}
