/*
 * Serializable post model holding author, text, location, station and counter strings, plus lists
 * of images, users, themes, replies and praises. Several getters soften nulls: city, city name and
 * position return "", and the reply and praise lists are created empty on first read and then
 * stored. stationFlag is derived from StaId rather than set directly. getContent(Context) styles
 * '#'-delimited topics as green tappable spans that open TopicConListActivity, and it writes the
 * normalized text back into Content.
 */
package com.zenvonex.teld.app.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.TopicConListActivity;
import com.zenvonex.teld.app.helper.TouchableSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicModel implements Serializable {

	/**
	 * Java serialization matches instances only while this fixed value stays the same; changing it
	 * makes previously serialized objects unreadable.
	 */
	private static final long serialVersionUID = 1933405235896727276L;

	/**
	 * 动态Id
	 */
	private String ID;

	/**
	 * 标题
	 */
	private String Title;

	/**
	 * 用户id
	 */
	private String USER;

	/**
	 * 用户别名
	 */
	private String ALIAS;

	/**
	 * 用户头像
	 */
	private String FilePath;

	/**
	 * 时间
	 */
	private String Time;

	/**
	 * 内容
	 */
	private String Content;

	/**
	 * 所在城市
	 */
	private String City;
	
	private String CityName;

	public String getCityName() {
		// Null or empty maps to "", like getCity and getPosition, so display code needs no null
		// check.
		return TextUtils.isEmpty(CityName)?"":CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	/**
	 * 所在地址
	 */
	private String Position;

	private String ALLPraise;

	/**
	 * 我的PraiseId
	 */
	private String MYPraise;

	private List<DynamicImageListModel> imgsList;

	private List<DynamicUsersListModel> UsersList;

	private List<DynamicThemmeListModel> ThemeList;

	private List<DynamicReplyListModel> ReplyList;

	/**
	 * 分享得分
	 */
	private String ThisScore;

	/**
	 * 电站id
	 */
	private String StaId;

	/**
	 * 电站名称
	 */
	private String StaName;

	private String StaScore;

	/**
	 * 交流电桩数
	 */
	private String AcPile;

	/**
	 * 直流电桩数
	 */
	private String DcPile;

	private List<DynamicPraiseListModel> Praise;
	
	/**
	 * 是否显示全部回复
	 */
	private boolean displayAllReplyFlag = false;
	
	/**
	 * 电站标识 true-有电站 false-无电站
	 */
	private boolean stationFlag = false;
	
	/**
	 * 性别
	 */
	private String Gender;
	/**
	 * 计算距离当前时云
	 */
	private String TimeValue;
	
	/**
	 * 电站封面
	 */
	private String StaImg;
	
	/**
	 * 电站标签
	 */
	private String StaTag;
	
	/**
	 * 是否置顶  true-置顶
	 */
	private boolean IsTop = false;
	
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getUSER() {
		return USER;
	}

	public void setUSER(String uSER) {
		USER = uSER;
	}

	public String getALIAS() {
		return ALIAS;
	}

	public void setALIAS(String aLIAS) {
		ALIAS = aLIAS;
	}

	public String getFilePath() {
		return FilePath;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCity() {
		return TextUtils.isEmpty(City) ? "" : City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getPosition() {
		return TextUtils.isEmpty(Position) ? "" : Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public String getALLPraise() {
		return ALLPraise;
	}

	public void setALLPraise(String aLLPraise) {
		ALLPraise = aLLPraise;
	}

	public String getMYPraise() {
		return MYPraise;
	}

	public void setMYPraise(String mYPraise) {
		MYPraise = mYPraise;
	}

	public List<DynamicImageListModel> getImgsList() {
		return imgsList;
	}

	public void setImgsList(List<DynamicImageListModel> imgsList) {
		this.imgsList = imgsList;
	}

	public List<DynamicUsersListModel> getUsersList() {
		return UsersList;
	}

	public void setUsersList(List<DynamicUsersListModel> usersList) {
		UsersList = usersList;
	}

	public List<DynamicThemmeListModel> getThemeList() {
		return ThemeList;
	}

	public void setThemeList(List<DynamicThemmeListModel> themeList) {
		ThemeList = themeList;
	}

	public List<DynamicReplyListModel> getReplyList() {
		// The new list is stored in the field, so replies a caller adds to the returned list are
		// seen by later reads. A list set through setReplyList is returned as is.
		if (ReplyList == null) {
			ReplyList = new ArrayList<DynamicReplyListModel>();
		}
		return ReplyList;
	}

	public void setReplyList(List<DynamicReplyListModel> replyList) {
		ReplyList = replyList;
	}

	public String getThisScore() {
		return ThisScore;
	}

	public void setThisScore(String thisScore) {
		ThisScore = thisScore;
	}

	public String getStaId() {
		return StaId;
	}

	public void setStaId(String staId) {
		// stationFlag follows the id: a null or empty id gives false, anything else gives true.
		StaId = staId;
		if (TextUtils.isEmpty(StaId)) {
			stationFlag = false;
		} else {
			stationFlag = true;
		}
	}

	public String getStaName() {
		return StaName;
	}

	public void setStaName(String staName) {
		StaName = staName;
	}

	public String getStaScore() {
		return StaScore;
	}

	public void setStaScore(String staScore) {
		StaScore = staScore;
	}

	public String getAcPile() {
		return AcPile;
	}

	public void setAcPile(String acPile) {
		AcPile = acPile;
	}

	public String getDcPile() {
		return DcPile;
	}

	public void setDcPile(String dcPile) {
		DcPile = dcPile;
	}

	public List<DynamicPraiseListModel> getPraise() {
		// Created lazily and stored, as with the reply list, so additions to the returned list
		// persist in the model.
		if (Praise == null) {
			Praise = new ArrayList<DynamicPraiseListModel>();
		}

		return Praise;
	}

	public void setPraise(List<DynamicPraiseListModel> praise) {
		Praise = praise;
	}

	/**
	 * Runs the same topic scan as DynamicDetailInfo.getContent(Context), but without face
	 * handling. The context must be an ActionBarActivity because tapping a topic casts it to one.
	 */
	public SpannableString getContent(final Context context) {
		// Content must be non-null here, since the replacement runs before the emptiness check;
		// the text with '＃' turned into '#' replaces the field.
		Content = Content.replaceAll("＃", "#");
		SpannableString ss = new SpannableString(Content);

		final int textColor = context.getResources().getColor(R.color.text_black_hint);

		if (!TextUtils.isEmpty(Content)) {
			int startIndex = -1;
			int endIndex = -1;
			for (int i = 0; i < Content.length(); i++) {
				if (Content.charAt(i) == '#') {
					if (startIndex == -1) {
						startIndex = i;
					} else {
						if (endIndex == -1) {
							endIndex = i;
						}

						// In "#a##b#" the sign at 0 opens and the one at 2 closes "#a#" (span 0 to
						// 3). The sign at 3 then opens and the one at 5 closes "#b#" (span 3 to
						// 6). Adjacent signs with nothing between them never form a topic.
						if (endIndex > startIndex + 1) {
							final String subTheme = Content.substring(startIndex,
									endIndex + 1);
							if (subTheme.trim().length() > 0) {
								// 在绿色，字体不变。
								ss.setSpan(
										new ForegroundColorSpan(context
												.getResources()
												.getColor(R.color.main_green)),
										startIndex, endIndex + 1,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								ss.setSpan(new TouchableSpan(textColor,
										textColor, textColor) {
									@Override
									public void onClick(View widget) {
										Bundle bundle = new Bundle();
										// The topic text, including its '#' signs, goes to the
										// next screen under the key "themeStr".
										bundle.putString("themeStr", subTheme);

										((ActionBarActivity) context)
												.startNextActivity(bundle,
														TopicConListActivity.class, false);
									}

									@Override
									public void updateDrawState(TextPaint ds) {
										// super runs first, then the color is forced to main_green
										// and the underline is removed.
										super.updateDrawState(ds);
										ds.setColor(context.getResources()
												.getColor(R.color.main_green));
										ds.setUnderlineText(false);
									};
								}, startIndex, endIndex + 1,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

								// The markers are cleared so the next '#' opens a new topic; an
								// unpaired final '#' stays unstyled.
								startIndex = -1;
								endIndex = -1;
							} else {
								startIndex = endIndex;
								endIndex = -1;
							}
						} else {
							// With "##" the second sign becomes the new opening candidate.
							startIndex = endIndex;
							endIndex = -1;
						}
					}
				}
			}
		}
		return ss;
	}

	public boolean isDisplayAllReplyFlag() {
		return displayAllReplyFlag;
	}

	public void setDisplayAllReplyFlag(boolean displayAllReplyFlag) {
		this.displayAllReplyFlag = displayAllReplyFlag;
	}

	public boolean isStationFlag() {
		return stationFlag;
	}

	public void setStationFlag(boolean stationFlag) {
		// The argument is not used; the flag is recomputed from StaId, so the way to change it is
		// setStaId.
		if(TextUtils.isEmpty(StaId)){
			this.stationFlag = false;
		}else{
			this.stationFlag = true;
		}
		
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getTimeValue() {
		return TimeValue;
	}

	public void setTimeValue(String timeValue) {
		TimeValue = timeValue;
	}

	public String getStaImg() {
		return StaImg;
	}

	public void setStaImg(String staImg) {
		StaImg = staImg;
	}

	public String getStaTag() {
		return StaTag;
	}

	public void setStaTag(String staTag) {
		StaTag = staTag;
	}

	public boolean isIsTop() {
		return IsTop;
	}

	public void setIsTop(boolean isTop) {
		IsTop = isTop;
	}

}
