/*
 * Holds one car type as a plain mutable bean: id, name, image, brand title, the car's charging
 * capability, and a flag for filtering stations by this type. It implements Serializable with a
 * fixed serialVersionUID.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 车型，searchSelected为是否按此车型筛选电站
 */
public class CarTypeModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String typeId;
	private String typeName;
	private String typeImg;
	private String title;//品牌
	/**
	 * Java serialization of a CarTypeModel also needs CarPowerAsset to be Serializable whenever
	 * this field is non-null.
	 */
	private CarPowerAsset carPowerAsset;//车型的充电能力
	/**
	 * Starts false, so a new instance takes no part in the station filter until
	 * setSearchSelected(true) is called.
	 */
	private boolean searchSelected;
	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public CarPowerAsset getCarPowerAsset() {
		return carPowerAsset;
	}
	public void setCarPowerAsset(CarPowerAsset carPowerAsset) {
		this.carPowerAsset = carPowerAsset;
	}
	public boolean isSearchSelected() {
		return searchSelected;
	}
	public void setSearchSelected(boolean searchSelected) {
		this.searchSelected = searchSelected;
	}
}
