/*
 * Maps one city to a row of a local xUtils database table keyed by cityCode. It offers the centre
 * coordinates both as stored text and parsed to double. The no-argument constructor leaves every
 * field null. The boolean constructor yields either the filled-in default city or an equally empty
 * object. The parse helpers fall back to 0 on a missing or bad value.
 */
package com.zenvonex.teld.app.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 城市，城市列表缓存在本地数据库，以cityCode为键
 */
@Table(name = "com_zenvonex_teld_app_bean_CityInfo")
public class CityInfo {
	/**
	 * With autoGen = false the database does not assign the key, so cityCode must be set before a
	 * row is saved, and each row needs its own code.
	 */
	@Column(name = "cityCode", isId = true, autoGen = false)
	private String cityCode;
	@Column(name = "cityName")
	private String cityName;
	@Column(name = "provinceName")
	private String provinceName;
	@Column(name = "firstLetter")
	private String firstLetter;//拼音首字母
	/**
	 * Stored as the letters Y or N, not as a boolean column.
	 */
	@Column(name = "hasStation")
	private String hasStation;//是否有电站 Y/N
	@Column(name = "cityLat")
	private String cityLat;//城市中心纬度
	@Column(name = "cityLng")
	private String cityLng;//城市中心经度

	public CityInfo() {
	}

	/**
	 * 无法定位时的默认城市：北京
	 */
	public CityInfo(boolean defaultCity) {
		// When the argument is false, every field stays null, exactly as with the no-argument
		// constructor.
		if (defaultCity) {
			cityCode = "11";
			cityName = "北京";
			provinceName = "北京";
			firstLetter = "B";
			hasStation = "Y";
			cityLat = "39.904989";
			cityLng = "116.405285";
		}
	}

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
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getFirstLetter() {
		return firstLetter;
	}
	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	public String getHasStation() {
		return hasStation;
	}
	public void setHasStation(String hasStation) {
		this.hasStation = hasStation;
	}
	public String getCityLat() {
		return cityLat;
	}
	public void setCityLat(String cityLat) {
		this.cityLat = cityLat;
	}
	/**
	 * 纬度为空或不是数字时为0
	 */
	public double getCityLatD() {
		try {
			// Double.parseDouble throws on null and on non-numeric text, and both are caught here.
			// For example, null gives 0, while "39.904989" gives 39.904989. A real coordinate of 0
			// cannot be told apart from a failed parse.
			return Double.parseDouble(cityLat);
		} catch (Exception e) {
			return 0;
		}
	}
	public String getCityLng() {
		return cityLng;
	}
	public void setCityLng(String cityLng) {
		this.cityLng = cityLng;
	}
	/**
	 * 经度为空或不是数字时为0
	 */
	public double getCityLngD() {
		try {
			// Same fallback as getCityLatD. For the default city, "116.405285" parses to
			// 116.405285, and a null or non-numeric value gives 0.
			return Double.parseDouble(cityLng);
		} catch (Exception e) {
			return 0;
		}
	}
}
