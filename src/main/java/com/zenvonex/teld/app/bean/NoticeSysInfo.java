/*
 * Holds unread counts and latest-message previews for four notice types: system messages,
 * feedback, comment replies and private messages. Counts are stored as strings and parsed on every
 * read, and any value that fails to parse counts as 0. Each preview getter falls back to a fixed
 * Chinese placeholder text when its value is null or empty. Serializable, so instances can travel
 * through Java serialization or Android Bundles.
 */
package com.zenvonex.teld.app.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class NoticeSysInfo implements Serializable {

	/**
	 * Changing this makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -3393473922231014017L;

	public int getSysMsgCount() {
		// Integer.parseInt throws NumberFormatException on null or non-numeric text, and the empty
		// catch turns that into 0.
		int res = 0;
		try {
			res = Integer.parseInt(SysMsgCount);
		} catch (Exception e) {
		}
		return res;
	}

	public void setSysMsgCount(String sysMsgCount) {
		SysMsgCount = sysMsgCount;
	}

	public String getLastSysMsg() {
		// Empty and null both give the placeholder; the stored field itself is left unchanged.
		return TextUtils.isEmpty(LastSysMsg) ? "您暂时没有系统消息" : LastSysMsg;
	}

	public void setLastSysMsg(String lastSysMsg) {
		LastSysMsg = lastSysMsg;
	}

	public int getFeedbackCount() {
		int res = 0;
		try {
			res = Integer.parseInt(FeedbackCount);
		} catch (Exception e) {
		}
		return res;
	}

	public void setFeedbackCount(String feedbackCount) {
		FeedbackCount = feedbackCount;
	}

	public String getLastFeedback() {
		return TextUtils.isEmpty(LastFeedback) ? "我们的进步离不开您的每一个建议" : LastFeedback;
	}

	public void setLastFeedback(String lastFeedback) {
		LastFeedback = lastFeedback;
	}

	public int getTrendCommentaryCount() {
		int res = 0;
		try {
			res = Integer.parseInt(TrendCommentaryCount);
		} catch (Exception e) {
		}
		return res;
	}

	public void setTrendCommentaryCount(String trendCommentaryCount) {
		TrendCommentaryCount = trendCommentaryCount;
	}

	public String getLastTrendCommentary() {
		return TextUtils.isEmpty(LastTrendCommentary) ? "您暂时没有评论回复" : LastTrendCommentary;
	}

	public void setLastTrendCommentary(String lastTrendCommentary) {
		LastTrendCommentary = lastTrendCommentary;
	}

	public int getPrivateMsgCount() {
		int res = 0;
		try {
			res = Integer.parseInt(PrivateMsgCount);
		} catch (Exception e) {
		}
		return res;
	}

	public void setPrivateMsgCount(String privateMsgCount) {
		PrivateMsgCount = privateMsgCount;
	}

	public String getLastPrivateMsg() {
		return TextUtils.isEmpty(LastPrivateMsg) ? "您暂时没有私信" : LastPrivateMsg;
	}

	public void setLastPrivateMsg(String lastPrivateMsg) {
		LastPrivateMsg = lastPrivateMsg;
	}

	/**
	 * Each count is parsed in its own try, so one bad value does not drop the others. For "3",
	 * null, "x" and "2" the total is 3 + 0 + 0 + 2 = 5.
	 */
	public int getTotalSysCount() {
		int res = 0;
		try {
			res += Integer.parseInt(SysMsgCount);
		} catch (Exception e) {
		}
		try {
			res += Integer.parseInt(FeedbackCount);
		} catch (Exception e) {
		}
		try {
			res += Integer.parseInt(TrendCommentaryCount);
		} catch (Exception e) {
		}
		try {
			res += Integer.parseInt(PrivateMsgCount);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Fields are declared after the accessors; the setters accept any string, with no validation.
	 */
	private String SysMsgCount;
	private String LastSysMsg;
	private String FeedbackCount;
	private String LastFeedback;
	private String TrendCommentaryCount;
	private String LastTrendCommentary;
	private String PrivateMsgCount;
	private String LastPrivateMsg;
}
