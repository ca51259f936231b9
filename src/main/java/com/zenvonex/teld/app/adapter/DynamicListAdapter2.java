/*
 * Binds a topic's dynamics into item_dynamic rows, or into a single full-height placeholder when
 * the list is empty. Station entries get a rating and station card, and other entries get a
 * location label. Row views are cached in DynamicViewHolder3 tags. Every bind replaces all
 * listeners and clickable spans with new ones tied to the current DynamicModel, and these route
 * taps back through this adapter to its TopicConListActivity. getView also recomputes each model's
 * MYPraise flag from its praise list, so the praise icon follows that list after every change. The
 * static helpers open the image viewer and the delete-reply confirmation.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.ImageEyeActivity;
import com.zenvonex.teld.app.activity.TopicConListActivity;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.bean.DynamicReplyListModel;
import com.zenvonex.teld.app.callback.ResultCallback;
import com.zenvonex.teld.app.helper.LinkTouchMovementMethod;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.TeldCopyTextView;
import com.zenvonex.teld.app.widget.facepack.FacePackManager;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

public final class DynamicListAdapter2 extends BaseAdapter {
    TopicConListActivity activity;
    /**
     * The count and rows follow whatever this list holds, so callers that change it need
     * notifyDataSetChanged for the change to show.
     */
    public ArrayList<DynamicModel> dynamics;
    public boolean showEmptyHint = false;
    /**
     * The same activity typed as a ResultCallback; the assignment in the constructor requires
     * TopicConListActivity to implement that interface.
     */
    ResultCallback context;
    /**
     * Used as all three colors of every clickable name and reply span built in this adapter.
     */
    private int highlightColor;

    public DynamicListAdapter2(TopicConListActivity activity) {
        this.activity = activity;
        this.dynamics = new ArrayList<DynamicModel>();
        context = activity;
        highlightColor = activity.getResources().getColor(
                R.color.login_btn_no_press);
    }

    @Override
    public final int getCount() {
        // An empty list reports one row for the placeholder and turns off pull-to-load on the
        // activity's list view; any data turns pull-to-load back on.
        if (dynamics.size() <= 0) {
            activity.listView.setPullLoadEnable(false);
            return 1;
        } else {
            activity.listView.setPullLoadEnable(true);
            return dynamics.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {


        if (dynamics.size() <= 0) {
            // 若返回的是异常（无数据）结果
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.empty_item, parent, false);

            // Placeholder height is ConstantValues.displayHeight minus 50dp. For example, at density 2
            // that is displayHeight - 100 px.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ConstantValues.displayHeight - DensityUtil.dp2px(50.0F)));
            TextView emptyTitle = (TextView) convertView
                    .findViewById(R.id.emptyItemTxt1);
            TextView emptyHint = (TextView) convertView
                    .findViewById(R.id.emptyItemTxt2);
            ImageView iv_header = (ImageView) convertView
                    .findViewById(R.id.emptyItemImg);
            iv_header.setVisibility(View.VISIBLE);

            if (showEmptyHint) {
                iv_header.setBackgroundResource(R.drawable.contents_needress);
                emptyTitle.setText("还没有动态呢~");
                emptyHint.setText("来发表第一条动态吧");
            } else {
                emptyTitle.setText("");
                emptyHint.setText("");
            }
        } else {

            DynamicViewHolder3 holder;
            // the empty placeholder view is not reused for items
            if (convertView != null
                    && convertView.findViewById(R.id.emptyItemTxt1) != null) {
                convertView = null;
            }
            // A recycled placeholder carries no DynamicViewHolder3 tag, which is why it is dropped
            // above. A newly inflated item view has its children looked up once and cached in the
            // tag.
            if (convertView == null) {
                holder = new DynamicViewHolder3(this);
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.item_dynamic, parent, false);
                holder.itemLayout = convertView.findViewById(R.id.item_dynamic);
                holder.avatarImage = (TeldImageView) convertView.findViewById(R.id.item_dynamic_photo);
                holder.nameText = (TextView) convertView.findViewById(R.id.item_dynamic_name);
                holder.timeText = (TextView) convertView.findViewById(R.id.item_dynamic_time);
                holder.ratingLayout = convertView.findViewById(R.id.ratingBar_dynamic_tag_s);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.item_dynamic_star);
                holder.contentText = (TeldCopyTextView) convertView.findViewById(R.id.item_dynamic_content);
                // The movement method is set once per inflated view and then kept across rebinds
                // of the holder.
                holder.contentText.setMovementMethod(new LinkTouchMovementMethod());
                holder.photoLayout = (LinearLayout) convertView.findViewById(R.id.item_dynamic_photo_menu1);
                holder.photo1 = (ImageView) convertView.findViewById(R.id.item_dynamic_photo1);
                holder.photo2 = (ImageView) convertView.findViewById(R.id.item_dynamic_photo2);
                holder.photo3 = (ImageView) convertView.findViewById(R.id.item_dynamic_photo3);
                holder.positionText = (TextView) convertView.findViewById(R.id.item_dynamic_theme_s);
                holder.moreImgText = (TextView) convertView.findViewById(R.id.tv_dynamic_moreImg_s);
                holder.stationLayout = (LinearLayout) convertView.findViewById(R.id.item_dynamic_site_layout_s);
                holder.stationImage = (TeldImageView) convertView.findViewById(R.id.imgView_dynamic_site_ic_s);
                holder.stationNameText = (TextView) convertView.findViewById(R.id.item_dynamic_site_name_s);
                holder.stationTagText = (TextView) convertView.findViewById(R.id.item_dynamic_site_snum);
                holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.item_dynamic_like);
                holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.item_dynamic_comment);
                holder.praiseIcon = convertView.findViewById(R.id.iv_dynamic_like);
                holder.praiseText = (TextView) convertView.findViewById(R.id.tv_dynamic_like);
                holder.replyText = (TextView) convertView.findViewById(R.id.tv_dynamic_comment);
                holder.replyContainer = (LinearLayout) convertView.findViewById(R.id.dynamic_bottom_layout);
                holder.replyListLayout = (LinearLayout) convertView.findViewById(R.id.ll_comments);
                holder.praiseListLayout = (LinearLayout) convertView.findViewById(R.id.ll_dynamic_praiselist);
                holder.praiseListText = (TextView) convertView.findViewById(R.id.tv_dynamic_praiselist);
                holder.praiseReplyLayout = (LinearLayout) convertView.findViewById(R.id.ll_dynamic_praise_reply);
                holder.toggleRepliesText = (TextView) convertView.findViewById(R.id.tv_replies_toggle);
                convertView.setTag(holder);
            } else {
                holder = (DynamicViewHolder3) convertView.getTag();
            }
            final DynamicModel dynamic = dynamics.get(position);
            // Listeners are recreated on every bind so a recycled row never acts on the dynamic it
            // showed before.
            holder.itemLayout.setOnClickListener(new DynamicItemClickListener(this, dynamic));
            holder.avatarImage.setRectValue(8);
            // Gender "女" selects the avatar_girl default image; any other value, including null,
            // uses avatar_default.
            if (TextUtils.equals("女", dynamic.getGender())) {
                ImageLoader.display(holder.avatarImage,
                        dynamic.getFilePath(), R.drawable.avatar_girl);
            } else {
                ImageLoader.display(holder.avatarImage,
                        dynamic.getFilePath(), R.drawable.avatar_default);
            }
            holder.avatarImage
                    .setOnClickListener(new ShareUserClickListener(this, dynamic));
            holder.nameText.setText(dynamic.getALIAS());
            holder.nameText.setOnClickListener(new AvatarClickListener2(this, dynamic));
            holder.timeText.setText(dynamic.getTimeValue());
            if (dynamic.isStationFlag()) {
                // A missing or unparseable score leaves the rating at 0 stars instead of failing
                // the row.
                float myScore = 0;
                try {
                    myScore = Float.parseFloat(dynamic.getThisScore());
                } catch (Exception e) {
                }
                holder.ratingLayout.setVisibility(View.VISIBLE);
                holder.ratingBar.setRating(myScore);
                holder.stationLayout.setVisibility(View.VISIBLE);
                holder.stationImage.setRectValue(8);
                ImageLoader.display(holder.stationImage,
                        dynamic.getStaImg(), R.drawable.bg_bridge_item);
                holder.stationNameText.setText(dynamic.getStaName());
                holder.stationTagText.setText(dynamic.getStaTag());
                holder.stationLayout.setOnClickListener(new PlantStationClickListener(this, dynamic));
                holder.positionText.setVisibility(View.GONE);
            } else {
                // City and position are joined with "·" only when both are non-empty: "Jinan" and
                // "Park" give "Jinan·Park". The label is shown only when the result is longer than
                // one character.
                String city = dynamic.getCityName();
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(dynamic.getPosition())) {
                    city += "·";
                }
                city += dynamic.getPosition();
                if (city.length() > 1) {
                    holder.positionText.setVisibility(View.VISIBLE);
                    holder.positionText.setText(city);
                    holder.positionText
                            .setOnClickListener(new TopicClickListener2(this, dynamic));
                } else {
                    holder.positionText.setVisibility(View.GONE);
                }
                holder.stationLayout.setVisibility(View.GONE);
                holder.ratingLayout.setVisibility(View.GONE);
            }
            // A null or empty content hides the text view and clears its copy string. The copy
            // string holds the raw content, while the displayed text comes from
            // getContent(activity).
            if (!TextUtils.isEmpty(dynamic.getContent())) {
                holder.contentText.setNeedCopyTxtStr(dynamic.getContent());
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText
                        .setOnClickListener(new DynamicDetailClickListener4(this, holder, dynamic));
                holder.contentText.setText(dynamic.getContent(activity));
            } else {
                holder.contentText.setNeedCopyTxtStr("");
                holder.contentText.setVisibility(View.GONE);
            }
            // One or two images fill that many slots. Three or more fill all three, and the count
            // label is shown only when there are more than 3.
            if (dynamic.getImgsList() == null || dynamic.getImgsList().size() <= 0) {
                holder.photoLayout.setVisibility(View.GONE);
            } else {
                switch (dynamic.getImgsList().size()) {
                    case 0:
                        holder.photoLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.photoLayout.setVisibility(View.VISIBLE);
                        holder.photo1.setVisibility(View.VISIBLE);
                        holder.photo2.setVisibility(View.GONE);
                        holder.photo3.setVisibility(View.GONE);
                        ImageLoader.display(holder.photo1, dynamic.getImgsList().get(0)
                                .getThumbnail(), R.drawable.bg_bridge_item);
                        holder.moreImgText.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.photoLayout.setVisibility(View.VISIBLE);
                        holder.photo1.setVisibility(View.VISIBLE);
                        holder.photo2.setVisibility(View.VISIBLE);
                        holder.photo3.setVisibility(View.GONE);
                        ImageLoader.display(holder.photo1, dynamic.getImgsList().get(0)
                                .getThumbnail(), R.drawable.bg_bridge_item);
                        ImageLoader.display(holder.photo2, dynamic.getImgsList().get(1)
                                .getThumbnail(), R.drawable.bg_bridge_item);
                        holder.moreImgText.setVisibility(View.GONE);
                        break;
                    default:
                        holder.photoLayout.setVisibility(View.VISIBLE);
                        holder.photo1.setVisibility(View.VISIBLE);
                        holder.photo2.setVisibility(View.VISIBLE);
                        holder.photo3.setVisibility(View.VISIBLE);
                        ImageLoader.display(holder.photo1, dynamic.getImgsList().get(0)
                                .getThumbnail(), R.drawable.bg_bridge_item);
                        ImageLoader.display(holder.photo2, dynamic.getImgsList().get(1)
                                .getThumbnail(), R.drawable.bg_bridge_item);
                        ImageLoader.display(holder.photo3, dynamic.getImgsList().get(2)
                                .getThumbnail(), R.drawable.bg_bridge_item);
                        // The label text is the total number of images, so 7 images show three
                        // thumbnails and "7".
                        if (dynamic.getImgsList().size() > 3) {
                            holder.moreImgText.setVisibility(View.VISIBLE);
                            holder.moreImgText.setText(dynamic.getImgsList().size() + "");
                        } else {
                            holder.moreImgText.setVisibility(View.GONE);
                        }
                        break;

                }
            }

            // Each thumbnail slot gets its own listener bound to this dynamic, even when that slot
            // is hidden.
            holder.photo1.setOnClickListener(new LikeClickListener3(
                    this, dynamic));
            holder.photo2.setOnClickListener(new CommentClickListener2(this, dynamic));
            holder.photo3.setOnClickListener(new ShareClickListener(this, dynamic));
            holder.praiseLayout.setOnClickListener(new DynamicPraiseClickListener(this, dynamic));
            holder.replyLayout.setOnClickListener(new ReplyClickListener5(this, dynamic));

            // The count follows the fixed label only when it is non-zero, so three praises give
            // "赞3" and none gives "赞".
            if (dynamic.getPraise().size() <= 0) {
                holder.praiseText.setText("赞");
            } else {
                holder.praiseText.setText("赞" + dynamic.getPraise().size());
            }
            if (dynamic.getReplyList().size() <= 0) {
                holder.replyText.setText("评论");
                holder.replyContainer.setVisibility(View.GONE);
            } else {
                holder.replyText.setText("评论" + dynamic.getReplyList().size());
                holder.replyContainer.setVisibility(View.VISIBLE);
                int totalReplies = dynamic.getReplyList().size();
                // The toggle appears only past 5 replies. Its text and the number of rows
                // bindReplies draws both follow the model's isDisplayAllReplyFlag, so 8 replies
                // shown collapsed draw 5 rows under "展开全部8条回复".
                if (totalReplies > 5) {
                    holder.toggleRepliesText.setVisibility(View.VISIBLE);
                    if (!dynamic.isDisplayAllReplyFlag()) {
                        // 显示前5条
                        holder.toggleRepliesText.setText("展开全部" + totalReplies + "条回复");
                    } else {
                        // 显示全部
                        holder.toggleRepliesText.setText("收起");
                    }
                    holder.toggleRepliesText.setOnClickListener(new ToggleReplyListener2(this, dynamic));
                } else {
                    holder.toggleRepliesText.setVisibility(View.GONE);
                }
                bindReplies(dynamic, holder, dynamic.isDisplayAllReplyFlag());
            }
            // MYPraise is reset to "0" and set to "1" only if some praise entry's id matches the
            // signed-in user, so the icon below follows the list rather than an earlier stored
            // value.
            String allPraiseName = "";
            if (dynamic.getPraise().size() > 0) {
                dynamic.setMYPraise("0");
                holder.praiseListLayout.setVisibility(View.VISIBLE);
                // Names are joined with the full-width comma "，", with no separator after the last
                // one.
                for (int i = 0; i < dynamic.getPraise().size(); i++) {
                    if (i == dynamic.getPraise().size() - 1) {
                        allPraiseName += dynamic.getPraise().get(i).getUserPraiseNoDot();
                    } else {
                        allPraiseName += dynamic.getPraise().get(i).getUserPraiseNoDot() + "，";
                    }
                    if (AppState.currentUser != null
                            && TextUtils.equals(
                            AppState.currentUser.getUserID(),
                            dynamic.getPraise().get(i).getPraiseId())) {
                        dynamic.setMYPraise("1");
                    }
                }

                if (!TextUtils.isEmpty(allPraiseName)) {
                    // A "%%@@%%" inside a name does not split it and becomes "，" only after the
                    // split, so each restored name has the same length as its text in ss.
                    String[] praiseNames = allPraiseName.split("，");
                    for (int i = 0; i < praiseNames.length; i++) {
                        String name = praiseNames[i];
                        if (!TextUtils.isEmpty(name)) {
                            name = name.replaceAll("%%@@%%", "，");
                        }
                        praiseNames[i] = name;
                    }
                    holder.praiseListText.setMovementMethod(new LinkTouchMovementMethod());

                    SpannableString ss = new SpannableString(
                            allPraiseName.replaceAll("%%@@%%", "，"));

                    // pos steps through ss one name at a time and skips one character per
                    // separator. For example, "Ann" and "Bo" give "Ann，Bo" with spans [0,3) and
                    // [4,6).
                    int pos = 0;
                    for (int i = 0; i < praiseNames.length; i++) {
                        int start = pos;
                        int end = start
                                + praiseNames[i].length();
                        ss.setSpan(new ForegroundColorSpan(activity
                                .getResources().getColor(
                                        R.color.dynamic_reply_like)), start,
                                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Each name also gets a clickable span carrying its index i in the list
                        // and the dynamic.
                        ss.setSpan(new PraiseUserSpan(this,
                                highlightColor, highlightColor,
                                highlightColor, i, dynamic), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        end++;
                        pos = end;
                    }
                    holder.praiseListText.setText(ss);
                }
            } else {
                holder.praiseListLayout.setVisibility(View.GONE);
                dynamic.setMYPraise("0");
            }
            // Any value other than "0" marks the praise icon selected.
            if (TextUtils.equals("0", dynamic.getMYPraise())) {
                holder.praiseIcon.setSelected(false);
            } else {
                holder.praiseIcon.setSelected(true);
            }
            // The shared praise-and-reply area is hidden only when both lists are empty.
            if (dynamic.getPraise().size() <= 0
                    && dynamic.getReplyList().size() <= 0) {
                holder.praiseReplyLayout.setVisibility(View.GONE);
            } else {
                holder.praiseReplyLayout.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Collects the full-size path of every image in order and opens ImageEyeActivity at the given
     * index; position is an index into getImgsList, not a list row.
     */
    static void showImages(DynamicListAdapter2 adapter, DynamicModel dynamic, int position) {
        ArrayList<String> imgPaths = new ArrayList<String>();
        for (int i = 0; i < dynamic.getImgsList().size(); i++) {
            imgPaths.add(dynamic.getImgsList().get(i).getNormalImg());
        }
        Bundle extras = new Bundle();
        extras.putInt("imgPosition", position);
        extras.putStringArrayList("imgPaths", imgPaths);
        adapter.activity.startNextActivity(extras, ImageEyeActivity.class);
    }

    /**
     * Clears the container first because holders are reused across dynamics, then appends each
     * visible reply as a copyable text view followed by a 6dp spacer.
     */
    private void bindReplies(DynamicModel dynamic, DynamicViewHolder3 holder, boolean showAll) {
        holder.replyListLayout.removeAllViews();
        String name = "";
        String toUserName = "";
        String content = "";
        List<DynamicReplyListModel> replyList = dynamic.getReplyList();
        int totalReplies = replyList.size();
        // The collapsed form shows at most 5, so 8 replies draw 5 and 3 replies draw 3; showAll
        // draws every reply.
        int visibleCount = showAll ? totalReplies : (totalReplies > 5 ? 5 : totalReplies);

        for (int i = 0; i < visibleCount; i++) {
            TextView spaceTxt = new TextView(activity);
            spaceTxt.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(6.0F)));
            spaceTxt.setText("");
            final TeldCopyTextView v = new TeldCopyTextView(
                    activity);
            v.setLineSpacing(DensityUtil.dp2px(3.0F), 1);
            final DynamicReplyListModel reply = replyList.get(i);
            name = reply.getReplyAlias();
            toUserName = reply.getReplyToAlias();
            // Content is trimmed before use, so the copy text and the span offsets below both use
            // the trimmed length.
            content = reply.getContent().trim();
            v.setNeedCopyTxtStr(content);
            v.setMovementMethod(new LinkTouchMovementMethod());
            // A reply is drawn in the directed form only when it names a target and that target is
            // not the replier; replies to oneself use the plain form.
            if (!TextUtils.isEmpty(reply.getReplyToAlias())
                    && !TextUtils.equals(reply.getReplyToUserID(),
                    reply.getReplyUserID())) {
                // Example: name "Ann", target "Bo", content "hi" give "Ann回复Bo：hi" (length 10).
                // The replier span is [0,3), gray is [3,5), the target span is [5,7), and the
                // content span is [8,10), where 8 = 10 - 2.
                String str = name + "回复" + toUserName + "：" + content;
                SpannableString ss = new SpannableString(str);
                ss.setSpan(new ReplyToUserSpan3(
                        this, highlightColor, highlightColor,
                        highlightColor, reply), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(activity
                                .getResources().getColor(R.color.bg_gray)),
                        name.length(), name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ReplyAuthorSpan3(this,
                        highlightColor, highlightColor, highlightColor, reply),
                        name.length() + 2, name.length() + 2 + toUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Taking the start as str.length() minus content.length() makes the span cover
                // exactly the content, whatever the two name lengths are.
                ss.setSpan(new ReplyEditSpan(this, highlightColor,
                        highlightColor, highlightColor, reply, dynamic), str.length()
                        - content.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Expression replacement runs over the whole string after the spans are set; a
                // failure is logged and the text is still shown without it.
                try {
                    FacePackManager.getInstance().dealExpression(activity, ss, 0, DensityUtil.dp2px(16.0F));
                } catch (Exception e) {
                    Log.e("dealExpression", String.valueOf(e.getMessage()));
                }
                v.setText(ss);
            } else {
                // The plain form is "name：content", so "Ann：hi" has the name span [0,3) and the
                // action span [4,7), starting just past the colon.
                String str = name + "：" + content;
                SpannableString ss = new SpannableString(str);
                ss.setSpan(new ReplyUserSpan8(this,
                        highlightColor, highlightColor, highlightColor, reply), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new ReplyActionSpan3(this,
                        highlightColor, highlightColor, highlightColor, reply,
                        dynamic), name.length() + 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                try {
                    FacePackManager.getInstance().dealExpression(activity, ss, 0, DensityUtil.dp2px(16.0F));
                } catch (Exception e) {
                    Log.e("dealExpression", String.valueOf(e.getMessage()));
                }
                v.setText(ss);
            }

            // The reply view is added before its spacer, so each reply is followed by a 6dp gap.
            holder.replyListLayout.addView(v);
            holder.replyListLayout.addView(spaceTxt);
        }
    }

    /**
     * Only asks for confirmation. The deletion itself runs in ReplyDialogCallback when the user
     * confirms.
     */
    static void showDeleteReplyDialog(DynamicListAdapter2 adapter, DynamicModel dynamic, DynamicReplyListModel reply) {
        ConfirmDialog dialog = new ConfirmDialog(adapter.activity);
        dialog.setButtonTexts("确定", "取消");
        dialog.setMessage("确定要删除评论吗");
        dialog.setCallback(new ReplyDialogCallback(adapter, dialog, dynamic, reply));
        dialog.show();
    }

}
