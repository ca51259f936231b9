/*
 * Feeds a list in StationCommentTagListActivity. Row 0 is the activity's own footerLayout. Each
 * later row shows one StationCommentsModel, or a single empty-state row when comments is empty.
 * getView inflates or reuses a comment_item3 row held by CommentViewHolder4, and bindItem fills in
 * the avatar, rating, text, thumbnails, like and reply counts, liker names and replies. Likers and
 * replies are rendered as SpannableStrings whose spans are small classes holding this adapter;
 * they reach back through its activity field to start screens or set a reply target. The reply
 * expand state lives on each model, so a toggle followed by notifyDataSetChanged rebinds the rows.
 */
package com.zenvonex.teld.app.adapter;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.ImageEyeActivity;
import com.zenvonex.teld.app.activity.StationCommentTagListActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.bean.StationCommentsModel;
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

public final class CommentListAdapter3 extends BaseAdapter {
    private boolean pending = false;
    /**
     * Package-private so the listeners and spans in this package can call startNextActivity,
     * setReplyTarget and the other activity methods through the adapter.
     */
    StationCommentTagListActivity activity;
    /**
     * Public so the owner can fill it. getCount and getView read it on every pass, so a change
     * appears only after notifyDataSetChanged.
     */
    public List<StationCommentsModel> comments = new ArrayList<StationCommentsModel>();
    /**
     * Used only for the empty-state row: when true it shows the image and prompt texts, when false
     * it leaves that row blank.
     */
    public boolean canComment;
    /**
     * Resolved once from R.color.header_top_bg and passed as the normal, pressed and
     * pressed-background color to every span this adapter creates.
     */
    private int highlightColor;

    public CommentListAdapter3(StationCommentTagListActivity activityP) {
        activity = activityP;
        Resources resource = activityP.getResources();
        highlightColor = resource.getColor(R.color.header_top_bg);
    }

    // Row 0 is the header; with no comments one extra row shows the empty state.
    public final int getCount() {
        // With 4 comments this returns 5. With none it returns 2, and getView turns position 1
        // into the empty-state row instead of indexing comments.
        if (comments.size() <= 0) {
            return 2;
        } else {
            return 1 + comments.size();
        }
    }

