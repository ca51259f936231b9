/*
 * Holds one comment with its author, content, score, view count, like users, images, replies and
 * optional station, keeping string values as set. Some getters derive display values: content with
 * expressions applied as a SpannableString, a lower-cased Prais, a numeric score and view count
 * that default to zero, and a station flag kept in step with the station id.
 */
package com.zenvonex.teld.app.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.zenvonex.teld.app.widget.facepack.FacePackManager;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.List;

public class MyCommentsModel {

    /**
     * ID : 评论ID
     * User : 评论者ID
     * Alias : 评论者昵称
     * FilePath : 评论者头像
     * Time : 评论时间
     * TimeValue : 评论时间数值
     * Content : 评论内容
     * Prais : 点赞数 / 点赞人的头像 取值时做了toLowerCase处理
     * LikeUser : 点赞人的列表
     * ScanNum : 浏览次数
     * Score : 评分
     * Imgs : 评论图片列表
     * Reply : 回复列表
     * StationId : 站点id
     * StationName : 站点名称
     * StationImg : 站点图片
     * StationTag : 站点标签
     */
    private String ID;
    private String User;
    private String Alias;
    private String FilePath;
    private String Time;
    private String TimeValue;
    private String Content;
    private String Prais;// 点赞数 / 点赞人的头像
    private String ScanNum;// 浏览量
    private List<MyCommentsLikeUserModel> LikeUser;// 点赞人列表
    private String Score;// 评分
    private List<CommentListInfoImg> Imgs;
    private List<MyCommentsReplyModel> Reply;
    private String StationId;
    private String StationName;
    private String StationImg;
    private String StationTag;
    private String Gender;// 评论人性别
    // 站点id不为空时为true
    private boolean stationFlag;
    /**
     * Starts false on each new instance and is toggled only through its setter, regardless of how
     * many replies the list holds.
     */
    private boolean displayAllReplyFlag = false;// 是否显示全部回复这条信息

    public String getID() {
        return this.ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getUser() {
        return this.User;
    }

    public void setUser(String user) {
        this.User = user;
    }

    public String getAlias() {
        return this.Alias;
    }

    public void setAlias(String alias) {
        this.Alias = alias;
    }

    public String getFilePath() {
        return this.FilePath;
    }

    public void setFilePath(String filePath) {
        this.FilePath = filePath;
    }

    public String getTime() {
        return this.Time;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    public String getTimeValue() {
        return this.TimeValue;
    }

    public void setTimeValue(String timeValue) {
        this.TimeValue = timeValue;
    }

    public String getContent() {
        return this.Content;
    }

    /**
     * This overload returns a styled copy of the content: a null Content yields an empty
     * SpannableString. The expression pass starts at offset 0 with a size of 16dp converted to
     * pixels. Any exception from that pass is ignored, so the caller still gets the text, possibly
     * without expression styling.
     */
    public SpannableString getContent(Context context) {
        SpannableString spanString = new SpannableString(
                this.Content == null ? "" : this.Content);
        try {
            FacePackManager.getInstance().dealExpression(context, spanString, 0, DensityUtil.dip2px(16.0f));
        } catch (Exception e) {
        }
        return spanString;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    /**
     * Returns "" rather than null when Prais is null or empty. Otherwise it returns a lower-cased
     * copy, so "ABC" becomes "abc", and the stored value is left unchanged.
     */
    public String getPrais() {
        if (TextUtils.isEmpty(this.Prais)) {
            return "";
        } else {
            return this.Prais.toLowerCase();
        }
    }

    public void setPrais(String prais) {
        this.Prais = prais;
    }

    /**
     * Parses ScanNum as an int. Null, empty, non-numeric or out-of-range text such as "12a" or
     * "99999999999" all fall back to 0.
     */
    public int getScanNum() {
        int scanNum = 0;
        try {
            scanNum = Integer.parseInt(this.ScanNum);
        } catch (Exception e) {
        }
        return scanNum;
    }

    public void setScanNum(String scanNum) {
        this.ScanNum = scanNum;
    }

    public List<MyCommentsLikeUserModel> getLikeUser() {
        return this.LikeUser;
    }

    public void setLikeUser(List<MyCommentsLikeUserModel> likeUser) {
        this.LikeUser = likeUser;
    }

    /**
     * Uses the same fallback for Score: "4.5" gives 4.5f, while null, empty or unparsable text
     * gives 0f.
     */
    public float getScore() {
        float score = 0f;
        try {
            score = Float.parseFloat(this.Score);
        } catch (Exception e) {
        }
        return score;
    }

    public void setScore(String score) {
        this.Score = score;
    }

    // 评论图片列表
    public List<CommentListInfoImg> getImgs() {
        return this.Imgs;
    }

    public void setImgs(List<CommentListInfoImg> imgs) {
        this.Imgs = imgs;
    }

    public List<MyCommentsReplyModel> getReply() {
        return this.Reply;
    }

    public void setReply(List<MyCommentsReplyModel> reply) {
        this.Reply = reply;
    }

    public String getStationId() {
        return this.StationId;
    }

    public void setStationId(String stationId) {
        this.StationId = stationId;
        // For example, "abc" sets stationFlag to true, while null or "" sets it to false.
        if (TextUtils.isEmpty(StationId)) {
            stationFlag = false;
        } else {
            stationFlag = true;
        }
    }

    public String getStationName() {
        return this.StationName;
    }

    public void setStationName(String stationName) {
        this.StationName = stationName;
    }

    public String getStationImg() {
        return this.StationImg;
    }

    public void setStationImg(String stationImg) {
        this.StationImg = stationImg;
    }

    public String getStationTag() {
        return this.StationTag;
    }

    public void setStationTag(String stationTag) {
        this.StationTag = stationTag;
    }

    public boolean isStationFlag() {
        return this.stationFlag;
    }

    public boolean isDisplayAllReplyFlag() {
        return this.displayAllReplyFlag;
    }

    public void setDisplayAllReplyFlag(boolean displayAllReplyFlag) {
        this.displayAllReplyFlag = displayAllReplyFlag;
    }

    public String getGender() {
        return this.Gender;
    }

    public void setGender(String gender) {
        this.Gender = gender;
    }
}
