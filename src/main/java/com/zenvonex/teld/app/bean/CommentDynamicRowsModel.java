/*
 * Holds one comment entry of a feed as a serializable bean. It keeps the commenter's ID, alias,
 * gender and file path, the replied-to user's matching fields, the content and title, and station
 * tag, id, name and image. All fields are strings returned as set. The content can also be fetched
 * as a SpannableString with face images applied through FacePackManager.
 */
package com.zenvonex.teld.app.bean;

import android.content.Context;
import android.text.SpannableString;

import com.zenvonex.teld.app.widget.facepack.FacePackManager;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.io.Serializable;

public class CommentDynamicRowsModel implements Serializable {
    /**
     * Explicit serialization id; keep it unchanged so previously serialized instances still
     * deserialize.
     */
    private static final long serialVersionUID = 2004859655099446380L;
    private String ID;
	private String ReplyUser;
	private String ReplyFilePath;
	private String ReplyALIAS;
	private String ReplyGender;
	private String ReplyType;
	private String ReplyOperate;
	private String Time;
	private String TimeValue;
	private String Content;
	private String Title;
	private String USER;
	private String Gender;
	private String FilePath;
	private String ALIAS;
	private String StaTag;
	private String StaId;
	private String StaName;
	private String StaImg;
	
	public String getReplyType() {
		return ReplyType;
	}
	public void setReplyType(String replyType) {
		ReplyType = replyType;
	}
	public String getReplyOperate() {
		return ReplyOperate;
	}
	public void setReplyOperate(String replyOperate) {
		ReplyOperate = replyOperate;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getReplyUser() {
		return ReplyUser;
	}
	public void setReplyUser(String replyUser) {
		ReplyUser = replyUser;
	}
	public String getReplyFilePath() {
		return ReplyFilePath;
	}
	public void setReplyFilePath(String replyFilePath) {
		ReplyFilePath = replyFilePath;
	}
	public String getReplyALIAS() {
		return ReplyALIAS;
	}
	public void setReplyALIAS(String replyALIAS) {
		ReplyALIAS = replyALIAS;
	}
	public String getReplyGender() {
		return ReplyGender;
	}
	public void setReplyGender(String replyGender) {
		ReplyGender = replyGender;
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
	/**
	 * 表情处理后的评论
	 */
	public SpannableString getContent(Context context) {
	    // Spans go onto a new SpannableString, so the stored Content string is left unchanged.
	    SpannableString res = new SpannableString(Content);
	    // Any exception from adding face spans is swallowed and the text is returned without
	    // images.
	    try {
	        // Passes 16 dp converted to pixels by DensityUtil.dpToPx, so the value scales with
	        // screen density.
	        FacePackManager.getInstance().addFaceSpans(context, res, 0, DensityUtil.dpToPx(16.0F));
        }
        catch (Exception e) {
        }
        return res;
    }
	public void setContent(String content) {
		Content = content;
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
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getFilePath() {
		return FilePath;
	}
	public void setFilePath(String filePath) {
		FilePath = filePath;
	}
	public String getALIAS() {
		return ALIAS;
	}
	public void setALIAS(String aLIAS) {
		ALIAS = aLIAS;
	}
	public String getStaId() {
		return StaId;
	}
	public void setStaId(String staId) {
		StaId = staId;
	}
	public String getStaName() {
		return StaName;
	}
	public void setStaName(String staName) {
		StaName = staName;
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
	
}