    /**
     * Returns the position itself, not a model. Callers that need the comment must read comments
     * at position - 1 to allow for the header.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Shared field reassigned on every comment row before it is passed to bindItem, so its value
     * between getView calls only reflects the row bound last.
     */
    CommentViewHolder4 holder;
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Position 0 ignores convertView and always returns the activity's footerLayout, after the
        // activity lays out its tags.
        if (position == 0) {
            activity.layoutTags(true);
            convertView = activity.footerLayout;
        } else {
            // A recycled view containing R.id.browse_layout is not a comment row, so it is
            // discarded and the checks below inflate a new one.
            if (null != convertView && null != convertView.findViewById(R.id.browse_layout)) {
                convertView = null;
            }

            // Reached only for position 1 when comments is empty. The empty view is never tagged
            // with a holder, and the R.id.there_text4 check below relies on that.
            if (comments.size() <= 0) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.comments_empty_3,
                        parent, false);
                // Height is ConstantValues.displayHeight minus 130dp. For example, 1920 - 390 = 1530
                // px at density 3.
                LayoutParams layoutParams = new AbsListView.LayoutParams(
                        LayoutParams.MATCH_PARENT, ConstantValues.displayHeight - DensityUtil.dip2px(130.0F));
                // AbsListView.LayoutParams because the view is returned straight to the list, so
                // the empty state fills most of the screen height.
                convertView.setLayoutParams(layoutParams);
                TextView promtText = (TextView) convertView.findViewById(R.id.there_text4);
                TextView haveText = (TextView) convertView.findViewById(R.id.have_text4);
                ImageView image = (ImageView) convertView.findViewById(R.id.not_comment_image3);
                // This first background is overwritten when canComment is true, and the image is
                // hidden when it is false, so only the branch below decides what shows.
                image.setBackgroundResource(R.drawable.comment_empty_img3);
                image.setVisibility(View.VISIBLE);
                if (canComment) {
                    image.setBackgroundResource(R.drawable.comment_empty_img44);
                    image.setVisibility(View.VISIBLE);
                    promtText.setText("还没有评论哦~");
                    haveText.setText("上传第一条评论吧");
                } else {
                    image.setVisibility(View.GONE);
                    promtText.setText("");
                    haveText.setText("");
                }
                return convertView;
            }

            // A recycled empty-state view has no holder and must be inflated anew.
            if (convertView != null && convertView.findViewById(R.id.there_text4) == null) {
                // Only a comment row can reach here, and each one got its holder from setTag when
                // it was inflated below.
                holder = (CommentViewHolder4) convertView.getTag();
            } else {
                holder = new CommentViewHolder4(this);
                convertView = LayoutInflater.from(activity).inflate(R.layout.comment_item3, parent,
                        false);
                holder.avatarLayout = (LinearLayout) convertView.findViewById(R.id.avatar_layout);
                holder.avatar = (TeldImageView) convertView.findViewById(R.id.avatar_image);
                // The same rect value is applied again on each bind in bindItem.
                holder.avatar.setRectValue(8);
                holder.nickname = (TextView) convertView.findViewById(R.id.nickname_text);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
                holder.contentText = (TeldCopyTextView) convertView.findViewById(R.id.content_text3);
                // Installed once per inflated row rather than per bind, because the content view
                // is reused across comments.
                holder.contentText.setMovementMethod(new LinkTouchMovementMethod());
                holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.image_layout2);
                holder.image1 = (ImageView) convertView.findViewById(R.id.image_1_2);
                holder.image2 = (ImageView) convertView.findViewById(R.id.image_2_2);
                holder.image3 = (ImageView) convertView.findViewById(R.id.image_3_2);
                holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
                holder.replyText = (TextView) convertView.findViewById(R.id.reply_text1);
                holder.shareText = (TextView) convertView.findViewById(R.id.share_text1);
                holder.moreText = (TextView) convertView.findViewById(R.id.more_images_text);
                holder.likeText = (TextView) convertView.findViewById(R.id.like_text1);
                holder.actionLayout1 = (LinearLayout) convertView.findViewById(R.id.action_layout_1);
                holder.actionLayout4 = (LinearLayout) convertView.findViewById(R.id.action_layout_4);
                holder.actionText = (TextView) convertView.findViewById(R.id.action_text_4);
                holder.likeLayout = (LinearLayout) convertView
                        .findViewById(R.id.like_layout_btn_layout3);
                holder.replyLayout = (LinearLayout) convertView
                        .findViewById(R.id.reply_layout_btn_layout3);
                holder.statusText = (TextView) convertView.findViewById(R.id.text_status3);
                holder.actionLayout2 = (LinearLayout) convertView.findViewById(R.id.action_layout_2);
                holder.actionLayout3 = (LinearLayout) convertView.findViewById(R.id.action_layout_3);
                holder.likeIcon = (ImageView) convertView.findViewById(R.id.like_icon);
                // Storing the holder on the row lets a later recycle of this view skip every
                // findViewById lookup.
                convertView.setTag(holder);
            }
            // Positions are offset by one because of the header, so position 3 binds
            // comments.get(2), and that index 2 is also handed to the like listener.
            StationCommentsModel comment = comments.get(position - 1);
            bindItem(holder, comment, position - 1);
        }
        return convertView;
    }

/**
 * Rebinds every widget of a possibly recycled row from model, so each branch must set every view
 * an earlier bind may have changed. New listener objects are created on each bind and capture this
 * model, so a tap always acts on the comment currently shown.
 */
