/*
 * Carries one charging station's detail as returned data: ratings, terminal counts, location,
 * operator, prices, images, advertisement, tags and several flags. Almost every value is kept as a
 * String exactly as set, with no parsing or checks, so callers must convert counts, coordinates
 * and flags themselves. Only two values get defaults: getScore turns null into "--", and the
 * unknown-terminal count starts as "0". Serializable, so a whole instance can be passed through
 * Java serialization or Android Bundles. The tag list type must stay serializable for that to
 * work.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 场站详情信息
 */
public class PlantStationDetailModel implements Serializable{
	/**
	 * Fixed so that compatible changes to the class keep old serialized data readable; changing it
	 * makes those instances fail to deserialize.
	 */
	private static final long serialVersionUID = -8214284709289511016L;
	/**
	 * 整体综合评分
	 */
	private String score;
	/**
	 * 价格因子评分
	 */
	private String priceScore;
	/**
	 * 服务因子评分
	 */
	private String serviceScore;
	/**
	 * 环境因子评分
	 */
	private String environmentScore;
	/**
	 * 是否有智能锁
	 */
	private String hasLock;
	/**
	 * 场站id
	 */
	private String stationId;
	/**
	 * 场站名字
	 */
	private String stationName;
	/**
	 * 场站类型
	 */
	private String stationType;
	/**
	 * 快充桩总个数
	 */
	private String	fastTerminalNum;
	/**
	 * 慢充桩总个数
	 */
	private String	slowTerminalNum;
	/**
	 * 快充桩空闲个数
	 */
	private String	fastTerminalIdleNum;
	/**
	 * 慢充桩空闲个数
	 */
	private String	slowTerminalIdleNum;
	/**
	 * 是否收藏
	 */
	private String	collected;
	
	
	/**
	 * 默认图片（互联互通的）
	 */
	private String defaultImg;
	
	/**
	 * 图片尺寸(互联互通才用到)
	 */
	private String imageSize;
	
	/**
	 * 广告图片
	 */
	private String advertisementImg;
	
	/**
	 * 广告链接
	 */
	private String advertisementHtml;
	
	/**
	 * 场站地址
	 */
	private String stationAddress;

	/**
	 * 地址说明
	 */
	private String positionDesc;

	/**
	 * 地址上的图片
	 */
	private String[] positionimgs;

	/**
	 * 跟当前位置距离
	 */
	private String distance;

	/**
	 * 经度
	 */
	private String lng;

	/**
	 * 纬度
	 */
	private String lat;

	/**
	 * 运营时间
	 */
	private String businessHours;
    
    /**
     * 运营那方电话
     */
    private String operatorPhone;
    
    /**
     * 运营商名称
     */
    private String operatorName;
    
    /**
     * 停车费
     */
    private String parkFee;
    
    /**
     * 电费价格介绍
     */
    private String priceDesc;
    
    /**
     * 网外充电桩数量
     */
    private String outNetworkTerminalNum;
    
    /**
     * 正在充电中的充电桩
     */
    private String usingTerminalNum;
    
    /**
     * 标签
     */
    private List<TagsModel> tags;
    
    /**
     * 支付方式
     */
    private String payType;
    
    /**
     * 特殊说明
     */
    private String specialDescV3;
    
    /**
     * 是否有个人挂桩
     */
    private String isPersonalTerminal;
    
    /**
     * 是否有自营个人挂桩
     */
    private String isTeldPersonalTerminal;
    
    /**
     * 空闲的未知桩
     */
    private String unKnowTerminalNum = "0";
    
    /**
     * 是否互联互通的场站
     */
    private String isInterconnection;
	
