/*
 * Gathers the editable settings of one approved personal charging pile, tied to it by applyID.
 * Every value is a String, including payment type, times and the 1/0 flags for sharing and free
 * parking, so the receiver gets the text exactly as entered. Each field has a plain getter and
 * setter and nothing else.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 编辑已审核通过的个人桩：共享、价格、开放时间、联系人和停车信息，整体以JSON提交
 */
public class EditBindUserPileModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * applyID is the only field that identifies which pile the edit belongs to; without it the
	 * other values point at no pile.
	 */
	private String applyID;// 申请ID
	private String isShare;// 是否对外共享 1/0
	private String payType;// 支付方式
	private String positionOther;// 详细位置
	private String priceDesc;// 价格说明
	private String businessTime;// 开放时间
	private String linkManName;// 联系人
	private String linkManTel;// 联系电话
	private String parkNO;// 车位号
	private String isParkFree;// 停车是否免费 1/0
	/**
	 * Nothing in this class checks isParkFree against parkPriceDesc or isShare against the pricing
	 * fields; each setter stores its value as given.
	 */
	private String parkPriceDesc;// 停车费说明

	/**
	 * The accessors do no trimming or validation, so null and empty strings pass through unchanged
	 * and reach the receiver as they are.
	 */
	public String getApplyID() {
		return applyID;
	}
	public void setApplyID(String applyID) {
		this.applyID = applyID;
	}
	public String getIsShare() {
		return isShare;
	}
	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getPositionOther() {
		return positionOther;
	}
	public void setPositionOther(String positionOther) {
		this.positionOther = positionOther;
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
