/*
 * Plain holder of six String fields, each returned exactly as set with no defaulting of null or
 * empty values. It is the element type of DynamicDetailInfo's LikeUser list.
 */
package com.zenvonex.teld.app.bean;

public class DynamicDetailLikeInfo {
	private String FilePath;
	private String Gender;
	private String Alias;
	private String User;
	private String UserPraise;
	private String PraiseId;

	public String getFilePath() {
		return FilePath;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getAlias() {
		return Alias;
	}

	public void setAlias(String alias) {
		Alias = alias;
	}

	public String getUser() {
		return User;
	}

	public void setUser(String user) {
		User = user;
	}

	public String getUserPraise() {
		return UserPraise;
	}

	public void setUserPraise(String userPraise) {
		UserPraise = userPraise;
	}

	public String getPraiseId() {
		return PraiseId;
	}

	public void setPraiseId(String praiseId) {
		PraiseId = praiseId;
	}

}
