/*
 * Holds a chat user's head image, nickname, USERID and gender as plain strings, each returned
 * exactly as set, including null; ChatMsgConInfo uses it as the sender of a message.
 */
package com.zenvonex.teld.app.bean;

/**
 * 聊天用户信息
 */
public class ChatMsgUserInfo {
	private String UserHeadImg;
	private String UserNickName;
	private String USERID;
	private String Gender;

	public String getUserHeadImg() {
		return UserHeadImg;
	}
	public void setUserHeadImg(String userHeadImg) {
		UserHeadImg = userHeadImg;
	}
	public String getUserNickName() {
		return UserNickName;
	}
	public void setUserNickName(String userNickName) {
		UserNickName = userNickName;
	}
	public String getUSERID() {
		return USERID;
	}
	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}	
}