	/**
	 * Returned as set, so it may be null; nothing here checks it.
	 */
	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}


	/**
	 * 整体综合评分(如果为空显示--)
	 */
	public String getScore() {
		// Only null is replaced; an empty string is returned as is rather than "--".
		return score == null ? "--" : score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getPriceScore() {
		return priceScore;
	}

	public void setPriceScore(String priceScore) {
		this.priceScore = priceScore;
	}

	public String getEnvironmentScore() {
		return environmentScore;
	}

	public void setEnvironmentScore(String environmentScore) {
		this.environmentScore = environmentScore;
	}

	/**
	 * 服务因子评分
	 */
	public String getServiceScore() {
		return serviceScore;
	}

	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}

	/**
	 * The flag is text, and this class does not define which values mean yes or no.
	 */
	public String getHasLock() {
		return hasLock;
	}

	public void setHasLock(String hasLock) {
		this.hasLock = hasLock;
	}

	public String getStationType() {
		return stationType;
	}

	public void setStationType(String stationType) {
		this.stationType = stationType;
	}

	/**
	 * 快充桩总个数
	 */
	public String getFastTerminalNum() {
		// The count is text as received; callers parse it, and nothing checks that the idle count
		// stays within the total.
		return fastTerminalNum;
	}

	public void setFastTerminalNum(String fastTerminalNum) {
		this.fastTerminalNum = fastTerminalNum;
	}

	/**
	 * 慢充桩总个数
	 */
	public String getSlowTerminalNum() {
		return slowTerminalNum;
	}

	public void setSlowTerminalNum(String slowTerminalNum) {
		this.slowTerminalNum = slowTerminalNum;
	}

	/**
	 * 快充桩空闲个数
	 */
	public String getFastTerminalIdleNum() {
		return fastTerminalIdleNum;
	}

	public void setFastTerminalIdleNum(String fastTerminalIdleNum) {
		this.fastTerminalIdleNum = fastTerminalIdleNum;
	}

	/**
	 * 慢充桩空闲个数
	 */
	public String getSlowTerminalIdleNum() {
		return slowTerminalIdleNum;
	}

	public void setSlowTerminalIdleNum(String slowTerminalIdleNum) {
		this.slowTerminalIdleNum = slowTerminalIdleNum;
	}

	/**
	 * 是否收藏
	 */
	public String getCollected() {
		// Stored as text with no meaning fixed here; setCollected replaces it only in this object.
		return collected;
	}

	public void setCollected(String collected) {
		this.collected = collected;
	}

    /**
     * 默认图片（互联互通的）
     */
    public String getDefaultImg() {
        return defaultImg;
    }


    public void setDefaultImg(String defaultImg) {
        this.defaultImg = defaultImg;
    }


    /**
     * 图片尺寸(互联互通才用到)
     */
    public String getImageSize() {
        // Returned unparsed; its format is decided by whoever reads it.
        return imageSize;
    }


    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }
	
    /**
	 * 广告图片
	 */
	public String getAdvertisementImg() {
		return advertisementImg;
	}

	public void setAdvertisementImg(String advertisementImg) {
		this.advertisementImg = advertisementImg;
	}

	public String getAdvertisementHtml() {
		return advertisementHtml;
	}

	public void setAdvertisementHtml(String advertisementHtml) {
		this.advertisementHtml = advertisementHtml;
	}

	public String getStationAddress() {
		return stationAddress;
	}

	public void setStationAddress(String stationAddress) {
		this.stationAddress = stationAddress;
	}

	public String getPositionDesc() {
		return positionDesc;
	}

	public void setPositionDesc(String positionDesc) {
		this.positionDesc = positionDesc;
	}

	/**
	 * The array is returned by reference, so changes made by the caller show up in this model.
	 */
	public String[] getPositionimgs() {
		return positionimgs;
	}

	/**
	 * Keeps the caller's array itself; later edits to that array change this model.
	 */
	public void setPositionimgs(String[] positionimgs) {
		this.positionimgs = positionimgs;
	}

	/**
	 * Stored as given and never recomputed from lng and lat here.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Coordinates are strings, so map code must parse them before use.
	 */
	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getBusinessHours() {
		return businessHours;
	}

	public void setBusinessHours(String businessHours) {
		this.businessHours = businessHours;
	}

	/**
	 * 运营那方电话
	 */
	public String getOperatorPhone() {
		return operatorPhone;
	}

	public void setOperatorPhone(String operatorPhone) {
		this.operatorPhone = operatorPhone;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	/**
	 * Fee and price texts are kept as given, for display or parsing elsewhere.
	 */
	public String getParkFee() {
		return parkFee;
	}

	public void setParkFee(String parkFee) {
		this.parkFee = parkFee;
	}

	public String getPriceDesc() {
		return priceDesc;
	}

	public void setPriceDesc(String priceDesc) {
		this.priceDesc = priceDesc;
	}

	/**
	 * Another count kept as text; it is never combined with the fast or slow totals here.
	 */
	public String getOutNetworkTerminalNum() {
		return outNetworkTerminalNum;
	}

	public void setOutNetworkTerminalNum(String outNetworkTerminalNum) {
		this.outNetworkTerminalNum = outNetworkTerminalNum;
	}

	public String getUsingTerminalNum() {
		return usingTerminalNum;
	}

	public void setUsingTerminalNum(String usingTerminalNum) {
		this.usingTerminalNum = usingTerminalNum;
	}

	/**
	 * May be null when never set; the list is shared by reference with the caller.
	 */
	public List<TagsModel> getTags() {
		return tags;
	}

	public void setTags(List<TagsModel> tags) {
		this.tags = tags;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getSpecialDescV3() {
		return specialDescV3;
	}

	public void setSpecialDescV3(String specialDescV3) {
		this.specialDescV3 = specialDescV3;
	}

    /**
     * Flag as text, like the other is-fields, with no meaning fixed here.
     */
    public String getIsPersonalTerminal() {
        return isPersonalTerminal;
    }

    public void setIsPersonalTerminal(String isPersonalTerminal) {
        this.isPersonalTerminal = isPersonalTerminal;
    }

    public String getIsTeldPersonalTerminal() {
        return isTeldPersonalTerminal;
    }

    public void setIsTeldPersonalTerminal(String isTeldPersonalTerminal) {
        this.isTeldPersonalTerminal = isTeldPersonalTerminal;
    }

    /**
     * Returns "0" until a setter call replaces it.
     */
    public String getUnKnowTerminalNum() {
        return unKnowTerminalNum;
    }

    public void setUnKnowTerminalNum(String unKnowTerminalNum) {
        // Accepts null, which replaces the "0" default.
        this.unKnowTerminalNum = unKnowTerminalNum;
    }

    /**
     * Returned as text; the class does not define its true or false values.
     */
    public String getIsInterconnection() {
        return isInterconnection;
    }

    public void setIsInterconnection(String isInterconnection) {
        this.isInterconnection = isInterconnection;
    }
}
