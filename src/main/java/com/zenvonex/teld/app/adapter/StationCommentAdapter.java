/*
 * Feeds the station comment list: each row shows one StationCommentsModel with avatar, name,
 * rating, text, thumbnails, like and reply counts, the likers' names and its replies, and a single
 * hint row stands in when the list is empty. getView picks the empty or comment layout, reuses a
 * StationCommentViewHolder through the view tag, and calls bindItem, which hands off to
 * bindLikeUsers and bindReplies to build clickable spans. The listener and span classes created
 * here call back into activity, showDeleteDialog, openImageViewer and notifyDataSetChanged;
 * expansion and like flags live on each model, so they survive row recycling.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.SpannableString;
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
import com.zenvonex.teld.app.activity.PlantStationCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.helper.LinkTouchMovementMethod;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.zenvonex.teld.app.widget.TeldCopyTextView;
import com.zenvonex.teld.app.widget.facepack.FacePackManager;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

public final class StationCommentAdapter extends BaseAdapter{

	/**
	 * Public and never filled in this class; getCount and getView read it on each call, so changes
	 * appear after notifyDataSetChanged.
	 */
	public List<StationCommentsModel> comments = new ArrayList<StationCommentsModel>();
	
	/**
	 * Package-visible so the listener and span classes can reach startNextActivity, replyTo and
	 * resources through it.
	 */
	PlantStationCommentListActivity activity;
	/**
	 * Holds whichever row holder was bound last; each getView overwrites it, so only the holder
	 * passed into a listener is tied to a particular row.
	 */
	StationCommentViewHolder holder;
	
	/**
	 * Resolved once from R.color.green and passed as the normal, pressed and pressed-background
	 * color of every name and reply span.
	 */
	private int nameColor;
	/**
	 * Chooses between the upload prompt and a blank hint row when the list is empty.
	 */
	public boolean showEmptyHint;
	private boolean expanded = false;
	
	public StationCommentAdapter(PlantStationCommentListActivity activity) {
		this.activity = activity;
		this.nameColor = activity.getResources().getColor(R.color.green);
	}
	
	@Override
	public int getCount() {
		// Returns 1 for an empty list so getView can draw the hint row; e.g. 0 comments give 1
		// row, 4 comments give 4.
		return comments.size() <= 0 ? 1 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are bound from comments by position directly, so getItem and getItemId return fixed
		// values.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Empty list: a fresh hint layout is inflated on every call and convertView is not reused.
		if(comments.size() <= 0){
			convertView = LayoutInflater.from(activity).inflate(R.layout.view_empty_layout, parent, false);
			// Row height is ConstantValues.displayHeight less 130dp, with the dp value converted to
			// pixels by DensityUtil.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ConstantValues.displayHeight - DensityUtil.dip2px(130)));
			TextView txtEmptyTitle = (TextView) convertView.findViewById(R.id.txt_empty_hint_title);
			TextView txtEmptySubTitle = (TextView) convertView.findViewById(R.id.txt_empty_hint_subtitle);
			ImageView imgEmpty = (ImageView) convertView.findViewById(R.id.img_empty_icon);
			
			imgEmpty.setBackgroundResource(R.drawable.v5_empty_icon_message);
			imgEmpty.setVisibility(View.VISIBLE);
			
			// With showEmptyHint the row invites the first upload; otherwise the icon is hidden
			// and both texts cleared, leaving the row blank.
			if(showEmptyHint){
				imgEmpty.setBackgroundResource(R.drawable.v5_upload_to_comment_image);
				imgEmpty.setVisibility(View.VISIBLE);
				txtEmptyTitle.setText("还没有评论哦~");
				txtEmptySubTitle.setText("上传第一条评论吧");
			}else{
				imgEmpty.setVisibility(View.GONE);
				txtEmptyTitle.setText("");
				txtEmptySubTitle.setText("");
			}
		}else{
			// A null convertView, or one whose id equals TeldBaseLayOut.emptyView's id, gets a new
			// comment layout and holder; any other recycled view already carries its holder in the
			// tag set below.
			if(convertView == null || convertView.getId() == TeldBaseLayOut.emptyView.getId() ){
				holder = new StationCommentViewHolder(this);
				
				convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_plant_station_comment_v53, parent, false);
				holder.layoutContainer = (LinearLayout) convertView.findViewById(R.id.layout_container);
				holder.imgAvatar = (TeldImageView) convertView.findViewById(R.id.img_avatar);
				holder.imgAvatar.setRectValue(8);
				holder.tvNickname = (TextView) convertView.findViewById(R.id.tv_usernick);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratringbar_score);
				holder.tvContent = (TeldCopyTextView) convertView.findViewById(R.id.tv_txt_content);
				holder.tvContent.setMovementMethod(new LinkTouchMovementMethod());
				
				holder.layoutImages = (LinearLayout) convertView.findViewById(R.id.layout_comment_images);
				holder.imgFirst = (ImageView) convertView.findViewById(R.id.img_first);
				holder.imgSecond = (ImageView) convertView.findViewById(R.id.img_second);
				holder.imgThird = (ImageView) convertView.findViewById(R.id.img_third);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tvLookAll = (TextView) convertView.findViewById(R.id.tv_look_all);
				holder.tvStation = (TextView) convertView.findViewById(R.id.tv_action_station);
				holder.tvLikeCount = (TextView) convertView.findViewById(R.id.tv_like_count);
				holder.tvReplyCount = (TextView) convertView.findViewById(R.id.tv_reply_count);
				holder.layoutLike = (LinearLayout) convertView.findViewById(R.id.layout_like);
				holder.layoutTags = (LinearLayout) convertView.findViewById(R.id.layout_tags);
				holder.tvTag = (TextView) convertView.findViewById(R.id.tv_tags);
				
				holder.layoutBottom = (LinearLayout) convertView.findViewById(R.id.layout_comment_title_bottom);
				holder.layoutExtra = (LinearLayout) convertView.findViewById(R.id.layout_reply);
				holder.tvExtra = (TextView) convertView.findViewById(R.id.tv_reply_all);
				holder.layoutReply = (LinearLayout) convertView.findViewById(R.id.layout_action_liked);
				holder.layoutComment = (LinearLayout) convertView.findViewById(R.id.layout_action_station);
				holder.imgMore = (ImageView) convertView.findViewById(R.id.img_action_liked);
				
				// Stored on the row so a later recycle reaches its views through getTag without
				// repeating the findViewById calls.
				convertView.setTag(holder);
			}else{
				holder = (StationCommentViewHolder) convertView.getTag();
			}
			
			// On this path getCount equals comments.size(), so position is a valid index into
			// comments.
			StationCommentsModel commentsModel = comments.get(position);
			bindItem(holder, commentsModel, position);
		}
		
		return convertView;
	}

	/**
	 * Rebinds a possibly recycled row from model; listeners are created anew on each bind so they
	 * capture this row's model and position.
	 */
	private void bindItem(StationCommentViewHolder holder, final StationCommentsModel model, final int position){
		holder.imgAvatar.setRectValue(8);
		// Gender "女" selects the woman default drawable passed to ImageLoader; any other value,
		// null included, selects the man one.
		if("女".equals(model.getGender())){
			ImageLoader.display(holder.imgAvatar, model.getFilePath(), R.drawable.v5_default_avatar_woman);
		}else{
			ImageLoader.display(holder.imgAvatar, model.getFilePath(), R.drawable.v5_default_avatar_man);
		}
		holder.imgAvatar.setOnClickListener(new AvatarClickListener(this, model));
		holder.tvNickname.setText(model.getAlias());
		holder.tvNickname.setOnClickListener(new StationUserClickListener(this, model));
		holder.tvTime.setText(model.getTimeValue());
		
		// Score must be a numeric string: Float.parseFloat throws on null or non-numeric text;
		// e.g. "4.5" gives four and a half stars.
		holder.ratingBar.setRating(Float.parseFloat(model.getScore()));
		
		// Null and empty content both hide the text and clear its copy string, so a recycled row
		// does not keep the previous comment's text.
		if(model.getContent() != null && !"".equals(model.getContent())){
			holder.tvContent.setVisibility(View.VISIBLE);
			holder.tvContent.setText(model.getContent());
			holder.tvContent.setNeedCopyTxtStr(model.getContent());
		}
		else{
			holder.tvContent.setVisibility(View.GONE);
			holder.tvContent.setNeedCopyTxtStr("");
		}
		holder.tvContent.setOnClickListener(new StationCommentDetailListener(this, model));
		// Up to three thumbnails show; with four or more the first three show and tvLikeCount,
		// reused as a badge, shows the total, e.g. 5 images give three thumbnails and "5".
		switch (model.getImgs().size()) {
		case 0:
			holder.layoutImages.setVisibility(View.GONE);
			break;
		case 1:
			holder.layoutImages.setVisibility(View.VISIBLE);
			holder.imgFirst.setVisibility(View.VISIBLE);
			holder.imgSecond.setVisibility(View.GONE);
			holder.imgThird.setVisibility(View.GONE);
			
			ImageLoader.display(holder.imgFirst, model.getImgs().get(0).getDiagramImgUrl(), R.drawable.icon_default_4_3);
			
			holder.tvLikeCount.setVisibility(View.GONE);
			
			break;
		case 2:
			holder.layoutImages.setVisibility(View.VISIBLE);
			holder.imgFirst.setVisibility(View.VISIBLE);
			holder.imgSecond.setVisibility(View.VISIBLE);
			holder.imgThird.setVisibility(View.GONE);
			
			ImageLoader.display(holder.imgFirst, model.getImgs().get(0).getDiagramImgUrl(), R.drawable.icon_default_4_3);
			ImageLoader.display(holder.imgSecond, model.getImgs().get(1).getDiagramImgUrl(), R.drawable.icon_default_4_3);
			
			holder.tvLikeCount.setVisibility(View.GONE);
			
			break;
		case 3:
			holder.layoutImages.setVisibility(View.VISIBLE);
			holder.imgFirst.setVisibility(View.VISIBLE);
			holder.imgSecond.setVisibility(View.VISIBLE);
			holder.imgThird.setVisibility(View.VISIBLE);
			
			ImageLoader.display(holder.imgFirst, model.getImgs().get(0).getDiagramImgUrl(), R.drawable.icon_default_4_3);
			ImageLoader.display(holder.imgSecond, model.getImgs().get(1).getDiagramImgUrl(), R.drawable.icon_default_4_3);
			ImageLoader.display(holder.imgThird, model.getImgs().get(2).getDiagramImgUrl(), R.drawable.icon_default_4_3);
			
			holder.tvLikeCount.setVisibility(View.GONE);
			
			break;
		default:
			holder.layoutImages.setVisibility(View.VISIBLE);
			holder.imgFirst.setVisibility(View.VISIBLE);
			holder.imgSecond.setVisibility(View.VISIBLE);
			holder.imgThird.setVisibility(View.VISIBLE);
			
			ImageLoader.display(holder.imgFirst, model.getImgs().get(0).getDiagramImgUrl(), R.drawable.icon_default_4_3);
			ImageLoader.display(holder.imgSecond, model.getImgs().get(1).getDiagramImgUrl(), R.drawable.icon_default_4_3);
			ImageLoader.display(holder.imgThird, model.getImgs().get(2).getDiagramImgUrl(), R.drawable.icon_default_4_3);
			
			holder.tvLikeCount.setVisibility(View.VISIBLE);
			holder.tvLikeCount.setText(model.getImgs().size()+"");
			
			break;
		}
		
		holder.imgFirst.setOnClickListener(new CommentActionOneListener(this, model));
		holder.imgSecond.setOnClickListener(new CommentActionTwoListener(this, model));
		holder.imgThird.setOnClickListener(new CommentActionThreeListener(this, model));
		
		//评论监听
		holder.layoutContainer.setOnClickListener(new StationCommentDetailLinkListener(this, model));
		
		//点赞操作
		holder.layoutReply.setOnClickListener(new LikeToggleListener(this, model, position));
		holder.layoutComment.setOnClickListener(new LookAllCommentsListener(this, model));
		// If the current user's ID is among the likers the model's flag is set and the icon
		// follows the flag; when logged out the unliked icon is shown.
		if(AppState.currentUser != null){
			for(int i=0; i <  model.getLikeUser().size(); i++){
				if(AppState.currentUser.getUserID().equals(model.getLikeUser().get(i).getUser())){
					model.setPrais(true);
				}
			}
			if(model.isPrais()){
				holder.imgMore.setImageResource(R.drawable.v5_stationcomment_liked);
			}else{
				holder.imgMore.setImageResource(R.drawable.v5_stationcomment_unlike);
			}
		}else{
			holder.imgMore.setImageResource(R.drawable.v5_stationcomment_unlike);
		}
		
		// tvReplyCount is hidden and the totals go into tvLookAll and tvStation instead, e.g. 3
		// likers read "赞3" and no replies read "评论".
		holder.tvReplyCount.setVisibility(View.INVISIBLE);
		if(model.getLikeUser() != null && model.getLikeUser().size() != 0 ){
			holder.tvLookAll.setText("赞"+model.getLikeUser().size());
		}else{
			holder.tvLookAll.setText("赞");
		}
		
		if(model.getReply() != null && model.getReply().size() != 0){
			holder.tvStation.setText("评论"+model.getReply().size());
		}else{
			holder.tvStation.setText("评论");
		}
		//绑定全部回复
		if(model.getReply() != null && model.getReply().size() > 0){
			holder.layoutBottom.setVisibility(View.VISIBLE);
			int size = model.getReply().size();
		
			// Expanded shows all replies, with the "收起" toggle only above five; collapsed with
			// more than five binds the first five and labels the total, e.g. 8 replies show 5 rows
			// and "查看全部8条评论".
			if(model.isLookAllLiset()){
				if(size > 5){
					holder.tvExtra.setVisibility(View.VISIBLE);
					holder.tvExtra.setText("收起");
					holder.tvExtra.setOnClickListener(new ReplyExpandClickListener(this, model, holder));
				}else{
					holder.tvExtra.setVisibility(View.GONE);
				}
				
				bindReplies(model.getReply(), model, holder.layoutExtra);
			}else{
				if(size > 5){
					holder.tvExtra.setVisibility(View.VISIBLE);
					holder.tvExtra.setText("查看全部" + model.getReply().size() + "条评论");
					
					List<MyCommentsReplyModel> myStationReplyModels = new ArrayList<MyCommentsReplyModel>();
					// Copies the first five in order, so index i in this list is also index i in
					// model.getReply().
					for(int i=0; i < 5; i++){
						myStationReplyModels.add(model.getReply().get(i));
					}
					bindReplies(myStationReplyModels, model, holder.layoutExtra);
					
					holder.tvExtra.setOnClickListener(new ReplyExpandClickListener(this, model, holder));
				}else{
					holder.tvExtra.setVisibility(View.GONE);
					bindReplies(model.getReply(), model, holder.layoutExtra);
				}
			}
		}else{
			holder.layoutBottom.setVisibility(View.GONE);
		}
		
		//点赞
		bindLikeUsers(holder.layoutTags, holder.tvTag, model);
		
		// getLikeUser() must be non-null, as its size is read unchecked here and above; the block
		// is hidden only when there are no likers and no replies.
		if(model.getLikeUser().size() <= 0 && (model.getReply() == null || model.getReply().size() <= 0)){
			holder.layoutLike.setVisibility(View.GONE);
		}else{
			holder.layoutLike.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Aliases of the last bound row's likers, rewritten by each bindLikeUsers call.
	 */
	String[] likeUserNames;
	
	/**
	 * Builds the likers' line as aliases joined by the full-width comma "，" and lays a green color
	 * span plus a LikeUserSpan2 over each name.
	 */
	private void bindLikeUsers(LinearLayout layoutLike, TextView tvContent, final StationCommentsModel model) {
		String likeUsers = "";
		if(model.getLikeUser().size() > 0){
			layoutLike.setVisibility(View.VISIBLE);
			for(int i=0; i < model.getLikeUser().size(); i++){
				if(i == (model.getLikeUser().size()-1)){
					likeUsers += model.getLikeUser().get(i).getAlias();
				}else{
					likeUsers += model.getLikeUser().get(i).getAlias()+"，";
				}
			}
			// Splitting on the same separator gives back each name so its character range can be
			// found.
			likeUserNames = likeUsers.split("，");
			tvContent.setMovementMethod(new LinkTouchMovementMethod());
			// An empty join, e.g. a single liker with an empty alias, becomes one space so the
			// SpannableString has text.
			if("".equals(likeUsers) || likeUsers == null){
				likeUsers = " ";
			}
			SpannableString _span = new SpannableString(likeUsers);
			int start = 0;
			for(int i = 0; i < likeUserNames.length; i++){
				// end points one past the separator: for "Ann，Bo" the first name spans 0 to 3,
				// start moves to 4 past "，", and "Bo" spans 4 to 6; i is also the liker's index in
				// getLikeUser().
				int end = likeUserNames[i].length() + start + 1; 
				_span.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_green)), start, end-1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				_span.setSpan(new LikeUserSpan2(this, nameColor, nameColor, nameColor, model, i), start, end-1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = end;
			}
			tvContent.setText(_span);
		}else{
			layoutLike.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Replaces layoutExtra's children with one reply text view and one 5dp spacer per reply, so
	 * rebinding a recycled row does not stack old replies.
	 */
	private void bindReplies(List<MyCommentsReplyModel> replies, final StationCommentsModel model, LinearLayout layoutExtra) {
		if(replies.size() > 0){
			layoutExtra.removeAllViews();
			for(int i=0; i < replies.size(); i++){
				TextView separtor = new TextView(activity);
				separtor.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(5)));
				separtor.setText("");
				
				TeldCopyTextView tvTemp = new TeldCopyTextView(activity);
				tvTemp.setLineSpacing(DensityUtil.dip2px(3), 1.0f);
				
				String replyAlias = "";
				// Null or empty aliases are replaced with " " on the reply model itself, so later
				// binds and the spans see the space too.
				if("".equals(replies.get(i).getReplyAlias()) || replies.get(i).getReplyAlias() == null){
					replies.get(i).setReplyAlias(" ");
				}
				replyAlias = replies.get(i).getReplyAlias();
				
				String beReplyedUserAlias = "";
				if("".equals(replies.get(i).getReplyToAlias()) || replies.get(i).getReplyToAlias() == null){
					replies.get(i).setReplyToAlias(" ");
				}
				beReplyedUserAlias = replies.get(i).getReplyToAlias();
				
				// getContent must be non-null here; the trimmed text is also what the copy action
				// receives.
				String replyValue = replies.get(i).getContent().trim();
				tvTemp.setMovementMethod(new LinkTouchMovementMethod());
				tvTemp.setNeedCopyTxtStr(replyValue);
				
				SpannableString _span;
				// The "A回复B: text" form is used only when the target alias differs from the
				// author's and is not blank; otherwise the plain "A: text" form.
				if(!beReplyedUserAlias.equals(replyAlias) && !" ".equals(beReplyedUserAlias)){
					String _temp = replyAlias + "回复" + beReplyedUserAlias + ": " + replyValue;
					_span = new SpannableString(_temp);
					// With author "Li", target "Wu" and text "ok", _temp is "Li回复Wu: ok" (10
					// chars): author span 0–2, gray "回复" 2–4, target span 4–6, and the action span
					// 7–10 covering the space and the text.
					_span.setSpan(new ReplyUserSpan4(this, nameColor, nameColor, nameColor, replies, i), 0, replyAlias.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					_span.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_gray)), replyAlias.length(), replyAlias.length()+2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					_span.setSpan(new ReplyUserNickSpan(this, nameColor, nameColor, nameColor, replies, i), replyAlias.length()+2, replyAlias.length()+2+beReplyedUserAlias.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					_span.setSpan(new ReplyActionSpan(this, nameColor, nameColor, nameColor, replies, i, model), _temp.length()-replyValue.length()-1, _temp.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					String _temp = replyAlias + ": " + replyValue;
					_span = new SpannableString(_temp);
					// Here "Li: ok" gives the author span 0–2 and the content span 3–6, starting
					// at the space after the colon.
					_span.setSpan(new ReplyUserSpan3(this, nameColor, nameColor, nameColor, replies, i), 0, replyAlias.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					_span.setSpan(new ReplyContentSpan3(this, nameColor, nameColor, nameColor, replies, i, model), replyAlias.length()+1, _temp.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				// Expression handling runs on the finished span; if it throws, the message is
				// logged and the reply still shows without that step.
				try {
					FacePackManager.getInstance().dealExpression(activity, _span, 0, DensityUtil.dip2px(16));
				} catch (Exception e) {
					Log.e("dealExpression", String.valueOf(e.getMessage()));
				}
				
				tvTemp.setText(_span);
				// Reply view first, then its spacer, so each reply is followed by a 5dp gap.
				layoutExtra.addView(tvTemp);
				
				layoutExtra.addView(separtor);
			}
		}else{
			layoutExtra.setVisibility(View.GONE);
		}
	}

	// Opens the image viewer with all images of the comment, starting at the given one
	void openImageViewer(StationCommentsModel model, int position) {
		ArrayList<String> imgPaths = new ArrayList<String>();
		for(int i=0; i < model.getImgs().size(); i++){
			imgPaths.add(model.getImgs().get(i).getImgURL());
		}
		// imgPosition is the tapped thumbnail's position, and imgPaths holds the getImgURL values,
		// not the getDiagramImgUrl thumbnails shown in the row.
		Bundle bundle = new Bundle();
		bundle.putInt("imgPosition", position);
		bundle.putStringArrayList("imgPaths", imgPaths);
		activity.startNextActivity(bundle, ImageEyeActivity.class);
	}

	/**
	 * Builds a confirm dialog and passes both the dialog and replyId to ConfirmDialogListener as
	 * its callback.
	 */
	void showDeleteDialog(String replyId) {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setButtonTexts("确定", "取消");
		dialog.setMessage("确定要删除评论吗");
		dialog.setCallback(new ConfirmDialogListener(this, dialog, replyId));
		dialog.show();
	}
}
