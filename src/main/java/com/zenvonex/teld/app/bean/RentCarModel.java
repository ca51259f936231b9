/*
 * xUtils database entity for one rental city: @Table fixes the table name and each @Column maps a
 * field to a column of the same name.
 */
package com.zenvonex.teld.app.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 租车城市，缓存在本地数据库，以cityCode为键
 */
@Table(name = "com_zenvonex_teld_app_bean_RentCarModel")
public class RentCarModel {
	/**
	 * cityCode is the primary key with autoGen false, so it must be set before saving; two cities
	 * with the same code collide on that key.
	 */
	@Column(name = "cityCode", isId = true, autoGen = false)
	private String cityCode;
	@Column(name = "cityName")
	private String cityName;
	/**
	 * Renaming a column name here changes the table layout, so rows already stored under the old
	 * name are not read into this field.
	 */
	@Column(name = "firstLetter")
	private String firstLetter;//拼音首字母

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
}
