/*
 * Binds a list of comment and dynamic replies to list rows, or shows one full-height placeholder
 * while the row list is empty. Outside code fills the public rows list, and getView picks one of
 * four row layouts from each model's replyType and replyOperate. replyType "0" shows the station
 * image, name and tag, while any other value shows an alias-and-title line instead. Every bound
 * row gets its own ReplyClickListener, and dynamic rows also get an AliasClickableSpan. Both reach
 * the activity through this adapter's package-visible field.
 */
package com.zenvonex.teld.app.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.CommentDynamicActivity;
import com.zenvonex.teld.app.bean.CommentDynamicRowsModel;
import com.zenvonex.teld.app.widget.facepack.FacePackManager;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态回复列表
 */
public final class CommentDynamicAdapter extends BaseAdapter {
    /**
     * Replaced or edited by outside code. Call notifyDataSetChanged afterwards so that getCount
     * and getView see the new size.
     */
    public List<CommentDynamicRowsModel> rows;
    /**
     * Read by AliasClickableSpan, ReplyClickListener and the inflation code here, so it must be
     * set before any row is bound.
     */
    CommentDynamicActivity activity;
    /**
     * These labels and prefixes are appended after the time value in timeView. For a liked comment
     * the text is the time, then likedYouPrefix, then commentLabel.
     */
    private final String dynamicLabel = "动态";
    private final String commentLabel = "评论";
    private final String likedYouPrefix = "赞了您的";
    private final String repliedYouPrefix = "回复了您的";

    public CommentDynamicAdapter(CommentDynamicActivity a) {
        this.activity = a;
        rows = new ArrayList<CommentDynamicRowsModel>();
    }

    @Override
    public final int getCount() {
        // An empty list still reports one item so the list shows the placeholder. For example, 0
        // rows give 1 and 5 rows give 5.
        return rows.size() <= 0 ? 1 : rows.size();
    }

    @Override
    public final Object getItem(int position) {
        // Rows are not exposed through getItem, so callers must read rows directly.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // The check is on rows rather than position, so while the list is empty the single item
        // getCount reports is always the placeholder.
        if (rows.size() <= 0) {
            // The placeholder is inflated fresh every time and never taken from convertView. Its
            // height is ConstantValues.displayHeight minus 90dp in pixels, rather than wrap content.
            view = LayoutInflater.from(activity).inflate(R.layout.layout_nodata, parent, false);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    ConstantValues.displayHeight - DensityUtil.dip2px(90.0F)));

