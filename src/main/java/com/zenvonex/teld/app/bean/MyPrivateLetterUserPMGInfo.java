/*
 * Models one private-letter message: image links, send time and a time value as plain strings,
 * plus raw text that getContent(Context) turns into styled display text. That method first
 * rewrites full-width hash signs in the stored text to '#', so the field itself changes. It then
 * colours each #topic# pair and makes it clickable so it opens the topic list. Finally it hands
 * the text to the face-pack manager to render expressions. A failure in that last step is logged
 * and the topic styling is kept.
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

public class MyPrivateLetterUserPMGInfo {
	private String Thumbnail;
	private String NormalImg;
	private String Content;
	private String SendTime;
	private String TimeValue;

	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public String getNormalImg() {
		return NormalImg;
	}

	public void setNormalImg(String normalImg) {
		NormalImg = normalImg;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	/**
	 * Content内容中被#号包围的话题，显示为高亮颜色且可以点击
	 */
	public SpannableString getContent(final Context context) {
		// Rewrites the field in place, so later getContent() calls also return the '#' form.
		if (Content != null) Content = Content.replaceAll("＃", "#");
		SpannableString spannableString = new SpannableString(Content == null ? "" : Content);
		if (!TextUtils.isEmpty(Content)) {
			// start holds the index of an open '#' and end the closing one. Both are reset to -1
			// after a topic is marked, so the next '#' opens a new pair.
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
						// A pair must enclose at least one character. For "a##b#c", the '#' at 1
						// opens, and the '#' at 2 gives end 2, which is not greater than 2, so it
						// becomes the new start. The '#' at 4 then marks "#b#" over indexes 2 to
						// 5. A '#' with no partner is left unstyled.
						if (end > start + 1) {
							final String subStr = Content.substring(start, end + 1);
							if (subStr.trim().length() > 0) {
								ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.premise_info_text_color_tab));
								spannableString.setSpan(colorSpan, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

								ClickableSpan span = new ClickableSpan() {
									@Override
									public void onClick(View widget) {
										Bundle bundle = new Bundle();
										bundle.putString("themeStr", subStr);
										((ActionBarActivity)context).startNextActivity(bundle, TopicConListActivity.class, false);
									}

									@Override
									public void updateDrawState(TextPaint ds) {
										super.updateDrawState(ds);
										ds.setColor(context.getResources().getColor(R.color.premise_info_text_color_tab));
										// TextPaint中有一个项，用于表示该区域文本下面是否有下划线，我们可以选择去掉这一项。
										ds.setUnderlineText(false);
									}

								};
								spannableString.setSpan(span, start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

								start = end = -1;
							} else {
								start = end;
								end = -1;
							}
						} else {
							start = end;
							end = -1;
						}
					}
				}
			}
			//处理表情
			try {
				// Runs after the topic spans are set, on the same spannable, with a 16dp size
				// converted to pixels.
				FacePackManager.getInstance().dealExpression(context, spannableString, 0, DensityUtil.dip2px(16.0F));
			} catch (Exception e) {
				Log.e("dealExpression", String.valueOf(e.getMessage()));
			}
		}
		return spannableString;
	}

	public String getSendTime() {
		return SendTime;
	}

	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}

	public String getTimeValue() {
		return TimeValue;
	}

	public void setTimeValue(String timeValue) {
		TimeValue = timeValue;
	}

}
