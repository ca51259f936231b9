/*
 * Carries every editable item of a personal pile application for resubmission: station name,
 * location and coordinates, pricing and payment, opening hours, contact and parking. It is filled
 * through its setters and then handed on as one object, and Serializable lets it be passed whole.
 * Every value is a String, including the yes/no flags, which use the text "1" or "0" instead of a
 * boolean.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 修改审核未通过的个人桩后重新提交的全部信息，整体以JSON提交
 */
public class PileAllMessageModifyModel implements Serializable {
	/**
	 * Fixed serialVersionUID keeps serialized copies readable as long as no field is removed or
	 * retyped.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * applyID links this data to the existing application being resubmitted, so it must be set
	 * along with the changed fields.
	 */
	private String applyID;// 申请ID
	private String stationName;// 电站名称
	/**
	 * isShare, isFast and isParkFree hold "1" or "0" as text; a field never set stays null, which
	 * is neither value.
	 */
	private String isShare;// 是否对外共享 1/0
	private String isFast;// 是否快充 1/0
	/**
	 * Kept as a string so the codes "01" and "02" keep their leading zero.
	 */
	private String chargePoint;// 电桩型号 01:2011标准 02:2015标准
	private String positionProvince;// 省
	private String positionCity;// 市
	private String positionDistrict;// 区
	private String positionDesc;// 地址
	private String positionOther;// 详细位置
	/**
	 * lat and lng are text whose meaning depends on coordinateType, so the three should be set
	 * together; the same numbers read in a different coordinate system point to a different place.
	 */
	private String lat;// 纬度
	private String lng;// 经度
	private String coordinateType;// 坐标系
	private String payType;// 支付方式
	private String priceDesc;// 价格说明
	private String businessTime;// 开放时间
	private String linkManName;// 联系人
	private String linkManTel;// 联系电话
	private String parkNO;// 车位号
	private String isParkFree;// 停车是否免费 1/0
	private String parkPriceDesc;// 停车费说明

	public String getApplyID() {
		return applyID;
	}
	public void setApplyID(String applyID) {
		this.applyID = applyID;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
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
	public String getChargePoint() {
		return chargePoint;
	}
	public void setChargePoint(String chargePoint) {
		this.chargePoint = chargePoint;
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
	public String getCoordinateType() {
		return coordinateType;
	}
	public void setCoordinateType(String coordinateType) {
		this.coordinateType = coordinateType;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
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
	public String getParkNO() {
		return parkNO;
	}
	public void setParkNO(String parkNO) {
		this.parkNO = parkNO;
	}
	public String getIsParkFree() {
		return isParkFree;
	}
	public void setIsParkFree(String isParkFree) {
		this.isParkFree = isParkFree;
	}
	public String getParkPriceDesc() {
		return parkPriceDesc;
	}
	public void setParkPriceDesc(String parkPriceDesc) {
		this.parkPriceDesc = parkPriceDesc;
	}
}
