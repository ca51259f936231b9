/*
 * Gathers what a user enters to register a personal pile: the terminal serial, pile type flags,
 * location, payment and price, opening hours, contact, parking details, and station images. Every
 * scalar is a String, flags and coordinates included, and starts null. The image list is the one
 * field created at construction, and it has no setter, so it is never null and images go in
 * through the list that getStationImg returns. It implements Serializable with a fixed
 * serialVersionUID.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 绑定个人桩提交的充电桩信息，整体以JSON提交
 */
public class ChargingPileAddModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Nothing here checks that the serial is present or well formed.
	 */
	private String sn;// 终端编号
	private String teldTerminal;// 是否本平台终端
	/**
	 * isShare, isFast and teldTerminal are flags kept as text, so their accepted values are set by
	 * the caller, not enforced here.
	 */
	private String isShare;// 是否对外共享
	private String isFast;// 是否快充
	private String stationName;// 电站名称
	private String positionProvince;// 省
	private String positionCity;// 市
	private String positionDistrict;// 区
	private String positionDesc;// 地址
	private String positionOther;// 详细位置
	/**
	 * lat and lng are text, so their number format is whatever the caller put in.
	 */
	private String lat;// 纬度
	private String lng;// 经度
	private String payType;// 支付方式
	private String chargePoint;// 充电接口标准
	private String priceDesc;// 价格说明
	private String businessTime;// 开放时间
	private String linkManName;// 联系人
	private String linkManTel;// 联系电话
	private String isParkFree;// 停车是否免费
	private String parkNO;// 车位号
	private String parkPriceDesc;// 停车费说明
	/**
	 * Created empty with each instance. Because getStationImg returns this same list, adding to it
	 * changes the object, and it stays an empty list rather than null when no image is added.
	 */
	private List<String> stationImg = new ArrayList<String>();// 电站图片Base64

	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public String getTeldTerminal() {
		return teldTerminal;
	}
	public void setTeldTerminal(String teldTerminal) {
		this.teldTerminal = teldTerminal;
	}
	public String getIsShare() {
		return isShare;
	}
	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}
	public String getIsFast() {
		return isFast;
	}
	public void setIsFast(String isFast) {
		this.isFast = isFast;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public String getPositionProvince() {
		return positionProvince;
	}
	public void setPositionProvince(String positionProvince) {
		this.positionProvince = positionProvince;
	}
	public String getPositionCity() {
		return positionCity;
	}
	public void setPositionCity(String positionCity) {
		this.positionCity = positionCity;
	}
	public String getPositionDistrict() {
		return positionDistrict;
	}
	public void setPositionDistrict(String positionDistrict) {
		this.positionDistrict = positionDistrict;
	}
	public String getPositionDesc() {
		return positionDesc;
	}
	public void setPositionDesc(String positionDesc) {
		this.positionDesc = positionDesc;
	}
	public String getPositionOther() {
		return positionOther;
	}
	public void setPositionOther(String positionOther) {
		this.positionOther = positionOther;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getChargePoint() {
		return chargePoint;
	}
	public void setChargePoint(String chargePoint) {
		this.chargePoint = chargePoint;
	}
	public String getPriceDesc() {
		return priceDesc;
	}
	public void setPriceDesc(String priceDesc) {
		this.priceDesc = priceDesc;
	}
	public String getBusinessTime() {
		return businessTime;
	}
	public void setBusinessTime(String businessTime) {
		this.businessTime = businessTime;
	}
	public String getLinkManName() {
		return linkManName;
	}
	public void setLinkManName(String linkManName) {
		this.linkManName = linkManName;
	}
	public String getLinkManTel() {
		return linkManTel;
	}
	public void setLinkManTel(String linkManTel) {
		this.linkManTel = linkManTel;
	}
	public String getIsParkFree() {
		return isParkFree;
	}
	public void setIsParkFree(String isParkFree) {
		this.isParkFree = isParkFree;
	}
	public String getParkNO() {
		return parkNO;
	}
	public void setParkNO(String parkNO) {
		this.parkNO = parkNO;
	}
	public String getParkPriceDesc() {
		return parkPriceDesc;
	}
	public void setParkPriceDesc(String parkPriceDesc) {
		this.parkPriceDesc = parkPriceDesc;
	}
	/**
	 * Returns the live list, not a copy. Callers add images here because the class has no setter
	 * for this field.
	 */
	public List<String> getStationImg() {
		return stationImg;
	}
}
