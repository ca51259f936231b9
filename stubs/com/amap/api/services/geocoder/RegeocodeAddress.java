/* Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeAddress (AMap is not served; see stubs/README). */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private final String province;
	private final String city;
	private final String district;
	private final StreetNumber streetNumber;

	RegeocodeAddress(String province, String city, String district, StreetNumber streetNumber) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.streetNumber = streetNumber;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public StreetNumber getStreetNumber() {
		return streetNumber;
	}

	/** The whole address: province (unless it is the city), city, district, street and number. */
	public String getFormatAddress() {
		return (province.equals(city) ? "" : province) + city + district + streetNumber.getStreet() + streetNumber.getNumber();
	}
}
