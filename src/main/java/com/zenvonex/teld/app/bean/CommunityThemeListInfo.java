/*
 * Describes one community topic: its name, its discussion count kept as text rather than a number,
 * three flags for hot, new and recommended, and a selection flag that any caller can change
 * through its setter. Each field has a plain accessor pair with no checks, and the flags are
 * independent, so nothing here stops a topic from being both hot and new.
 */
package com.zenvonex.teld.app.bean;

/**
 * 社区话题
 */
public class CommunityThemeListInfo {
	private String themeName;
	private String themeTalkCount;//讨论数
	private boolean isHot;
	private boolean isNew;
	private boolean isRecommend;
	private boolean selectedFlag;//是否选中
	public String getThemeName() {
		return themeName;
	}
	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}
	public String getThemeTalkCount() {
		return themeTalkCount;
	}
	public void setThemeTalkCount(String themeTalkCount) {
		this.themeTalkCount = themeTalkCount;
	}
	/**
	 * The boolean accessors keep the Is in their names (isIsHot, setIsHot), so under JavaBean
	 * rules the property names stay isHot, isNew and isRecommend, the same as the fields.
	 */
	public boolean isIsHot() {
		return isHot;
	}
	public void setIsHot(boolean isHot) {
		this.isHot = isHot;
	}
	public boolean isIsNew() {
		return isNew;
	}
	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}
	public boolean isIsRecommend() {
		return isRecommend;
	}
	public void setIsRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}
	public boolean isSelectedFlag() {
		return selectedFlag;
	}
	public void setSelectedFlag(boolean selectedFlag) {
		this.selectedFlag = selectedFlag;
	}
}
