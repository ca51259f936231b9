/*
 * One reply under a comment: who replied, to which id and alias, when, what, and the replier's
 * avatar and gender. All fields are strings stored as set; only getGender derives a value.
 */
package com.zenvonex.teld.app.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MyCommentsReplyModel implements Serializable {
    /**
     * Kept fixed so replies serialized earlier stay readable. Every field is a String, so the
     * object serializes with no further type requirements.
     */
    private static final long serialVersionUID = 5348897055212165859L;
    /**
     * ID : 回复id
     * ReplyUserID : 回复者的id
     * ReplyAlias : 回复者昵称
     * ReplyTime : 时间
     * SCID : 所回复的id
     * ReplyToID : 被回复的评论ID
     * ReplyToAlias : 被回复的者昵称
     * Content : 内容
     * FilePath : 回复者头像
     * ReplyTimeValue : 时间数值
     * ReplyToUserID : 被回复者的id
     */
    private String ID;
    private String ReplyUserID;
    private String ReplyAlias;
    /**
     * ReplyTime and ReplyTimeValue are set independently; neither is derived from the other.
     */
    private String ReplyTime;
    private String ReplyTimeValue;
    /**
     * SCID and ReplyToID are separate ids; nothing here links them or checks one against the
     * other.
     */
    private String SCID;
    private String ReplyToID;
    private String ReplyToAlias;
    private String ReplyToUserID;
    private String Content;
    private String FilePath;
    /**
     * Gender may be null or empty after setting; read it through getGender to get the default.
     */
    private String Gender;// 回复人性别


    public String getID() {
        return this.ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getReplyUserID() {
        return this.ReplyUserID;
    }

    public void setReplyUserID(String replyUserID) {
        this.ReplyUserID = replyUserID;
    }

    public String getReplyAlias() {
        return this.ReplyAlias;
    }

    public void setReplyAlias(String replyAlias) {
        this.ReplyAlias = replyAlias;
    }

    public String getReplyTime() {
        return this.ReplyTime;
    }

    public void setReplyTime(String replyTime) {
        this.ReplyTime = replyTime;
    }

    public String getSCID() {
        return this.SCID;
    }

    public void setSCID(String sCID) {
        this.SCID = sCID;
    }

    public String getReplyToID() {
        return this.ReplyToID;
    }

    public void setReplyToID(String replyToID) {
        this.ReplyToID = replyToID;
    }

    public String getReplyToAlias() {
        return this.ReplyToAlias;
    }

    public void setReplyToAlias(String replyToAlias) {
        this.ReplyToAlias = replyToAlias;
    }

    public String getContent() {
        return this.Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public String getFilePath() {
        return this.FilePath;
    }

    public void setFilePath(String filePath) {
        this.FilePath = filePath;
    }

    public String getReplyTimeValue() {
        return this.ReplyTimeValue;
    }

    public void setReplyTimeValue(String replyTimeValue) {
        this.ReplyTimeValue = replyTimeValue;
    }

    public String getReplyToUserID() {
        return this.ReplyToUserID;
    }

    public void setReplyToUserID(String replyToUserID) {
        this.ReplyToUserID = replyToUserID;
    }

    /**
     * Falls back to "男" (male) when Gender is null or empty, so callers never see an empty value.
     * The stored field stays empty, and a serialized object still carries the original value.
     */
    public String getGender() {
        return TextUtils.isEmpty(this.Gender) ? "男" : this.Gender;
    }

    public void setGender(String gender) {
        this.Gender = gender;
    }
}