private void bindItem(CommentViewHolder4 holder, StationCommentsModel model, int position) {

        holder.avatar.setRectValue(8);
        // Picks the placeholder avatar by comparing the gender to "女". Any other value, including
        // null, gets h_boy.
        if ("女".equals(model.getGender())) {
            ImageLoader.display(holder.avatar, model.getFilePath(), R.drawable.h_girl);
        } else {
            ImageLoader.display(holder.avatar, model.getFilePath(), R.drawable.h_boy);
        }

        holder.avatar.setOnClickListener(new CommentAuthorClickListener(this, model));
        holder.nickname.setText(model.getAlias());
        holder.nickname.setOnClickListener(new UserProfileClickListener(this, model));
        holder.timeText.setText(model.getTimeValue());
        // getScore must return a numeric string: Float.parseFloat throws NumberFormatException on
        // other text and NullPointerException on null.
        holder.ratingBar.setRating(Float.parseFloat(model.getScore()));
        // Null or empty content hides the text and clears the copy string, so a recycled row does
        // not keep the previous comment's text for copying.
        if (model.getContent() == null || "".equals(model.getContent())) {
            holder.contentText.setVisibility(View.GONE);
            holder.contentText.setNeedCopyTxtStr("");

        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(model.getContent());
            holder.contentText.setNeedCopyTxtStr(model.getContent());
        }
        holder.contentText.setOnClickListener(new DynamicDetailClickListener3(this, model));
        // Shows thumbnails from getDiagramImgUrl. Zero images hides the strip, one to three show
        // that many slots, and more than three fill all three slots and show the total in
        // moreText; for example, 7 images give three thumbnails and "7".
        switch (model.getImgs().size()) {
            case 0:
                holder.imageLayout.setVisibility(View.GONE);
                break;
            case 1:
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.GONE);
                holder.image3.setVisibility(View.GONE);
                ImageLoader.display(holder.image1, model.getImgs().get(0).getDiagramImgUrl(),
                        R.drawable.default_img);
                holder.moreText.setVisibility(View.GONE);
                break;
            case 2:
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.GONE);
                ImageLoader.display(holder.image1, model.getImgs().get(0).getDiagramImgUrl(),
                        R.drawable.default_img);
                ImageLoader.display(holder.image2, model.getImgs().get(1).getDiagramImgUrl(),
                        R.drawable.default_img);
                holder.moreText.setVisibility(View.GONE);
                break;
            case 3:
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                ImageLoader.display(holder.image1, model.getImgs().get(0).getDiagramImgUrl(),
                        R.drawable.default_img);
                ImageLoader.display(holder.image2, model.getImgs().get(1).getDiagramImgUrl(),
                        R.drawable.default_img);
                ImageLoader.display(holder.image3, model.getImgs().get(2).getDiagramImgUrl(),
                        R.drawable.default_img);
                holder.moreText.setVisibility(View.GONE);
                break;
            default:
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.image1.setVisibility(View.VISIBLE);
                holder.image2.setVisibility(View.VISIBLE);
                holder.image3.setVisibility(View.VISIBLE);
                ImageLoader.display(holder.image1, model.getImgs().get(0).getDiagramImgUrl(),
                        R.drawable.default_img);
                ImageLoader.display(holder.image2, model.getImgs().get(1).getDiagramImgUrl(),
                        R.drawable.default_img);
                ImageLoader.display(holder.image3, model.getImgs().get(2).getDiagramImgUrl(),
                        R.drawable.default_img);
                holder.moreText.setVisibility(View.VISIBLE);
                holder.moreText.setText(model.getImgs().size() + "");
                break;
        }
        
        // Attached on every bind whether or not the slot is visible.
        holder.image1.setOnClickListener(new CommentActionFirstListener(this, model));
        holder.image2.setOnClickListener(new CommentActionSecondListener(this, model));
        holder.image3.setOnClickListener(new CommentActionThirdListener(this, model));

        holder.avatarLayout.setOnClickListener(new StationDynamicClickListener(this, model));
        // Only the like listener receives the comment's index, which is position - 1 from getView.
        holder.actionLayout2.setOnClickListener(new LikeClickListener2(this, model, position));
        holder.actionLayout3.setOnClickListener(new ShowAllRepliesListener(this, model));

        // Marks the model as liked when the signed-in user's ID matches any liker. The flag is
        // stored on the model, so it is read again by later binds.
        if (AppState.currentUser != null) {
            for (int i = 0; i < model.getLikeUser().size(); i++) {
                if (AppState.currentUser.getUserID().equals(model.getLikeUser().get(i).getUser())) {
                    model.setPrais(true);
                }
            }
            if (model.isPrais() == true) {
                holder.likeIcon.setImageResource(R.drawable.dynamic_click_icon);
            } else {
                holder.likeIcon.setImageResource(R.drawable.dynamic_normal_icon);
            }
        } else {
            holder.likeIcon.setImageResource(R.drawable.dynamic_normal_icon);
        }

        // likeText is made invisible but keeps its space. The like label goes into replyText and
        // the reply label into shareText; for example, 3 likes and 2 replies give "赞3" and "评论2".
        holder.likeText.setVisibility(View.INVISIBLE);
        if (model.getLikeUser() == null || model.getLikeUser().size() == 0) {
            holder.replyText.setText("赞");
        } else {
            holder.replyText.setText("赞" + model.getLikeUser().size());
        }
        if (model.getReply() == null || model.getReply().size() == 0) {
            holder.shareText.setText("评论");
        } else {
            holder.shareText.setText("评论" + model.getReply().size());
        }
        
        // More than five replies are collapsed unless the user expanded them.
        if (model.getReply() != null && model.getReply().size() > 0) {
            holder.likeLayout.setVisibility(View.VISIBLE);
            int length = model.getReply().size();
            // isLookAllLiset is the per-comment expanded flag. ReplyExpandClickListener2 flips it,
            // and ReplyContentSpan4 sets it to true.
            if (model.isLookAllLiset()) {

                // With more than five replies, the expanded list shows "收起" so the user can
                // collapse it. Five or fewer need no toggle, so the status text is hidden.
                if (length > 5) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("收起");
                    holder.statusText.setOnClickListener(new ReplyExpandClickListener2(this, model, holder));
                } else {
                    holder.statusText.setVisibility(View.GONE);
                }
                bindReplies(model.getReply(), model, holder.replyLayout);
            } else {
                if (length > 5) {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("查看全部" + model.getReply().size() + "条评论");
                    // Copies only the first five replies, so with 12 replies the row shows five
                    // and the prompt "查看全部12条评论". Because this is a prefix of getReply(), span
                    // indexes into it match the model's list.
                    List<MyCommentsReplyModel> likeList = new ArrayList<MyCommentsReplyModel>();
                    for (int i = 0; i < 5; i++) {
                        likeList.add(model.getReply().get(i));
                    }
                    bindReplies(likeList, model, holder.replyLayout);

                    // The expanded branch attaches the same toggle listener when it shows "收起".
                    holder.statusText.setOnClickListener(new ReplyExpandClickListener2(this, model, holder));
                } else {
                    holder.statusText.setVisibility(View.GONE);
                    bindReplies(model.getReply(), model, holder.replyLayout);
                }
            }
        } else {

            holder.likeLayout.setVisibility(View.GONE);
        }
        // Liker names are bound after the replies and independently of them, so a comment with
        // likes but no replies still shows its likers.
        bindLikes(holder.actionLayout4, holder.actionText, model);

        // actionLayout1 appears when there is at least one like or reply. Both getLikeUser and
        // getReply must return lists here, since size is called on each.
        if (model.getLikeUser().size() > 0 || model.getReply().size() > 0) {
            holder.actionLayout1.setVisibility(View.VISIBLE);
        } else {
            holder.actionLayout1.setVisibility(View.GONE);
        }
    }

