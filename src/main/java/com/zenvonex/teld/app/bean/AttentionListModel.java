/*
 * Serializable bean of five String fields, each with a getter and setter that assign the
 * capitalized field directly, with no checks.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * One followed user. IsFollow is a String: "1" when the signed-in user follows this user.
 */
public class AttentionListModel implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized instances readable while the class stays
	 * compatible; changing it makes older serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -4237406018953320418L;

	private String UserId;

	private String HeadImg;

	private String NickName;

	/**
	 * 是否已关注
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

	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	/**
	 * Returns the stored string unchanged, so it is null when never set and must be compared as
	 * text, e.g. "1".equals(getIsFollow()).
	 */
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
