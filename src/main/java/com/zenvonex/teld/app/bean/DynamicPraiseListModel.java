/*
 * Serializable pair of a praise id and a user-praise string. The no-argument constructor leaves
 * both null, and the two-argument one sets both.
 */
package com.zenvonex.teld.app.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class DynamicPraiseListModel implements Serializable {

	private static final long serialVersionUID = 4255797686862184916L;

	private String PraiseId;

	private String UserPraise;

	public DynamicPraiseListModel() {

	}

	public DynamicPraiseListModel(String praiseId, String userPraise) {
		super();
		PraiseId = praiseId;
		UserPraise = userPraise;
	}

	public String getPraiseId() {
		return PraiseId;
	}

	public void setPraiseId(String praiseId) {
		PraiseId = praiseId;
	}

	public String getUserPraise() {
		return UserPraise;
	}

	/**
	 * 替换逗号
	 */
	public String getUserPraiseNoDot() {
		// Only the full-width comma is replaced, so "A，B" becomes "A%%@@%%B"; null or empty input
		// is returned unchanged.
		return !TextUtils.isEmpty(UserPraise) ? UserPraise.replaceAll("，",
				"%%@@%%") : UserPraise;
	}

	public void setUserPraise(String userPraise) {
		UserPraise = userPraise;
	}

}