            TextView emptyTitle = (TextView) view.findViewById(R.id.nodatasTitle);
            TextView emptyHint = (TextView) view.findViewById(R.id.nodatasContent);
            ImageView iv = (ImageView) view.findViewById(R.id.nodatasIcon);
            iv.setBackgroundResource(R.drawable.comment_empty_hint_icon);
            iv.setVisibility(View.VISIBLE);
            emptyTitle.setText("还没有评论回复呢~");
            emptyHint.setText("请继续关注");
        } else {
            ViewHolder holder = null;
            // a recycled empty-page view cannot be reused as a row
            convertView = convertView != null && convertView.findViewById(R.id.nodatasTitle) != null ? null : convertView;
            if (convertView == null) {

                // Views are looked up once per inflated row and cached on its tag, so recycled
                // rows skip findViewById.
                holder = new ViewHolder(this);

                convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_comment_dynamic,
                        parent, false);
                holder.avatarView = (TeldImageView) convertView.findViewById(R.id.comment_dynamic_avatar);
                holder.staImageView = (TeldImageView) convertView.findViewById(R.id.comment_dynamic_sta_image);
                holder.aliasView = (TextView) convertView.findViewById(R.id.comment_dynamic_alias);
                holder.contentView = (TextView) convertView.findViewById(R.id.comment_dynamic_content);
                holder.timeView = (TextView) convertView.findViewById(R.id.comment_dynamic_time);
                holder.staNameView = (TextView) convertView.findViewById(R.id.comment_dynamic_sta_name);
                holder.staTagView = (TextView) convertView.findViewById(R.id.comment_dynamic_sta_tag);
                holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.comment_dynamic_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CommentDynamicRowsModel model = rows.get(position);
            holder.avatarView.setRectValue(8.0F);
            holder.staImageView.setRectValue(4.0F);

            // Only the exact gender value "女" selects the woman default head. Any other value,
            // including null, falls back to the man default.
            if ("女".equals(model.getGender())) {
                ImageLoader.display(holder.avatarView, model.getReplyFilePath(), R.drawable.icon_default_head_woman);
            } else {
                ImageLoader.display(holder.avatarView, model.getReplyFilePath(), R.drawable.icon_default_head_man);
            }
            holder.aliasView.setText(model.getReplyALIAS());

            // replyType "0" is the comment case, which shows the station image, name and tag.
            // Every other value takes the dynamic branch below.
            if ("0".equals(model.getReplyType())) {
                // replyOperate "0" is a like. The content then becomes a heart expression instead
                // of the reply text.
                if ("0".equals(model.getReplyOperate())) {
                    holder.timeView.setText(model.getTimeValue() + likedYouPrefix + commentLabel);
                    holder.contentView.setText("[红心]");
                    SpannableString spannableString = new SpannableString(
                            "[红心]");
                    // Any exception from dealExpression is swallowed, so the row still gets the
                    // bracketed text instead of failing the bind.
                    try {
                        FacePackManager.getInstance().dealExpression(activity, spannableString, 0,
                                DensityUtil.dip2px(16.0F));
                    } catch (Exception e) {
                    }
                    holder.contentView.setText(spannableString);
                } else {
                    holder.timeView.setText(model.getTimeValue() + repliedYouPrefix + commentLabel);
                    holder.contentView.setText(model.getContent(activity));
                }
                // Visibility is reset on every bind because a recycled row may come from the
                // dynamic branch, which hides these views.
                holder.staImageView.setVisibility(View.VISIBLE);
                holder.staTagView.setVisibility(View.VISIBLE);
                ImageLoader.display(holder.staImageView, model.getStaImg(),
                        R.drawable.station_default_img);
                holder.staNameView.setText(model.getStaName());
                holder.staTagView.setText(model.getStaTag());
            } else {
                if ("0".equals(model.getReplyOperate())) {
                    holder.timeView.setText(model.getTimeValue() + likedYouPrefix + dynamicLabel);
                    SpannableString spannableString = new SpannableString(
                            "[红心]");
                    try {
                        FacePackManager.getInstance().dealExpression(activity, spannableString, 0,
                                DensityUtil.dip2px(16.0F));
                    } catch (Exception e) {
                    }
                    holder.contentView.setText(spannableString);
                } else {
                    holder.timeView.setText(model.getTimeValue() + repliedYouPrefix + dynamicLabel);
                    holder.contentView.setText(model.getContent(activity));
                }
                // Hidden here and restored in the comment branch, so recycled rows stay
                // consistent.
                holder.staImageView.setVisibility(View.GONE);
                holder.staTagView.setVisibility(View.GONE);

                // For example, alias "Ann" and title "Hi" give "Ann:Hi". The clickable span covers
                // 0 to 3, the colon at index 3 gets neither span, and the colour span covers 4 to
                // 6.
                String resultStr = model.getALIAS()
                        + ":" + model.getTitle();

                SpannableString spannableString = new SpannableString(
                        resultStr);

                ClickableSpan span = new AliasClickableSpan(this);
                spannableString.setSpan(span, 0, model.getALIAS()
                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 设置标题部分文字颜色
                spannableString.setSpan(new ForegroundColorSpan(activity
                                .getResources().getColor(
                                        R.color.textcolor_dark)),
                        model.getALIAS().length() + 1, resultStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Unlike the heart branches, a failure here is logged under the tag
                // dealExpression. The line is still set with the spans added so far.
                try {
                    FacePackManager
                            .getInstance()
                            .dealExpression(activity,
                                    spannableString,
                                    0,
                                    DensityUtil.dip2px(16.0F));
                } catch (Exception e) {
                    Log.e("dealExpression", String.valueOf(e.getMessage()));
                }
                // In this branch staNameView carries the alias-and-title line rather than a
                // station name.
                holder.staNameView.setText(spannableString);
            }

            // 跳转详情
            holder.clickLayout.setOnClickListener(new ReplyClickListener(this, model));
            view = convertView;
        }

        return view;
    }

}
