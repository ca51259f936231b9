/*
 * Holds the detail of one personal pile as read back for display: type flags, location, images,
 * terminal state, sharing and price terms, contact, parking, and the audit result. Flags stay text
 * in the forms noted beside them, so callers compare strings rather than booleans. Images come as
 * a list of ImageDataModel, whereas ChargingPileAddModel holds its images as a list of strings. It
 * implements Serializable with a fixed serialVersionUID.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人桩详情：位置、图片、终端状态、共享与价格、联系人、停车信息和审核状态
 */
public class ChargingPileMessageSeeModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Text true/false here, while ChargingAppointmentModel keeps its teldStation as a boolean, so
	 * mapping between the two needs a conversion.
	 */
	private String teldStation;// 是否本平台终端 true/false
	private String isFast;// 是否快充 true/false
	private String isShare;// 是否对外共享 true/false
	/**
	 * Only the two noted codes are described. Any other value is stored and returned unchecked.
	 */
	private String chargePoint;// 电桩型号 01:2011标准 02:2015标准
	private String positionProvince;// 省
	private String positionCity;// 市
	private String positionDistrict;// 区
	private String positionDesc;// 地址
	private String positionOther;// 详细位置
	private String lat;// 纬度
	private String lng;// 经度
	/**
	 * Null until set, and the list given to setStationImg is stored as is. When it is non-null,
	 * Java serialization of this object also needs the list and ImageDataModel to be Serializable.
	 */
	private List<ImageDataModel> stationImg;// 电站图片
	/**
	 * terminalStateCode and terminalStateName are set separately, and nothing here derives the
	 * name from the code.
	 */
	private String terminalStateCode;// 终端状态
	private String terminalStateName;
	private String payType;// 支付方式
	private String priceDesc;// 价格说明
	private String businessTime;// 开放时间
	private String linkManName;// 联系人
	private String linkManTel;// 联系电话
	private String parkNO;// 车位号
	/**
	 * Uses 1/0, not the true/false form of the flags above, so it must be compared against "1" or
	 * "0".
	 */
	private String isParkFree;// 停车是否免费 1/0
	private String parkPriceDesc;// 停车费说明
	/**
	 * The three audit fields are set independently, and no label or remark is derived from the
	 * code.
	 */
	private String auditStateCode;// 审核状态 01:审核中 02:审核通过 03:审核未通过
	private String auditStateName;
	private String auditDesc;// 审核意见

	public String getTeldStation() {
		return teldStation;
	}
	public void setTeldStation(String teldStation) {
		this.teldStation = teldStation;
	}
	public String getIsFast() {
		return isFast;
	}
	public void setIsFast(String isFast) {
		this.isFast = isFast;
	}
	public String getIsShare() {
		return isShare;
	}
	public void setIsShare(String isShare) {
		this.isShare = isShare;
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
	public List<ImageDataModel> getStationImg() {
		return stationImg;
	}
	public void setStationImg(List<ImageDataModel> stationImg) {
		this.stationImg = stationImg;
	}
	public String getTerminalStateCode() {
		return terminalStateCode;
	}
	public void setTerminalStateCode(String terminalStateCode) {
		this.terminalStateCode = terminalStateCode;
	}
	public String getTerminalStateName() {
		return terminalStateName;
	}
	public void setTerminalStateName(String terminalStateName) {
		this.terminalStateName = terminalStateName;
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
	public String getAuditStateCode() {
		return auditStateCode;
	}
	public void setAuditStateCode(String auditStateCode) {
		this.auditStateCode = auditStateCode;
	}
	public String getAuditStateName() {
		return auditStateName;
	}
	public void setAuditStateName(String auditStateName) {
		this.auditStateName = auditStateName;
	}
	public String getAuditDesc() {
		return auditDesc;
	}
	public void setAuditDesc(String auditDesc) {
		this.auditDesc = auditDesc;
	}
}
