/*
 * Holds one private-message conversation: its ID, the unread count as text, the other user and the
 * last message, the last two as nested objects.
 */
package com.zenvonex.teld.app.bean;

/**
 * 私信会话：会话id、对方用户、最后一条消息和未读条数
 */
public class MyPrivateLetterListModel {
	/**
	 * 私信会话id
	 */
	private String PMGId;
	/**
	 * 未读条数
	 */
	private String NotReadChatCount;
	/**
	 * 对方用户
	 */
	private MyPrivateLetterPCGUsers PCGUsers;
	/**
	 * 最后一条消息
	 */
	private MyPrivateLetterUserPMGInfo UserPMGInfo;

	/**
	 * Fields start with capitals, so getPMGId, getNotReadChatCount, getPCGUsers and getUserPMGInfo
	 * read PMGId, NotReadChatCount, PCGUsers and UserPMGInfo; the nested objects stay null until
	 * set.
	 */
	public String getPMGId() {
		return PMGId;
	}

	public void setPMGId(String pMGId) {
		PMGId = pMGId;
	}

	public String getNotReadChatCount() {
		return NotReadChatCount;
	}

	public void setNotReadChatCount(String notReadChatCount) {
		NotReadChatCount = notReadChatCount;
	}

	public MyPrivateLetterPCGUsers getPCGUsers() {
		return PCGUsers;
	}

	public void setPCGUsers(MyPrivateLetterPCGUsers pCGUsers) {
		PCGUsers = pCGUsers;
	}

	public MyPrivateLetterUserPMGInfo getUserPMGInfo() {
		return UserPMGInfo;
	}

	public void setUserPMGInfo(MyPrivateLetterUserPMGInfo userPMGInfo) {
		UserPMGInfo = userPMGInfo;
	}
}
