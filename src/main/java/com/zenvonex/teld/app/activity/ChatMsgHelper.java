/*
 * Bean holding one page of message rows; the list is stored and returned as given, without
 * copying.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.ChatMsgConInfo;

import java.util.List;

/**
 * 私信聊天记录的一页（rows为消息，新消息在前）
 */
public class ChatMsgHelper {
	private List<ChatMsgConInfo> rows;

	public List<ChatMsgConInfo> getRows() {
		return rows;
	}

	public void setRows(List<ChatMsgConInfo> rows) {
		this.rows = rows;
	}
}
