/*
 * Serializable holder for a fan entry's id, image, nickname, time, follow state and gender, all
 * Strings returned exactly as set. The follow state is a String rather than a boolean, so callers
 * compare its text.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

public class FansListModel implements Serializable {
	/**
	 * Serialized instances stay readable only while this fixed value is unchanged.
	 */
	private static final long serialVersionUID = -1509456819737204847L;

	private String UserId;

	private String FansHeadImg;

	private String FansNickName;

	private String FansConcernTime;
	
	/**
	 * 是否关注当前用户
	 */
	private String IsFollow;
	
	/**
	 * 性别
	 */
	private String Gender;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getFansHeadImg() {
		return FansHeadImg;
	}

	public void setFansHeadImg(String fansHeadImg) {
		FansHeadImg = fansHeadImg;
	}

	public String getFansNickName() {
		return FansNickName;
	}

	public void setFansNickName(String fansNickName) {
		FansNickName = fansNickName;
	}

	public String getFansConcernTime() {
		return FansConcernTime;
	}

	public void setFansConcernTime(String fansConcernTime) {
		FansConcernTime = fansConcernTime;
	}

	public String getIsFollow() {
		return IsFollow;
	}

	public void setIsFollow(String isFollow) {
		IsFollow = isFollow;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

}
