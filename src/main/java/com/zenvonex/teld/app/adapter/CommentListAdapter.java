/*
 * Binds the comment posts in the pager adapter's comments list to list rows, or shows one
 * placeholder row when that list is empty. getView fills a view holder per row with avatar, name,
 * time, rating, text, up to three thumbnails, a station card, like and reply counts. It then
 * builds the liker names and the reply lines as clickable spans. Every span and listener created
 * here keeps a reference to this adapter and reaches the host activity through its activity field.
 * Expanding replies works by flipping a flag on the post and calling notifyDataSetChanged, so
 * getView runs again and addReplyViews rebuilds the reply lines.
 */
package com.zenvonex.teld.app.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsModel;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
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

public final class CommentListAdapter
  extends BaseAdapter
{
  /**
   * When false, the empty placeholder row is blank, with no icon or text; when true it shows the
   * empty-comment icon and both messages. It is read each time the empty row is bound, so a change
   * shows only after the list redraws.
   */
  public boolean emptyHintEnabled = false;
  MyCommentListActivity activity;
  MyCommentPagerAdapter pagerAdapter;
  /**
   * Reassigned on every getView call to the holder of the row being bound. It is not a per-row
   * store; it only holds the holder from the most recent call.
   */
  CommentViewHolder2 holder;
  /**
   * Colour from R.color.separate_line, passed as all three colours of every TouchableSpan built
   * here. The shown spans' updateDrawState then sets their own text colour on top.
   */
  private int spanColor;
  
  public CommentListAdapter(MyCommentListActivity activity, MyCommentPagerAdapter adap)
  {
    this.activity = activity;
    this.pagerAdapter = adap;
    this.spanColor = activity.getResources().getColor(R.color.separate_line);
  }
  
  @Override
  public final int getCount()
  {
    // Also switches pull-to-load on the pager's list view: off while there are no comments, on
    // otherwise. A null list view is skipped.
    if (this.pagerAdapter.comments.size() <= 0) {
      if (this.pagerAdapter.commentListView != null) {
        this.pagerAdapter.commentListView.setPullLoadEnable(false);
      }
    } else {
      if (this.pagerAdapter.commentListView != null) {
        this.pagerAdapter.commentListView.setPullLoadEnable(true);
      }
      return this.pagerAdapter.comments.size();
    }
    // a single row is used for the empty hint
    return 1;
  }
  
  @Override
  public final Object getItem(int position)
  {
    // getItem and getItemId carry no data; rows are bound straight from pagerAdapter.comments by
    // position.
    return null;
  }
  
  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  @SuppressLint({"SimpleDateFormat"})
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (this.pagerAdapter.comments.size() <= 0)
    {
      // An empty list yields exactly one row (see getCount), and that row is always inflated fresh
      // rather than reusing convertView.
      convertView = LayoutInflater.from(this.activity).inflate(R.layout.layout_nodata, parent, false);
      // The empty row is given an explicit height of ConstantValues.displayHeight minus 130dp instead
      // of wrapping its content.
      convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConstantValues.displayHeight - DensityUtil.dpToPx(130.0F)));
      TextView emptyTitle = (TextView)convertView.findViewById(R.id.nodatasTitle);
      TextView emptyHint = (TextView)convertView.findViewById(R.id.nodatasContent);
      ImageView emptyIcon = (ImageView)convertView.findViewById(R.id.nodatasIcon);
      // The icon is first shown with the default empty drawable; both branches below then override
      // its drawable or its visibility.
      emptyIcon.setBackgroundResource(R.drawable.comment_empty_icon);
      emptyIcon.setVisibility(View.VISIBLE);
      if (this.emptyHintEnabled)
      {
        emptyIcon.setBackgroundResource(R.drawable.comment_empty_hint_icon);
        emptyIcon.setVisibility(View.VISIBLE);
        emptyTitle.setText("还没有评论哦~");
        emptyHint.setText("爱要大声说出来");
      }
      else
      {
        emptyIcon.setVisibility(View.GONE);
        emptyTitle.setText("");
        emptyHint.setText("");
      }
    }
    else
    {
      // the empty-hint row cannot be recycled as a comment row
      Object recycledView = null;
      // A recycled view is recognised as the placeholder because it contains R.id.nodatasTitle. It
      // is discarded and a comment layout is inflated instead, because its tag was never set to a
      // CommentViewHolder2.
      if ((convertView != null) && (convertView.findViewById(R.id.nodatasTitle) != null)) {
        recycledView = null;
      } else {
        recycledView = convertView;
      }
      final MyCommentsModel post;
      if (recycledView == null)
      {
        // For a fresh layout every child view is looked up once and kept in the holder, which is
        // stored as the view's tag for later reuse.
        this.holder = new CommentViewHolder2(this);
        convertView = LayoutInflater.from(this.activity).inflate(R.layout.adapter_dynamiclayout_item, parent, false);
        this.holder.itemLayout = convertView.findViewById(R.id.dynamic_item_layout);
        this.holder.headImage = ((TeldImageView)convertView.findViewById(R.id.dynamic_item_head));
        this.holder.nameText = ((TextView)convertView.findViewById(R.id.dynamic_item_name));
        this.holder.timeText = ((TextView)convertView.findViewById(R.id.dynamic_item_time));
        this.holder.ratingBar = ((RatingBar)convertView.findViewById(R.id.dynamic_item_rating));
        this.holder.contentText = ((TeldCopyTextView)convertView.findViewById(R.id.dynamic_item_content));
        this.holder.imageLayout = ((LinearLayout)convertView.findViewById(R.id.ll_images));
        this.holder.firstImage = ((ImageView)convertView.findViewById(R.id.dynamic_item_image1));
        this.holder.secondImage = ((ImageView)convertView.findViewById(R.id.dynamic_item_image2));
        this.holder.thirdImage = ((ImageView)convertView.findViewById(R.id.dynamic_item_image3));
        this.holder.imageCountText = ((TextView)convertView.findViewById(R.id.dynamic_item_image_count));
        this.holder.stationLayout = ((LinearLayout)convertView.findViewById(R.id.dynamic_item_station_layout));
        this.holder.stationImage = ((TeldImageView)convertView.findViewById(R.id.dynamic_item_station_image));
        this.holder.stationNameText = ((TextView)convertView.findViewById(R.id.dynamic_item_station_name));
        this.holder.stationTagText = ((TextView)convertView.findViewById(R.id.dynamic_item_station_tag));
        this.holder.likeLayout = ((LinearLayout)convertView.findViewById(R.id.dynamic_item_like_layout));
        this.holder.commentLayout = ((LinearLayout)convertView.findViewById(R.id.dynamic_item_comment_layout));
        this.holder.likeIcon = convertView.findViewById(R.id.dynamic_item_like_icon);
        this.holder.likeText = ((TextView)convertView.findViewById(R.id.dynamic_item_like_text));
        this.holder.commentText = ((TextView)convertView.findViewById(R.id.dynamic_item_comment_text));
        this.holder.actionLayout = ((LinearLayout)convertView.findViewById(R.id.dynamic_item_action_layout));
        this.holder.likeUserLayout = ((LinearLayout)convertView.findViewById(R.id.dynamic_item_like_user_layout));
        this.holder.likeUserText = ((TextView)convertView.findViewById(R.id.dynamic_item_like_user_text));
        this.holder.replyLayout = ((LinearLayout)convertView.findViewById(R.id.dynamic_item_reply_layout));
        this.holder.interactionLayout = ((LinearLayout)convertView.findViewById(R.id.dynamic_item_interaction_layout));
        this.holder.expandReplyText = ((TextView)convertView.findViewById(R.id.dynamic_item_expand_reply));
        convertView.setTag(this.holder);
      }
      else
      {
        this.holder = ((CommentViewHolder2)convertView.getTag());
      }
      // Every view below is set on each bind, in one branch or another, because a recycled row
      // still shows the previous post's values.
      post = this.pagerAdapter.comments.get(position);
      this.holder.headImage.setRectValue(8.0F);
      // Exactly "女" picks the woman default head; any other value, null included, picks the man
      // image. The default is set first and is also given to ImageLoader as the fallback.
      if ("女".equals(post.getGender()))
      {
        this.holder.headImage.setImageResource(R.drawable.icon_default_head_woman);
        ImageLoader.display(this.holder.headImage, post.getFilePath(), R.drawable.icon_default_head_woman);
      }
      else
      {
        this.holder.headImage.setImageResource(R.drawable.icon_default_head_man);
        ImageLoader.display(this.holder.headImage, post.getFilePath(), R.drawable.icon_default_head_man);
      }
      // Listeners are recreated on each bind so they capture the current post, not the one the
      // recycled row showed before.
      this.holder.itemLayout.setOnClickListener(new OpenDetailListener(this, post));
      this.holder.headImage.setOnClickListener(new UserNameClickListener(this, post));
      
      this.holder.nameText.setText(post.getAlias());
      this.holder.nameText.setOnClickListener(new UserHeadClickListener(this, post));
      
      this.holder.timeText.setText(post.getTimeValue());
      

      this.holder.ratingBar.setRating(post.getScore());
      if (!TextUtils.isEmpty(post.getContent()))
      {

        this.holder.contentText.setVisibility(View.VISIBLE);
        this.holder.contentText.setNeedCopyTxtStr(post.getContent());
        

        this.holder.contentText.setText(post.getContent(this.activity));

      }
      else
      {
        this.holder.contentText.setNeedCopyTxtStr("");
        this.holder.contentText.setVisibility(View.GONE);
      }
      // Thumbnail rules: 1 image shows one slot, 2 images show two, and 3 or more show three. The
      // count badge appears only above 3, so 5 images show three thumbnails and "5". A null or
      // empty list hides the whole image row.
      if ((post.getImgs() != null) && (post.getImgs().size() > 0)) {
        switch (post.getImgs().size())
        {
        case 0: 
          this.holder.imageLayout.setVisibility(View.GONE);
          break;
        case 1: 
          this.holder.imageLayout.setVisibility(View.VISIBLE);
          this.holder.firstImage.setVisibility(View.VISIBLE);
          this.holder.secondImage.setVisibility(View.GONE);
          this.holder.thirdImage.setVisibility(View.GONE);
          


          // Thumbnails use getDiagramImgUrl, while openImagePreview collects the full getImgURL
          // values.
          ImageLoader.display(this.holder.firstImage, post.getImgs().get(0).getDiagramImgUrl(), R.drawable.img_default);
          
          this.holder.imageCountText.setVisibility(View.GONE);
          break;
        case 2: 
          this.holder.imageLayout.setVisibility(View.VISIBLE);
          this.holder.firstImage.setVisibility(View.VISIBLE);
          this.holder.secondImage.setVisibility(View.VISIBLE);
          this.holder.thirdImage.setVisibility(View.GONE);
          

          ImageLoader.display(this.holder.firstImage, post.getImgs().get(0).getDiagramImgUrl(), R.drawable.img_default);
          
          ImageLoader.display(this.holder.secondImage, post.getImgs().get(1).getDiagramImgUrl(), R.drawable.img_default);
          
          this.holder.imageCountText.setVisibility(View.GONE);
          break;
        default: 
          this.holder.imageLayout.setVisibility(View.VISIBLE);
          this.holder.firstImage.setVisibility(View.VISIBLE);
          this.holder.secondImage.setVisibility(View.VISIBLE);
          this.holder.thirdImage.setVisibility(View.VISIBLE);
          




          ImageLoader.display(this.holder.firstImage, post.getImgs().get(0).getDiagramImgUrl(), R.drawable.img_default);
          
          ImageLoader.display(this.holder.secondImage, post.getImgs().get(1).getDiagramImgUrl(), R.drawable.img_default);
          
          ImageLoader.display(this.holder.thirdImage, post.getImgs().get(2).getDiagramImgUrl(), R.drawable.img_default);
          
          if (post.getImgs().size() > 3)
          {
            this.holder.imageCountText.setVisibility(View.VISIBLE);
            this.holder.imageCountText.setText(post.getImgs().size() + "");
          }
          else
          {
            this.holder.imageCountText.setVisibility(View.GONE);
          }
          break;
        }
      } else {
        this.holder.imageLayout.setVisibility(View.GONE);
      }
      // These listeners are set even when a slot is hidden; a GONE view receives no taps.
      this.holder.firstImage.setOnClickListener(new CommentActionClickListener(this, post));
      
      this.holder.secondImage.setOnClickListener(new CommentActionClickListenerOne(this, post));
      this.holder.thirdImage.setOnClickListener(new CommentActionClickListenerTwo(this, post));
      this.holder.likeLayout.setOnClickListener(new LikeClickListener(this, post));
      
      this.holder.commentLayout.setOnClickListener(new ReplyClickListener4(this, post));
      // The station card and its click listener are set up only when the post is flagged as a
      // station post.
      if (post.isStationFlag())
      {
        this.holder.stationLayout.setVisibility(View.VISIBLE);
        this.holder.stationImage.setRectValue(8.0F);
        ImageLoader.display(this.holder.stationImage, post.getStationImg(), R.drawable.img_default);
        
        this.holder.stationNameText.setText(post.getStationName());
        this.holder.stationTagText.setText(post.getStationTag());
        this.holder.stationLayout.setOnClickListener(new StationClickListener2(this, post));
      }
      else
      {
        this.holder.stationLayout.setVisibility(View.GONE);
      }
      // Counts are appended to the labels, so 3 likers give "赞3"; with none, the bare label is
      // shown.
      if ((post.getLikeUser() != null) && (post.getLikeUser().size() > 0)) {
        this.holder.likeText.setText("赞" + post.getLikeUser().size());
      } else {
        this.holder.likeText.setText("赞");
      }
      if ((post.getReply() != null) && (post.getReply().size() > 0))
      {
        this.holder.commentText.setText("评论" + post.getReply().size());
        this.holder.replyLayout.setVisibility(View.VISIBLE);
        
        int replySize = post.getReply().size();
        // More than 5 replies adds the expand/collapse toggle, and its label follows the post's
        // display-all flag: 8 replies collapsed read "展开全部8条回复". With 5 or fewer, every reply is
        // shown and the toggle is hidden.
        if (replySize > 5)
        {
          this.holder.expandReplyText.setVisibility(View.VISIBLE);
          


          if (!post.isDisplayAllReplyFlag()) {
            this.holder.expandReplyText.setText("展开全部" + replySize + "条回复");
          } else {
            this.holder.expandReplyText.setText("收起");
          }
          this.holder.expandReplyText.setOnClickListener(new ToggleReplyListener(this, post));
        }
        else
        {
          this.holder.expandReplyText.setVisibility(View.GONE);
        }
        // Passing the flag lets addReplyViews cap the list at 5 while collapsed.
        addReplyViews(post, this.holder, post.isDisplayAllReplyFlag());
      }
      else
      {
        this.holder.commentText.setText("评论");
        this.holder.replyLayout.setVisibility(View.GONE);
      }
      // The liked state is recomputed on every bind. It is reset to "false" here and set to "true"
      // by the loop below if the signed-in user is among the likers; the result drives the like
      // icon's selected state.
      post.setPrais("false");
      if (post.getLikeUser().size() > 0)
      {
        this.holder.likeUserLayout.setVisibility(View.VISIBLE);
        String likeNames = "";
        // Joins the aliases with full-width commas, with none after the last one: A and BC give
        // "A，BC".
        for (int j = 0; j < post.getLikeUser().size(); j++)
        {
          if (j == post.getLikeUser().size() - 1) {
            likeNames = likeNames + post.getLikeUser().get(j).getAliasNoDot();
          } else {
            likeNames = likeNames + post.getLikeUser().get(j).getAliasNoDot() + "，";
          }
          if ((AppState.currentUser != null) && (TextUtils.equals(post.getLikeUser().get(j).getUser(), AppState.currentUser.getUserID()))) {
            post.setPrais("true");
          }
        }
        if (!TextUtils.isEmpty(likeNames))
        {
          // commas inside an alias are stored as %%@@%% so they survive the split
          String[] arrayOfStr = likeNames.split("，");
          for (int k = 0; k < arrayOfStr.length; k++)
          {
            String strX = arrayOfStr[k];
            if (!TextUtils.isEmpty(strX)) {
              strX = strX.replaceAll("%%@@%%", "，");
            }
            arrayOfStr[k] = strX;
          }

          this.holder.likeUserText.setMovementMethod(new LinkTouchMovementMethod());
          // The same replacement is applied to the joined text, so offsets taken from the restored
          // names line up with it.
          likeNames = likeNames.replaceAll("%%@@%%", "，");
          SpannableString likeNamesText = new SpannableString(likeNames);
          int j = 0;
          for (int k = 0; k < arrayOfStr.length; k++)
          {
            // Each name spans j to u − 1, and u also steps over the trailing comma. For "A，BC" the
            // first span is 0–1; the next starts at 2 and covers 2–4.
            int u = j + arrayOfStr[k].length() + 1;
            

            // Text inserted at either edge does not extend the span.
            likeNamesText.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.spcolor5)), j, u - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            

            // k is the liker's position in the like list; LikeUserSpan uses it to look that user
            // up again on click.
            likeNamesText.setSpan(new LikeUserSpan(this, this.spanColor, this.spanColor, this.spanColor, k, post), j, u - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            


            j = u;
          }
          this.holder.likeUserText.setText(likeNamesText);
        }
      }
      else
      {
        this.holder.likeUserLayout.setVisibility(View.GONE);
      }
      
      if (TextUtils.equals("true", post.getPrais())) {
        this.holder.likeIcon.setSelected(true);
      } else {
        this.holder.likeIcon.setSelected(false);
      }
      // The interaction area holding liker names and replies is hidden only when both lists are
      // empty.
      if ((post.getLikeUser().size() > 0) || (post.getReply().size() > 0)) {
        this.holder.interactionLayout.setVisibility(View.VISIBLE);
      } else {
        this.holder.interactionLayout.setVisibility(View.GONE);
      }
    }
    return convertView;
  }
  
  /**
   * Collects the full image URL of every image in the post and opens ImageEyeActivity through the
   * activity at the given position. The position is passed on as given, not checked against the
   * list size.
   */
  static void openImagePreview(CommentListAdapter adapter, MyCommentsModel model, int position)
  {
    ArrayList<String> imgPaths = new ArrayList<>();
    for (int i = 0; i < model.getImgs().size(); i++) {
      imgPaths.add(model.getImgs().get(i).getImgURL());
    }
    Bundle bundle = new Bundle();
    bundle.putInt("imgPosition", position);
    bundle.putStringArrayList("imgPaths", imgPaths);
    adapter.activity.startNextActivity(bundle, ImageEyeActivity.class);
  }
  
  /**
   * Rebuilds the reply lines inside actionLayout. Clearing it first is needed because the holder
   * may belong to a recycled row that still holds another post's lines. Each reply adds a
   * TeldCopyTextView followed by a 6dp blank TextView as spacing.
   */
  private void addReplyViews(MyCommentsModel post, CommentViewHolder2 holder, boolean displayAll)
  {
    holder.actionLayout.removeAllViews();
    List<MyCommentsReplyModel> replys = post.getReply();
    int replySize = replys.size();
    
    // only the first five replies are shown unless expanded
    if (!displayAll) {
      if (replySize > 5) {
        replySize = 5;
      }
    }
    for (int i = 0; i < replySize; i++)
    {
      TextView splitV = new TextView(this.activity);
      splitV.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(6.0F)));
      splitV.setText("");
      
      TeldCopyTextView replyText = new TeldCopyTextView(this.activity);
      replyText.setLineSpacing(DensityUtil.dpToPx(3.0F), 1.0F);
      MyCommentsReplyModel comRepModel = replys.get(i);
      // An empty replier alias is replaced with a space in the model itself, so the alias span
      // below always covers at least one character.
      if (TextUtils.isEmpty(comRepModel.getReplyAlias())) {
        comRepModel.setReplyAlias(" ");
      }
      String replyAliasStr = comRepModel.getReplyAlias();
      String replyTo = comRepModel.getReplyToAlias();
      String contentTrim = comRepModel.getContent().trim();
      String contentStr;
      // Two formats: "alias：content" when there is no target alias or the replier answers
      // themselves, otherwise "alias回复target：content". The same test is repeated below to pick the
      // matching spans.
      if ((TextUtils.isEmpty(comRepModel.getReplyToAlias())) || (TextUtils.equals(comRepModel.getReplyToUserID(), comRepModel.getReplyUserID()))) {
        contentStr = replyAliasStr + "：" + contentTrim;
      } else {
        contentStr = replyAliasStr + "回复" + replyTo + "：" + contentTrim;
      }
      SpannableString replyContent = new SpannableString(contentStr);
      
      replyText.setMovementMethod(new LinkTouchMovementMethod());
      // Copying a reply yields only its trimmed content, without the alias prefix.
      replyText.setNeedCopyTxtStr(contentTrim);
      if ((TextUtils.isEmpty(comRepModel.getReplyToAlias())) || (TextUtils.equals(comRepModel.getReplyToUserID(), comRepModel.getReplyUserID())))
      {
        // In the plain format the alias span covers 0 to the alias length, and the content span
        // starts one past it, skipping the colon: "A：hi" gives 0–1 and 2–4.
        replyContent.setSpan(new ReplyAliasSpan(this, this.spanColor, this.spanColor, this.spanColor, comRepModel), 0, replyAliasStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        replyContent.setSpan(new ReplyContentSpan2(this, this.spanColor, this.spanColor, this.spanColor, comRepModel, post), replyAliasStr.length() + 1, contentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        try
        {
          // Expressions are processed over the whole text from offset 0 at a 16dp size, after the
          // click spans are set.
          FacePackManager.getInstance().dealExpression(this.activity, replyContent, 0, DensityUtil.dpToPx(16.0F));
        }
        catch (Exception e)
        {
          // the reply is shown without expressions
        }
      }
      else
      {
        replyContent.setSpan(new ReplyToAliasSpan(this, this.spanColor, this.spanColor, this.spanColor, comRepModel), 0, replyAliasStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Worked example: alias "A", target "B", content "hi" give "A回复B：hi" (7 chars). Alias span
        // 0–1, colour span 1–3, target span 3–4, click span 4–7.
        replyContent.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.textcolor_dark)), replyAliasStr
          .length(), replyAliasStr.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        replyContent.setSpan(new ReplyUserSpan2(this, this.spanColor, this.spanColor, this.spanColor, comRepModel), replyAliasStr
          .length() + 2, replyAliasStr
          .length() + "回复".length() + replyTo
          .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        




        // The start (total length minus content length minus 1) lands on the colon, so the colon
        // is part of the clickable range.
        replyContent.setSpan(new ReplyClickSpan(this, this.spanColor, this.spanColor, this.spanColor, comRepModel, post), contentStr
          .length() - contentTrim.length() - 1, contentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        try
        {
          FacePackManager.getInstance().dealExpression(this.activity, replyContent, 0, DensityUtil.dpToPx(16.0F));
        }
        catch (Exception e)
        {
          // In this format a failure is logged; the text is still set on the view below.
          Log.e("dealExpression", String.valueOf(e.getMessage()));
        }
      }
      
      replyText.setText(replyContent);
      holder.actionLayout.addView(replyText);
      holder.actionLayout.addView(splitV);
    }
  }
  
  /**
   * Asks for confirmation before deleting a reply. The post, the reply and its ID go to
   * ReplyDeleteDialogListener, which becomes the dialog's callback.
   */
  static void showDeleteDialog(CommentListAdapter adapter, MyCommentsModel post, MyCommentsReplyModel reply, String replyId)
  {
    ConfirmDialog dialog = new ConfirmDialog(adapter.activity);
    dialog.setButtonTexts("确定", "取消");
    dialog.setMessage("确定要删除评论吗");
    dialog.setCallback(new ReplyDeleteDialogListener(adapter, dialog, post, reply, replyId));
    dialog.show();
  }
}