/**
 * Joins liker aliases with the full-width comma "，" and puts a gray color span and a LikeUserSpan4
 * holding the liker's index over each alias. With no likers the whole layout is hidden.
 */
private void bindLikes(LinearLayout layout, TextView textView, StationCommentsModel model) {
        String likeuser = "";
        if (model.getLikeUser().size() > 0) {
            layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < model.getLikeUser().size(); i++) {
                if (i == model.getLikeUser().size() - 1) {
                    likeuser = likeuser + model.getLikeUser().get(i).getAlias();
                } else {
                    likeuser = likeuser + model.getLikeUser().get(i).getAlias() + "，";
                }
            }
            textView.setMovementMethod(new LinkTouchMovementMethod());
            // The " " fallback avoids an empty SpannableString when every alias is empty.
            if ("".equals(likeuser) || likeuser == null) {
                likeuser = " ";
            }
            SpannableString spannablestring = new SpannableString(likeuser);
            
            // Each alias gets its own clickable span; the separator after it is skipped.
            int start = 0;
            int end = 0;
            for (int i = 0; i < model.getLikeUser().size(); i++) {
                // The +1 steps over the one-character separator. For "Ann" and "Bo" the text is
                // "Ann，Bo", and the spans cover 0-3 and 4-6; for the last alias, end - 1 equals
                // the text length. Each alias must be non-null, since its length is read.
                end = start + model.getLikeUser().get(i).getAlias().length() + 1;
                spannablestring.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
                        R.color.text_gray)), start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The index i lets the span look up the same entry in model.getLikeUser() when
                // tapped.
                spannablestring.setSpan(new LikeUserSpan4(this, highlightColor,
                        highlightColor, highlightColor, model, i), start, end - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }
            textView.setText(spannablestring);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    
