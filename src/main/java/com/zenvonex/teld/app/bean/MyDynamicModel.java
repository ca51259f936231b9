/*
 * Holds one posted dynamic: id, times, text, thumbnail and full-size image arrays, city, address,
 * and praise and reply counts as strings. getContent turns the text into a styled SpannableString.
 * It normalises full-width hashes in the stored text, marks each "#...#" topic in grey with a
 * click span that opens the topic list screen carrying that topic, and then applies the expression
 * pass. The click handler needs the given Context to be an ActionBarActivity.
 */
package com.zenvonex.teld.app.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

import java.io.Serializable;

public class MyDynamicModel implements Serializable {

    private static final long serialVersionUID = -9114745385343711823L;
    private String TdId;
    private String TdTime;
    private String TdConvertTime;
    private String TdContent;
    /**
     * Both image arrays are stored and returned by reference without copying, and nothing here
     * keeps their lengths matched.
     */
    private String[] TdThumbnail;
    private String[] TdArtwork;
    private String TdCityCode;
    private String TdCityName;
    private String TdAddress;
    private String PraiseCount;
    private String ReplyCount;

    public String getTdId() {
        return this.TdId;
    }

    public void setTdId(String tdId) {
        this.TdId = tdId;
    }

    public String getTdTime() {
        return this.TdTime;
    }

    public void setTdTime(String tdTime) {
        this.TdTime = tdTime;
    }

    public String getTdConvertTime() {
        return this.TdConvertTime;
    }

    public void setTdConvertTime(String tdConvertTime) {
        this.TdConvertTime = tdConvertTime;
    }

    /**
     * Returns the raw stored text. This differs from what was set only after getContent has run
     * and replaced full-width hashes.
     */
    public String getTdContent() {
        return this.TdContent;
    }

    public SpannableString getContent(Context context) {
        // 全角转半角
        if (this.TdContent != null) {
            this.TdContent = this.TdContent.replaceAll("＃", "#");
        }
        SpannableString spanString = new SpannableString(this.TdContent == null ? "" : this.TdContent);
        // hColor is given to TouchableSpan for all three of its colors, but updateDrawState below
        // still sets the drawn color to grey after its super call.
        final int hColor = context.getResources().getColor(
                R.color.shop_price_red);

        if (!TextUtils.isEmpty(this.TdContent)) {
            // -1 means no topic is open; startTopicIndex marks the opening '#' and endTopicIndex
            // the closing one. For "a#b#c", the '#' at 1 opens a topic and the '#' at 3 closes it.
            // Since 3 > 1+1, substring(1,4) = "#b#" is styled over positions 1 to 4.
            int startTopicIndex = -1;
            int endTopicIndex = -1;
            for (int i = 0; i < this.TdContent.length(); i++) {
                if ('#' == this.TdContent.charAt(i)) {
                    // 记录话题开始位置
                    if (startTopicIndex == -1) {
                        startTopicIndex = i;
                    } else {
                        // 记录话题结束位置
                        if (endTopicIndex == -1) {
                            endTopicIndex = i;
                        }
                        // 话题必须要有内容
                        if (endTopicIndex > startTopicIndex + 1) {
                            final String subStr = this.TdContent.substring(
                                    startTopicIndex, endTopicIndex + 1);

                            // 判断是否全是空白(无效话题) 过滤
                            if (subStr.trim().length() > 0) {
                                spanString.setSpan(
                                        new ForegroundColorSpan(context
                                                .getResources().getColor(
                                                        R.color.text_color_9d9d9d)),
                                        startTopicIndex, endTopicIndex + 1,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spanString.setSpan(
                                        new TouchableSpan(hColor, hColor, hColor) {
                                            @Override
                                            public void onClick(View widget) {
                                                // 点击某个话题进入到此话题的列表界面
                                                Bundle parmas = new Bundle();
                                                // The topic passed under "themeStr" includes both
                                                // '#' marks, for example "#b#".
                                                parmas.putString("themeStr",
                                                        subStr);
                                                ((ActionBarActivity) context)
                                                        .startNextActivity(
                                                                parmas,
                                                                TopicConListActivity.class,
                                                                false);
                                            }

                                            // 去除超链接的下划线
                                            @Override
                                            public void updateDrawState(TextPaint p) {
                                                // The super call comes first, so the grey color and
                                                // the removed underline set afterwards win over
                                                // whatever it applied.
                                                super.updateDrawState(p);
                                                p.setColor(context.getResources()
                                                        .getColor(
                                                                R.color.text_color_9d9d9d));
                                                p.setUnderlineText(false);
                                            }
                                        }, startTopicIndex,
                                        endTopicIndex + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                // 重置
                                startTopicIndex = -1;
                                endTopicIndex = -1;

                            } else {
                                startTopicIndex = endTopicIndex;
                                endTopicIndex = -1;
                            }
                        } else {
                            startTopicIndex = endTopicIndex;
                            endTopicIndex = -1;
                        }
                    }
                }
            }

            // 替换掉表情符号,添加表情
            try {
                // The expression pass runs only for non-empty content, after the topic spans are
                // set. On failure it logs the message and returns the topic-styled text.
                FacePackManager.getInstance().dealExpression(context, spanString, 0, DensityUtil.dip2px(16.0f));
            } catch (Exception ee) {
                Log.e("dealExpression", String.valueOf(ee.getMessage()));
                return spanString;
            }
        }
        return spanString;
    }

    public void setTdContent(String tdContent) {
        this.TdContent = tdContent;
    }

    public String[] getTdThumbnail() {
        return this.TdThumbnail;
    }

    public void setTdThumbnail(String[] tdThumbnail) {
        this.TdThumbnail = tdThumbnail;
    }

    public String[] getTdArtwork() {
        return this.TdArtwork;
    }

    public void setTdArtwork(String[] tdArtwork) {
        this.TdArtwork = tdArtwork;
    }

    public String getTdCityCode() {
        return this.TdCityCode;
    }

    public void setTdCityCode(String tdCityCode) {
        this.TdCityCode = tdCityCode;
    }

    public String getTdCityName() {
        return this.TdCityName;
    }

    public void setTdCityName(String tdCityName) {
        this.TdCityName = tdCityName;
    }

    public String getTdAddress() {
        return this.TdAddress;
    }

    public void setTdAddress(String tdAddress) {
        this.TdAddress = tdAddress;
    }

    public String getPraiseCount() {
        return this.PraiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.PraiseCount = praiseCount;
    }

    public String getReplyCount() {
        return this.ReplyCount;
    }

    public void setReplyCount(String replyCount) {
        this.ReplyCount = replyCount;
    }
}
