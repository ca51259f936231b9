/*
 * Holds one post's detail as plain String and list fields, and getContent(Context) turns the post
 * text into a styled SpannableString. That method finds topics written between two '#' signs and
 * colors each one green. It makes each topic open TopicConListActivity with the topic text when
 * tapped, then hands the result to FacePackManager. Calling it rewrites the Content field, so the
 * plain getContent() afterwards returns the normalized text.
 */
package com.zenvonex.teld.app.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.TopicConListActivity;
import com.zenvonex.teld.app.helper.TouchableSpan;
import com.zenvonex.teld.app.widget.facepack.FacePackManager;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.List;

public class DynamicDetailInfo {
	private String CityName;

	private String City;

	private String Position;

	private String ID;
	private String User;
	private String Alias;
	private String FilePath;
	private String Time;
	private String TimeValue;
	private String Content;
	private String Prais;
	private String ScanNum;
	private List<DynamicDetailLikeInfo> LikeUser;
	private String Score;
	private List<CommentListInfoImg> Imgs;
	private List<MyCommentsReplyModel> Reply;

	private String StationId;

	private String StationName;

	private String StationImg;

	private String StationTag;

	private String Title;

	private String Gender;

	private String AllPrais;

	private String S1;

	private String S2;

	private String S3;

	private String Mobile;

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getUser() {
		return User;
	}

	public void setUser(String user) {
		User = user;
	}

	public String getAlias() {
		return Alias;
	}

	public void setAlias(String alias) {
		Alias = alias;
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

	public String getTimeValue() {
		return TimeValue;
	}

	public void setTimeValue(String timeValue) {
		TimeValue = timeValue;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	/**
	 * Null or empty maps to "", so callers can show or compare the value without a null check; the
	 * other getters here return the raw field.
	 */
	public String getPrais() {
		return TextUtils.isEmpty(Prais) ? "" : Prais;
	}

	public void setPrais(String prais) {
		Prais = prais;
	}

	public String getScanNum() {
		return ScanNum;
	}

	public void setScanNum(String scanNum) {
		ScanNum = scanNum;
	}

	public List<DynamicDetailLikeInfo> getLikeUser() {
		return LikeUser;
	}

	public void setLikeUser(List<DynamicDetailLikeInfo> likeUser) {
		LikeUser = likeUser;
	}

	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		Score = score;
	}

	public List<CommentListInfoImg> getImgs() {
		return Imgs;
	}

	public void setImgs(List<CommentListInfoImg> imgs) {
		Imgs = imgs;
	}

	public List<MyCommentsReplyModel> getReply() {
		return Reply;
	}

	public void setReply(List<MyCommentsReplyModel> reply) {
		Reply = reply;
	}

	public String getStationId() {
		return StationId;
	}

	public void setStationId(String stationId) {
		StationId = stationId;
	}

	public String getStationName() {
		return StationName;
	}

	public void setStationName(String stationName) {
		StationName = stationName;
	}

	public String getStationImg() {
		return StationImg;
	}

	public void setStationImg(String stationImg) {
		StationImg = stationImg;
	}

	public String getStationTag() {
		return StationTag;
	}

	public void setStationTag(String stationTag) {
		StationTag = stationTag;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getAllPrais() {
		return AllPrais;
	}

	public void setAllPrais(String allPrais) {
		AllPrais = allPrais;
	}

	public String getS1() {
		return S1;
	}

	public void setS1(String s1) {
		S1 = s1;
	}

	public String getS2() {
		return S2;
	}

	public void setS2(String s2) {
		S2 = s2;
	}

	public String getS3() {
		return S3;
	}

	public void setS3(String s3) {
		S3 = s3;
	}

	/**
	 * The context must be an ActionBarActivity, because tapping a topic casts it to one to start
	 * the next screen.
	 */
	public SpannableString getContent(final Context context) {
		// Content must be non-null here, since this replacement runs before the emptiness check.
		// Full-width '＃' becomes ASCII '#' so both forms mark topics, and the normalized text is
		// written back into the field.
		Content = Content.replaceAll("＃", "#");
		SpannableString ss = new SpannableString(Content);

		// Handed to TouchableSpan, but the drawn topic color still ends up green because
		// updateDrawState overrides it.
		final int textColor = context.getResources().getColor(R.color.text_black_hint);

		if (!TextUtils.isEmpty(Content)) {
			// startIndex holds an opening '#' still waiting for its partner, endIndex the closing
			// one; -1 means none yet.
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

						// A pair needs at least one character between the signs. In "a##b#c" the
						// signs at 1 and 2 are adjacent, so 2 becomes the new opening and the sign
						// at 4 closes it, giving the topic "#b#" over indices 2 to 4.
						if (endIndex > startIndex + 1) {
							// The topic keeps both '#' signs, and the span ends at endIndex + 1
							// because span ends are exclusive; "#EV#" at the start of the text
							// covers 0 to 4.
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
										// The tapped topic is passed with its '#' signs under the
										// key "themeStr".
										bundle.putString("themeStr", subTheme);

										((ActionBarActivity) context)
												.startNextActivity(bundle,
														TopicConListActivity.class, false);
									};
									
									@Override
									public void updateDrawState(TextPaint ds) {
										// super runs first, then the color is forced to main_green
										// and the underline is removed, so the topic looks like
										// the color span rather than a link.
										super.updateDrawState(ds);
										ds.setColor(context.getResources()
												.getColor(R.color.main_green));
										ds.setUnderlineText(false);
									};
								}, startIndex, endIndex + 1,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

								// Both markers are cleared so the next '#' opens a new topic; a
								// trailing unpaired '#' therefore gets no span.
								startIndex = -1;
								endIndex = -1;
							} else {
								startIndex = endIndex;
								endIndex = -1;
							}
						} else {
							// For adjacent signs ("##") the second one becomes the candidate
							// opening.
							startIndex = endIndex;
							endIndex = -1;
						}
					}
				}
			}
			
			// Face handling runs only on non-empty content, with start offset 0 and a 16dp size
			// converted to pixels. An exception is logged under "dealExpression", and the topic
			// spans already set are still returned.
			try {
				FacePackManager.getInstance().showFaces(context, ss, 0, DensityUtil.dp2px(16.0F));
			} catch (Exception e) {
				Log.e("dealExpression", String.valueOf(e.getMessage()));
			}
		}
		// For empty content the spannable comes back with no spans.
		return ss;
	}

}
