/*
 * Carries one chat message: its id, sender as a ChatMsgUserInfo, time, type, text content,
 * thumbnail and full image paths, a display time value and a resend flag. Values are returned as
 * set, except the display time, which falls back to a placeholder when empty.
 */
package com.zenvonex.teld.app.bean;

import android.text.TextUtils;

/**
 * 聊天内容信息对象
 */
public class ChatMsgConInfo {
	private String PC_ID;
	private ChatMsgUserInfo pMSendUser;
	private String PC_Time;
	private String PC_Type;
	private String PC_Content;
	private String PC_Thumbnail;
	private String PC_NormalImg;
	/**
	 * Starts false; only setReSendFlag changes it.
	 */
	private boolean reSendFlag = false;
	private String PC_TimeValue;

	public String getPC_ID() {
		return PC_ID;
	}

	public void setPC_ID(String pc_ID) {
		PC_ID = pc_ID;
	}

	public ChatMsgUserInfo getpMSendUser() {
		return pMSendUser;
	}

	public void setpMSendUser(ChatMsgUserInfo pMSendUser) {
		this.pMSendUser = pMSendUser;
	}

	public String getPC_Time() {
		return PC_Time;
	}

	public void setPC_Time(String pC_Time) {
		PC_Time = pC_Time;
	}

	public String getPC_Type() {
		return PC_Type;
	}

	public void setPC_Type(String pC_Type) {
		PC_Type = pC_Type;
	}

	public String getPC_Content() {
		return PC_Content;
	}

	public void setPC_Content(String pC_Content) {
		PC_Content = pC_Content;
	}

	public String getPC_Thumbnail() {
		return PC_Thumbnail;
	}

	public void setPC_Thumbnail(String pC_Thumbnail) {
		PC_Thumbnail = pC_Thumbnail;
	}

	public String getPC_NormalImg() {
		return PC_NormalImg;
	}

	public void setPC_NormalImg(String pC_NormalImg) {
		PC_NormalImg = pC_NormalImg;
	}

	public boolean isReSendFlag() {
		return reSendFlag;
	}

	public void setReSendFlag(boolean reSendFlag) {
		this.reSendFlag = reSendFlag;
	}

	public String getPC_TimeValue() {
		// A null or empty display time shows "刚刚" instead of a blank.
		return TextUtils.isEmpty(PC_TimeValue) ? "刚刚" : PC_TimeValue;
	}

	public void setPC_TimeValue(String pC_TimeValue) {
		PC_TimeValue = pC_TimeValue;
	}

}
