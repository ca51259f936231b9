/*
 * Bean mapped by xUtils to a local table: the seven @Column fields are stored, while message,
 * textColor, myCar and otherCarModel live only in memory. carType is JSON text, so reading its car
 * types needs a separate parse step.
 */
package com.zenvonex.teld.app.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 车型库品牌，品牌列表缓存在本地数据库；carType为该品牌下车型列表(CarTypeModel)的JSON
 */
@Table(name = "com_zenvonex_teld_app_bean_CarTypeDataModel")
public class CarTypeDataModel {
	/**
	 * id has no getter or setter, so only the database library, through the annotation, reads or
	 * writes it as the primary key.
	 */
	@Column(name = "id", isId = true)
	private int id;
	@Column(name = "brandId")
	private String brandId;// 品牌ID
	@Column(name = "brandName")
	private String brandName;// 品牌名称
	@Column(name = "brandImg")
	private String brandImg;// 品牌图片
	@Column(name = "firstLetter")
	private String firstLetter;// 拼音首字母
	@Column(name = "title")
	private String title;// 分组标题
	/**
	 * carType is one text column; nothing here parses or checks the JSON, so a malformed string is
	 * only found by the caller.
	 */
	@Column(name = "carType")
	private String carType;// 车型列表
	private String message;// 提示信息
	/**
	 * Only 1 and 2 carry meaning; 0, the int default when never set, matches neither.
	 */
	private int textColor;// 1支持 2不支持
	private boolean myCar;// 是否我的爱车
	private boolean otherCarModel;// 是否临时车型

	public String getBrandId() {
		return brandId;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getBrandImg() {
		return brandImg;
	}
	public void setBrandImg(String brandImg) {
		this.brandImg = brandImg;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getTextColor() {
		return textColor;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	/**
	 * isMyCar and isOtherCarModel are separate flags; nothing here stops both from being true.
	 */
	public boolean isMyCar() {
		return myCar;
	}
	public void setMyCar(boolean myCar) {
		this.myCar = myCar;
	}
	public boolean isOtherCarModel() {
		return otherCarModel;
	}
	public void setOtherCarModel(boolean otherCarModel) {
		this.otherCarModel = otherCarModel;
	}
}
