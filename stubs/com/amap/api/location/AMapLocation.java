/* Stand-in for AMap's com.amap.api.location.AMapLocation (AMap is not served; see stubs/README). */
package com.amap.api.location;

/**
 * A position fix with its address. A plain bean (not an android.location.Location), so that the
 * app can store it as JSON and read it back.
 */
public class AMapLocation {
	private String provider;
	private double latitude;
	private double longitude;
	private int errorCode;
	private String province;
	private String city;
	private String cityCode;
	private String district;
	private String street;
	private String streetNum;
	private String address;

	public AMapLocation(String provider) {
		this.provider = provider;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** 0 for a good fix. */
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreetNum() {
		return streetNum;
	}

	public void setStreetNum(String streetNum) {
		this.streetNum = streetNum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
