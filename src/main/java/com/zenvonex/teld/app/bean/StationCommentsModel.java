/*
 * Carries one comment record with station, author, score, like-user, reply and image data, and
 * turns its text into styled display text. getContent(Context) replaces full-width hash signs and
 * marks each #topic# run as a blue, underline-free clickable span that opens the topic list
 * screen. It then lets the face pack manager replace emoticon markers in the same text with 16dp
 * images. Every other method is plain get/set access.
 */
package com.zenvonex.teld.app.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.TopicConListActivity;
import com.zenvonex.teld.app.widget.facepack.FacePackManager;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 我的评论留言 实体bean
 */

public class StationCommentsModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -8400281760639410004L;
    private String Alias;
    private String Content;
    private String FilePath;
    private String ID;
    private String Mobile;
    private String Score;
    private String Time;
    private String TimeValue;
    private String Title;
    private String User;
    private String StationId;
    private String StationName;
    private String StationImg;
    private String StationTag;
    private String Gender;
    private String AllPrais;
    private String S1;
    private String S2;
    private String S3;
    private String Position;
    private String CityName;
    private String City;
    /**
     * Praise flag for this comment, false until setPrais is called.
     */
    private boolean isPrais = false;
    private List<MyCommentsLikeUserModel> LikeUser; // 点赞的用户列表信息
    private List<MyCommentsReplyModel> Reply; // 回复对象
    private List<CommentListInfoImg> Imgs; // 图片列表
    private boolean lookAllLiset = false;//查看更多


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

    public void setID(String ID) {
        this.ID = ID;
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
     * Builds the spans in one pass over Content: start holds the index of an unmatched '#', and
     * the next '#' closes the pair. Example: "a#topic#b" gives start 1 and end 7, so "#topic#" is
     * styled over [1, 8). A trailing unpaired '#' stays plain text.
     */
    public SpannableString getContent(final Context context) {
        // Overwrites the Content field itself, so later getContent() calls also see ASCII '#' in
        // place of the full-width '＃'.
        Content = Content.replaceAll("＃", "#");
        SpannableString spannableString = new SpannableString(Content);
        // Empty text returns a SpannableString with no spans and skips the emoticon pass.
        if (!TextUtils.isEmpty(Content)) {
            int start = -1;
            int end = -1;
            for (int i = 0; i < Content.length(); i++) {
                if (Content.charAt(i) == '#') {
                    if (start == -1) {
                        start = i;
                    } else {
                        if (end == -1) {
                            end = i;
                        }
                        if (end > start + 1) {// 判断是否有内容
                            // The extracted topic keeps both '#' delimiters, e.g. "#topic#", and
                            // it is the value a tap passes on.
                            final String subStr = Content.substring(start, end + 1);
                            if (subStr.trim().length() > 0) {
                                // The foreground span colors the text. The clickable span below
                                // repeats the color in updateDrawState because ClickableSpan would
                                // otherwise draw with the link color and an underline.
                                spannableString.setSpan(new ForegroundColorSpan(context
                                        .getResources().getColor(R.color.theme_blue_2a7aa2)), start,
                                        end + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                ClickableSpan clickableSpan = new ClickableSpan() {

                                    @Override
                                    public void onClick(View widget) {
                                        // Passes the topic under "themeStr" to
                                        // TopicConListActivity; the cast requires the Context
                                        // given to getContent to be an ActionBarActivity,
                                        // otherwise a tap throws ClassCastException.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("themeStr", subStr);
                                        ((ActionBarActivity) context).startNextActivity(bundle, TopicConListActivity.class, false);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        // The super call applies the default link color and
                                        // underline, and the next two lines override both.
                                        super.updateDrawState(ds);
                                        ds.setColor(context.getResources().getColor(
                                                R.color.theme_blue_2a7aa2));
                                        ds.setUnderlineText(false);
                                    }
                                };
                                spannableString.setSpan(clickableSpan, start, end + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // Resets both indices so the next '#' opens a new pair rather than
                                // closing this one.
                                start = -1;
                                end = -1;
                            } else {
                                start = end;
                                end = -1;
                            }
                        } else {
                            // Two adjacent '#' (end == start + 1) enclose nothing, so the later
                            // one becomes the opening '#' of the next pair; "##x#" therefore
                            // styles "#x#" over [1, 4).
                            start = end;
                            end = -1;
                        }
                    }
                }
            }

            //表情
            try {
                // Runs after the topic spans so emoticon images are added to the same
                // SpannableString from offset 0, sized as 16dp converted to pixels. Any failure is
                // only logged under "dealExpression", and the topic styling is kept.
                FacePackManager.getInstance().addFaces(context, spannableString, 0, DensityUtil.dp2px(16f));
            } catch (Exception e) {
                Log.e("dealExpression", String.valueOf(e.getMessage()));
            }
        }
        return spannableString;
    }

    public List<MyCommentsLikeUserModel> getLikeUser() {
        return LikeUser;
    }

    public void setLikeUser(List<MyCommentsLikeUserModel> likeUser) {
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

    public boolean isPrais() {
        return isPrais;
    }

    public void setPrais(boolean isPrais) {
        this.isPrais = isPrais;
    }

    public boolean isLookAllLiset() {
        return lookAllLiset;
    }

    public void setLookAllLiset(boolean lookAllLiset) {
        this.lookAllLiset = lookAllLiset;
    }

}