/**
 * Renders each reply as a TeldCopyTextView followed by a 5dp blank spacer. A null or empty alias
 * is replaced by " " on the reply model itself, so the change persists on later binds.
 */
private void bindReplies(final List<MyCommentsReplyModel> replyModels, final StationCommentsModel model,
            LinearLayout layout) {
        if (replyModels.size() > 0) {
            // Needed because the row is recycled: without clearing, the replies of the previously
            // bound comment would stay above the new ones.
            layout.removeAllViews();

            for (int i = 0; i < replyModels.size(); i++) {
                TextView textSpace = new TextView(activity);
                textSpace.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(5.0F)));
                textSpace.setText("");
                TeldCopyTextView teldCopyTextView = new TeldCopyTextView(activity);
                teldCopyTextView.setLineSpacing(DensityUtil.dip2px(3.0F), 1.0F);
                
                if ("".equals(replyModels.get(i).getReplyAlias())
                        || replyModels.get(i).getReplyAlias() == null) {
                    replyModels.get(i).setReplyAlias(" ");
                }
                String replyAlias = replyModels.get(i).getReplyAlias();
                
                if ("".equals(replyModels.get(i).getReplyToAlias())
                        || replyModels.get(i).getReplyToAlias() == null) {
                    replyModels.get(i).setReplyToAlias(" ");
                }
                
                String replyToAlias = replyModels.get(i).getReplyToAlias();
                // getContent must not return null, since trim is called on it. The trimmed text is
                // used both for copying and for the span ranges.
                String content = replyModels.get(i).getContent().trim();
                teldCopyTextView.setMovementMethod(new LinkTouchMovementMethod());
                
                teldCopyTextView.setNeedCopyTxtStr(content);
                // Uses the "A回复B: text" form only when the target alias differs from the author's
                // and is not the " " placeholder set above; otherwise the reply is shown as "A:
                // text".
                if (!replyToAlias.equals(replyAlias) && !" ".equals(replyToAlias)) {
                    
                    // For example, author "A", target "B" and content "hi" give "A回复B: hi" of
                    // length 8. The spans then cover A at 0-1, "回复" in blue at 1-3, B at 3-4, and
                    // ReplySpan2 from 5 to 8, which is " hi" with its leading space.
                    String str = replyAlias + "回复" + replyToAlias + ": " + content;
                    SpannableString spannablestring = new SpannableString(str);
                    spannablestring.setSpan(new ReplyUserSpan7(this,
                            highlightColor, highlightColor, highlightColor, replyModels, i), 0,
                            replyAlias.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannablestring.setSpan(new ForegroundColorSpan(activity.getResources()
                            .getColor(R.color.text_blue)), replyAlias.length(), replyAlias.length() + 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannablestring.setSpan(new ReplyUserAltSpan(this,
                            highlightColor, highlightColor, highlightColor, replyModels, i),
                            replyAlias.length() + 2, replyAlias.length() + 2 + replyToAlias.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannablestring.setSpan(new ReplySpan2(this, highlightColor,
                            highlightColor, highlightColor, replyModels, i, model), str.length()
                            - content.length() - 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Expression replacement runs over the whole text from index 0 at a 16dp size.
                    // Any exception is logged, and the text is still set without the replacement.
                    try {
                        FacePackManager.getInstance().dealExpression(activity, spannablestring, 0,
                                DensityUtil.dip2px(16.0F));
                    } catch (Exception except) {
                        Log.e("dealExpression", String.valueOf(except.getMessage()));
                    }
                    teldCopyTextView.setText(spannablestring);
                } else {

                    // For example, "A: hi" has length 5. ReplyUserSpan6 covers "A" at 0-1 and
                    // ReplyContentSpan4 covers 2-5, the space plus the content, leaving the colon
                    // outside both spans.
                    String str = replyAlias + ": " + content;
                    SpannableString spannablestring = new SpannableString(str);
                    spannablestring.setSpan(new ReplyUserSpan6(this,
                            highlightColor, highlightColor, highlightColor, replyModels, i), 0,
                            replyAlias.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannablestring.setSpan(new ReplyContentSpan4(this, highlightColor,
                            highlightColor, highlightColor, replyModels, i, model),
                            replyAlias.length() + 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    try {
                        FacePackManager.getInstance().dealExpression(activity, spannablestring, 0,
                                DensityUtil.dip2px(16.0F));
                    } catch (Exception except) {
                        Log.e("dealExpression", String.valueOf(except.getMessage()));
                    }
                    teldCopyTextView.setText(spannablestring);
                }
                // The spacer is added after each reply, so the last reply is also followed by a
                // 5dp gap.
                layout.addView(teldCopyTextView);
                layout.addView(textSpace);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the full image URLs from getImgURL, while the row shows getDiagramImgUrl
     * thumbnails, and opens ImageEyeActivity at index position. For example, position 2 starts the
     * viewer on the third image.
     */
    static void openImages(CommentListAdapter3 adapter, StationCommentsModel model, int position) {
        ArrayList<String> imgPaths = new ArrayList<String>();
        for (int i = 0; i < model.getImgs().size(); i++) {
            imgPaths.add(model.getImgs().get(i).getImgURL());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("imgPosition", position);
        bundle.putStringArrayList("imgPaths", imgPaths);
        adapter.activity.startNextActivity(bundle, ImageEyeActivity.class);
    }

    /**
     * Shows a dialog with confirm and cancel buttons. The reply ID is handed to
     * DialogConfirmListener together with the dialog; nothing is removed in this method.
     */
    static void confirmDeleteReply(CommentListAdapter3 adapter, String id) {
        ConfirmDialog dialog = new ConfirmDialog(adapter.activity);
        dialog.setButtonTexts("确定", "取消");
        dialog.setMessage("确定要删除评论吗");
        dialog.setCallback(new DialogConfirmListener(adapter, dialog, id));
        dialog.show();
    }
}
