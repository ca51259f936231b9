/*
 * Binds the community feed rows of a pager page: the dynamicMode flag, fixed at construction,
 * picks either pagerAdapter.dynamics or pagerAdapter.replies as the source list. When that list is
 * empty, getCount still reports one row and getView inflates a full-height empty page instead of
 * an item. Otherwise rows use DynamicViewHolder, kept as the view tag, and are bound to one
 * DynamicModel: author, station or location line, text, up to three thumbnails, praise names as
 * clickable spans and reply lines built by bindReplies. Clicks go to small listener and span
 * classes that receive this adapter and the model, and they use the package-private activity field
 * and the static helpers here. getView also rewrites each model's MYPraise flag from its praise
 * list, and PraiseClickListener reads that flag to choose between praising and unpraising.
 */
package com.zenvonex.teld.app.adapter;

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
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.bean.DynamicImageListModel;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.bean.DynamicPraiseListModel;
import com.zenvonex.teld.app.bean.DynamicReplyListModel;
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

public final class DynamicListAdapter extends BaseAdapter {

	/**
	 * Package-private so the listener classes can reach startNextActivity, sendPraise and
	 * communityFragment through it.
	 */
	MainActivity activity;
	/**
	 * Source of both data lists and of the two list views whose pull-to-load state getCount
	 * switches.
	 */
	ListViewPagerAdapter pagerAdapter;

	/**
	 * Read only in the empty-page branch of getView: when true, the no-data image and the two
	 * prompt lines are shown, otherwise both text views are blanked.
	 */
	public boolean showEmptyHint = false;
	/**
	 * Resolved once here and passed as all three colour arguments to every clickable span built
	 * for praise names and replies.
	 */
	private int defaultTextColor;
	/**
	 * True binds pagerAdapter.dynamics and false binds pagerAdapter.replies, in both getCount and
	 * getView.
	 */
	private boolean dynamicMode = false;

	public DynamicListAdapter(MainActivity activity, ListViewPagerAdapter pagerAdapter, boolean dynamicMode) {
		this.activity = activity;
		this.pagerAdapter = pagerAdapter;
		this.dynamicMode = dynamicMode;
		defaultTextColor = activity.getResources().getColor(R.color.dynamic_text_color);
	}

	@Override
	public final int getCount() {
		if (dynamicMode) {
			if (pagerAdapter.dynamics.size() <= 0) {
				if (pagerAdapter.dynamicListView != null) {
					pagerAdapter.dynamicListView.setPullLoadEnable(false);
				}
				return 1;
			} else {
				if (pagerAdapter.dynamicListView != null) {
					pagerAdapter.dynamicListView.setPullLoadEnable(true);
				}
				return pagerAdapter.dynamics.size();
			}
		}else{

			if (pagerAdapter.replies.size() <= 0) {
				if (pagerAdapter.replyListView != null) {
					pagerAdapter.replyListView.setPullLoadEnable(false);
				}
				return 1;
			} else {
				if (pagerAdapter.replyListView != null) {
					pagerAdapter.replyListView.setPullLoadEnable(true);
				}
				return pagerAdapter.replies.size();
			}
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

		// Recomputed the same way as in getCount, so the empty-page branch is taken exactly when
		// getCount reported its single placeholder row.
		int count;
		if(dynamicMode){
			count = pagerAdapter.dynamics.size();
		}else{
			count =  pagerAdapter.replies.size();
		}

		if (count <= 0) {
			// The empty page is inflated fresh every time and a passed convertView is not reused
			// for it.
			convertView = LayoutInflater.from(activity).inflate(R.layout.empty_page, parent, false);
			// Height is ConstantValues.displayHeight less 137dp. For example, 1920 less 411px (137dp
			// at 3x) gives a 1509px row.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ConstantValues.displayHeight - DensityUtil.dip2px(137.0F));
			// The row is forced to nearly screen height so the hint is centred in the visible list
			// area, not sized by its own content.
			convertView.setLayoutParams(lp);
			TextView txt1 = (TextView) convertView.findViewById(R.id.tv_nifiImage);
			TextView txt2 = (TextView) convertView.findViewById(R.id.tv_loadingerrortv);
			ImageView loadView = (ImageView) convertView.findViewById(R.id.iv_loadingImage);

			// The loading image is made visible in both cases, but only with the hint does it get
			// the no-data background.
			loadView.setVisibility(View.VISIBLE);

			if(showEmptyHint){
				loadView.setBackgroundResource(R.drawable.loading_no_data);
				txt1.setText("还没有动态呢~");
				txt2.setText("来发表第一条动态吧");
			}else{
				txt1.setText("");
				txt2.setText("");
			}

		} else {
			// a recycled empty page cannot be reused as a list item
			if (convertView != null && convertView.findViewById(R.id.tv_nifiImage) != null) {
				// Clearing it forces a fresh inflate below; the check relies on tv_nifiImage being
				// absent from item_dynamic_list, otherwise item rows would never be recycled.
				convertView = null;
			}

			// Child views are looked up once per inflated row and cached in the holder; later
			// binds of a recycled row only read them back from the tag.
			if (convertView == null) {
				DynamicViewHolder viewHolder = new DynamicViewHolder(this);
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_dynamic_list, parent, false);
				viewHolder.itemView = convertView.findViewById(R.id.item_dynamic_layout);
				viewHolder.avatarImage = (TeldImageView) convertView.findViewById(R.id.item_dynamic_avatar_iv);
				viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_dynamic_date);
				viewHolder.contentText = (TextView) convertView.findViewById(R.id.item_dynamic_time);
				viewHolder.separator = convertView.findViewById(R.id.station_bottom_layout_separator);
				viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.staton__ratingBar);
				viewHolder.copyText = (TeldCopyTextView) convertView.findViewById(R.id.dynamic_islayout_middletv);
				// The movement method is needed for the clickable spans in the content text to
				// receive touches; it is set once because it survives recycling.
				viewHolder.copyText.setMovementMethod(new LinkTouchMovementMethod());
				viewHolder.imageLayout = (LinearLayout) convertView.findViewById(R.id.index_dev_hot_wordlayout);
				viewHolder.image1 = (ImageView) convertView.findViewById(R.id.dynamic_levellayout_textview);
				viewHolder.image2 = (ImageView) convertView.findViewById(R.id.dynamic_levellayout_levelbg);
				viewHolder.image3 = (ImageView) convertView.findViewById(R.id.dynamic_levellayout_devlevel);
				viewHolder.countText = (TextView) convertView.findViewById(R.id.item_dynamic_comment_state_tv);
				viewHolder.likeText = (TextView) convertView.findViewById(R.id.dynamic_levellayout_devalias);
				viewHolder.stationLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_movementlayout);
				viewHolder.stationImage = (TeldImageView) convertView.findViewById(R.id.movementlayout_textview);
				viewHolder.stationName = (TextView) convertView.findViewById(R.id.movementlayout_nametv);
				viewHolder.stationAddress = (TextView) convertView.findViewById(R.id.movementlayout_levelv);
				viewHolder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_bottom_layout_message_layout);
				viewHolder.replyLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_bottom_layout_comment_layout);
				viewHolder.praiseDivider = convertView.findViewById(R.id.dynamic_bottom_layout_thumbs_up_btn);
				viewHolder.praiseText = (TextView) convertView.findViewById(R.id.dynamic_bottom_layout_thumbs_up_text);
				viewHolder.replyCountText = (TextView) convertView.findViewById(R.id.dynamic_bottom_layout_comment_text);
				viewHolder.footerLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_post_item_content_tag_layout1);
				viewHolder.tagLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_post_item_content_tag_layout);
				viewHolder.shareText = (TextView) convertView.findViewById(R.id.dynamic_console_share_textview);
				viewHolder.extraLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_bottom_layout_message_btn_tag);
				viewHolder.actionLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_bottom_layout);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.dynamic_bottom_layout_message_name1_text);
				viewHolder.divider = convertView.findViewById(R.id.item_dynamic_line);
				convertView.setTag(viewHolder);
			}

			DynamicViewHolder holder = (DynamicViewHolder) convertView.getTag();
			// Chosen by the same mode as count, so position is always below the size of the list
			// it indexes.
			final DynamicModel model ;
			if(dynamicMode){
				model = pagerAdapter.dynamics.get(position);
			}else{
				model = pagerAdapter.replies.get(position);
			}
			// Pinned posts show the divider, tinted by skin type 1 or 2; for any other skin value
			// the background is left as a recycled row had it.
			if (model.isIsTop()) {
				holder.divider.setVisibility(View.VISIBLE);
				switch(AppState.skinType){
					case 1:
						holder.divider.setBackgroundResource(R.drawable.bg_line_gray);
						break;
					case 2:
						holder.divider.setBackgroundResource(R.drawable.bg_line_gray_night);
						break;
				}
			} else {
				// INVISIBLE rather than GONE keeps the divider's space, so pinned and normal rows
				// keep the same layout.
				holder.divider.setVisibility(View.INVISIBLE);
			}

			// Every listener is created anew on each bind, so a recycled view always acts on the
			// model now shown in it.
			holder.itemView.setOnClickListener(new DynamicDetailClickListener(this, model));
			holder.avatarImage.setRectValue(8f);
			// Only the exact gender string "女" selects the girl placeholder; any other value,
			// including null, gets the generic one.
			if (TextUtils.equals("女", model.getGender())) {
				ImageLoader.display(holder.avatarImage, model.getFilePath(),
						R.drawable.default_user_avatar_girl_for_community);
			} else {
				ImageLoader.display(holder.avatarImage, model.getFilePath(),
						R.drawable.default_user_avatar_for_community);
			}
			holder.avatarImage.setOnClickListener(new PosterClickListener(this, model));
			// timeText shows the author alias and opens the author through AuthorClickListener,
			// while contentText shows the time value.
			holder.timeText.setText(model.getALIAS());
			holder.timeText.setOnClickListener(new AuthorClickListener(this, model));
			holder.contentText.setText(model.getTimeValue());
			if (model.isStationFlag()) {
				// An unparsable or null score throws inside parseFloat and is swallowed, so the
				// rating bar shows 0 stars.
				float value = 0f;
				try {
					value = Float.parseFloat(model.getThisScore());
				} catch (Exception e) {
				}
				holder.separator.setVisibility(View.VISIBLE);
				holder.ratingBar.setRating(value);
				holder.stationLayout.setVisibility(View.VISIBLE);
				holder.stationImage.setRectValue(10f);
				ImageLoader.display(holder.stationImage, model.getStaImg(), R.drawable.default_battery_icon_for_community);
				holder.stationName.setText(model.getStaName());
				holder.stationAddress.setText(model.getStaTag());
				holder.stationLayout.setOnClickListener(new StationClickListener(this, model));
				// Station posts hide the location line, and the non-station branch hides the
				// station block, so a recycled row shows only one of them.
				holder.countText.setVisibility(View.GONE);
			} else {
				String str = model.getCityName();
				// City and position are joined by "·" only when both are non-empty, for example
				// "Beijing" and "Chaoyang" give "Beijing·Chaoyang".
				if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(model.getPosition())) {
					str += "·";
				}
				str += model.getPosition();
				// A result of zero or one character hides the line instead of showing it.
				if (str.length() > 1) {
					holder.countText.setVisibility(View.VISIBLE);
					holder.countText.setText(str);
					holder.countText.setOnClickListener(new TopicClickListener(this, model));
				} else {
					holder.countText.setVisibility(View.GONE);
				}
				holder.stationLayout.setVisibility(View.GONE);
				holder.separator.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(model.getContent())) {
				holder.copyText.setVisibility(View.VISIBLE);
				holder.copyText.setOnClickListener(new DetailClickListener(this, holder, model));
				// The copy text is the raw content, while the displayed text comes from
				// getContent(activity).
				holder.copyText.setNeedCopyTxtStr(model.getContent());
				holder.copyText.setText(model.getContent(activity));
			} else {
				holder.copyText.setVisibility(View.GONE);
			}
			// Up to three thumbnails are shown in order; with more than three, likeText shows the
			// total count, for example 7 images give three thumbnails and "7".
			if (model.getImgsList() != null && model.getImgsList().size() > 0) {
				switch (model.getImgsList().size()) {
					case 0:
						holder.imageLayout.setVisibility(View.GONE);
						break;
					case 1:
						holder.imageLayout.setVisibility(View.VISIBLE);
						holder.image1.setVisibility(View.VISIBLE);
						holder.image2.setVisibility(View.GONE);
						holder.image3.setVisibility(View.GONE);
						ImageLoader.display(holder.image1, model.getImgsList().get(0).getThumbnail(), R.drawable.default_battery_icon_for_community);
						holder.likeText.setVisibility(View.GONE);
						break;
					case 2:
						holder.imageLayout.setVisibility(View.VISIBLE);
						holder.image1.setVisibility(View.VISIBLE);
						holder.image2.setVisibility(View.VISIBLE);
						holder.image3.setVisibility(View.GONE);
						ImageLoader.display(holder.image1, model.getImgsList().get(0).getThumbnail(), R.drawable.default_battery_icon_for_community);
						ImageLoader.display(holder.image2, model.getImgsList().get(1).getThumbnail(), R.drawable.default_battery_icon_for_community);
						holder.likeText.setVisibility(View.GONE);
						break;
					default:
						holder.imageLayout.setVisibility(View.VISIBLE);
						holder.image1.setVisibility(View.VISIBLE);
						holder.image2.setVisibility(View.VISIBLE);
						holder.image3.setVisibility(View.VISIBLE);
						ImageLoader.display(holder.image1, model.getImgsList().get(0).getThumbnail(), R.drawable.default_battery_icon_for_community);
						ImageLoader.display(holder.image2, model.getImgsList().get(1).getThumbnail(), R.drawable.default_battery_icon_for_community);
						ImageLoader.display(holder.image3, model.getImgsList().get(2).getThumbnail(), R.drawable.default_battery_icon_for_community);
						if(model.getImgsList().size() > 3){
							holder.likeText.setVisibility(View.VISIBLE);
							holder.likeText.setText(model.getImgsList().size() + "");
						}else{
							holder.likeText.setVisibility(View.GONE);
						}
						break;
				}
			} else {
				holder.imageLayout.setVisibility(View.GONE);
			}
			// Thumbnail listeners are attached even when the views are hidden, since the views
			// stay in the holder.
			holder.image1.setOnClickListener(new FirstActionListener(this, model));
			holder.image2.setOnClickListener(new SecondActionListener(this, model));
			holder.image3.setOnClickListener(new ThirdActionListener(this, model));
			holder.praiseLayout.setOnClickListener(new PraiseClickListener(this, model));
			holder.replyLayout.setOnClickListener(new ReplyClickListener2(this, model));
			// The label counts entries in the praise list, not the ALLPraise string; for example 3
			// entries give "赞3".
			if (model.getPraise().size() <= 0) {
				holder.praiseText.setText("赞");
			} else {
				holder.praiseText.setText("赞" + model.getPraise().size());
			}
			// extraLayout, which holds the reply lines, is shown only when there is at least one
			// reply.
			if (model.getReplyList().size() <= 0) {
				holder.replyCountText.setText("评论");
				holder.extraLayout.setVisibility(View.GONE);
			} else {
				holder.replyCountText.setText("评论" + model.getReplyList().size());
				holder.extraLayout.setVisibility(View.VISIBLE);
				int replyCount = model.getReplyList().size();
				// The toggle appears only above five replies; collapsed it offers to expand all N
				// replies, expanded it reads "收起".
				if (replyCount > 5) {
					holder.nameText.setVisibility(View.VISIBLE);
					if (!model.isDisplayAllReplyFlag()) {
						holder.nameText.setText("展开全部" + replyCount + "条回复");
					} else {
						holder.nameText.setText("收起");
					}
					holder.nameText.setOnClickListener(new ToggleRepliesClickListener(this, model));
				} else {
					holder.nameText.setVisibility(View.GONE);
				}
				// The model's own flag is passed, so the expanded state persists per dynamic
				// across scrolling and rebinding.
				bindReplies(model, holder, model.isDisplayAllReplyFlag());
			}
			String praiseNames = "";
			if (model.getPraise().size() > 0) {
				holder.tagLayout.setVisibility(View.VISIBLE);
				// MYPraise is reset here and set to "1" only if the logged-in user's ID is in the
				// list, so the flag always follows the list on each bind.
				model.setMYPraise("0");
				for (int i = 0; i < model.getPraise().size(); i++) {
					if (i == (model.getPraise().size() - 1)) {
						praiseNames += model.getPraise().get(i).getUserPraiseNoDot();
					} else {
						praiseNames += model.getPraise().get(i).getUserPraiseNoDot() + "，";
					}
					if (AppState.currentUser != null //登陆用户
							&& TextUtils.equals(AppState.currentUser.getUserID(), model.getPraise().get(i).getPraiseId())) {
						// 如果是本人，就标记为已赞
						model.setMYPraise("1");
					}
				}
				if (!TextUtils.isEmpty(praiseNames)) {
					// Names are split on the full-width comma first and the %%@@%% marker is
					// turned into "，" only afterwards, so a marker inside a name does not split
					// it.
					String[] strs = praiseNames.split("，");
					for (int i = 0; i < strs.length; i++) {
						String string = strs[i];
						if (!TextUtils.isEmpty(string)) {
							string = string.replaceAll("%%@@%%", "，");
						}
						// Storing the replaced piece back makes each length match the displayed
						// text, where every marker has already become one character.
						strs[i] = string;
					}
					holder.shareText.setMovementMethod(new LinkTouchMovementMethod());
					SpannableString spanString = new SpannableString(praiseNames.replaceAll("%%@@%%", "，"));
					int index = 0;
					// Offsets advance by the name length plus one separator; for names "A" and
					// "Bc" the text "A，Bc" gets spans 0–1 and 2–4.
					for (int i = 0; i < strs.length; i++) {
						int start = index;
						int end = index + strs[i].length() + 1;
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(
								activity.getResources().getColor(
										R.color.dynamic_praise_text_color));
						spanString.setSpan(colorSpan, start, end - 1,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						// Each clickable span receives the index i of its name in the split list
						// together with the model.
						PraisedUserSpan clickSpan = new PraisedUserSpan(this, defaultTextColor,
								defaultTextColor, defaultTextColor, i, model);
						spanString.setSpan(clickSpan, start, end - 1,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						index = index + strs[i].length() + 1;
					}
					// Sets the colour drawn behind a span while it is being pressed.
					holder.shareText.setHighlightColor(activity.getResources().getColor(R.color.dynamic_dot));
					holder.shareText.setText(spanString);
				}
			} else {
				holder.tagLayout.setVisibility(View.GONE);
				model.setMYPraise("0");
			}
			// The selected state of praiseDivider mirrors MYPraise, which was just recomputed
			// above.
			if (TextUtils.equals("0", model.getMYPraise())) {
				holder.praiseDivider.setSelected(false);
			} else {
				holder.praiseDivider.setSelected(true);
			}
			// The whole praise and reply area is hidden only when both lists are empty.
			if (model.getPraise().size() <= 0 && model.getReplyList().size() <= 0) {
				holder.actionLayout.setVisibility(View.GONE);
			} else {
				holder.actionLayout.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	// opens the image viewer on all normal-size images of the dynamic, starting at the given one
	static void showImages(DynamicListAdapter adapter, DynamicModel model, int position) {
		// Paths follow getImgsList order, so the position passed in indexes the same image in the
		// viewer.
		ArrayList<String> imgPaths = new ArrayList<String>();
		for (int i = 0; i < model.getImgsList().size(); i++) {
			imgPaths.add(model.getImgsList().get(i).getNormalImg());
		}
		Bundle bundle = new Bundle();
		bundle.putInt("imgPosition", position);
		bundle.putStringArrayList("imgPaths", imgPaths);
		adapter.activity.startNextActivity(bundle, ImageEyeActivity.class);
	}

	private void bindReplies(final DynamicModel model, DynamicViewHolder viewHolder, boolean allFlag) {
		// The footer is cleared on every bind because the layout is recycled and would otherwise
		// keep replies of an earlier model.
		viewHolder.footerLayout.removeAllViews();
		List<DynamicReplyListModel> datas = model.getReplyList();
		int size = datas.size();
		int replyCount;
		// All replies are shown when expanded, otherwise at most five; for example 8 replies
		// collapsed give 5 lines.
		if (allFlag) {
			replyCount = size;
		} else if (size > 5) {
			replyCount = 5;
		} else {
			replyCount = size;
		}
		for (int i = 0; i < replyCount; i++) {
			// A 6dp empty TextView is appended after each reply as spacing.
			TextView spaceText = new TextView(activity);
			AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
					6.0F));
			spaceText.setLayoutParams(lParams);
			spaceText.setText("");
			DynamicReplyListModel replyModel = datas.get(i);
			TeldCopyTextView copyText = new TeldCopyTextView(activity);
			copyText.setLineSpacing(DensityUtil.dip2px(3.0F), 1f);
			String replyName = replyModel.getReplyAlias();
			String replyToName = replyModel.getReplyToAlias();
			String content = replyModel.getContent();
			// Trimmed content is used both as copy text and in the displayed string, so span
			// offsets computed from it stay correct.
			content = content.trim();
			copyText.setNeedCopyTxtStr(content);
			// The "A回复B：content" form is used only when there is a reply-to alias and the target
			// user differs from the replier; otherwise the line is "A：content".
			if (!TextUtils.isEmpty(replyModel.getReplyToAlias())
					&& !TextUtils.equals(replyModel.getReplyToUserID(), replyModel.getReplyUserID())) {
				copyText.setMovementMethod(new LinkTouchMovementMethod());
				String textStr = replyName + "回复" + replyToName + "：" + content;
				SpannableString spanString = new SpannableString(textStr);
				ReplyAuthorSpan authorSpan = new ReplyAuthorSpan(this, defaultTextColor,
						defaultTextColor, defaultTextColor, replyModel);
				// For "Tom回复Ann：hi" the author span covers 0–3, the reply-to span 5–8 and the link
				// span 9–11, the last found as length 11 minus content length 2.
				spanString.setSpan(authorSpan, 0, replyName.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						activity.getResources().getColor(
								R.color.textcolor_dark));
				spanString.setSpan(colorSpan, replyName.length() + 1,
						replyName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ReplyToUserSpan replyToUserSpan = new ReplyToUserSpan(this, defaultTextColor,
						defaultTextColor, defaultTextColor, replyModel);
				spanString.setSpan(replyToUserSpan, replyName.length() + 2, replyName.length()
						+ 2 + replyToName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ReplyLinkAltSpan linkAltSpan = new ReplyLinkAltSpan(this, defaultTextColor,
						defaultTextColor, defaultTextColor, replyModel, model);
				spanString.setSpan(linkAltSpan, textStr.length() - content.length(), textStr.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				try {
					// Emoji replacement runs over the whole string at 16dp; a failure is only
					// logged and the text is shown as already built.
					FacePackManager.getInstance().dealExpression(activity, spanString, 0, DensityUtil.dip2px(16.0F));
				} catch (Exception e) {
					Log.e("dealExpression", String.valueOf(e.getMessage()));
				}
				copyText.setText(spanString);
			} else {
				copyText.setMovementMethod(new LinkTouchMovementMethod());
				String textStr = replyName + "：" + content;
				SpannableString replyString = new SpannableString(textStr);
				ReplyUserSpan userSpan = new ReplyUserSpan(this, defaultTextColor, defaultTextColor,
						defaultTextColor, replyModel);
				replyString.setSpan(userSpan, 0, replyName.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ReplyLinkSpan linkSpan = new ReplyLinkSpan(this, defaultTextColor, defaultTextColor,
						defaultTextColor, replyModel, model);
				// For "Tom：hi" the link span starts after the colon at 4 and runs to 6, covering
				// only the content.
				replyString.setSpan(linkSpan, replyName.length() + 1, textStr.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				try {
					FacePackManager.getInstance().dealExpression(activity, replyString, 0, DensityUtil.dip2px(16.0F));
				} catch (Exception e) {
					Log.e("dealExpression", String.valueOf(e.getMessage()));
				}
				copyText.setText(replyString);
			}
			// The reply line is added before its spacer, so each reply is followed by a gap.
			viewHolder.footerLayout.addView(copyText);
			viewHolder.footerLayout.addView(spaceText);
		}
	}

	// asks for confirmation before deleting a reply
	static void showDeleteReplyDialog(DynamicListAdapter adapter, DynamicModel model, DynamicReplyListModel replyModel) {
		// The callback receives the dialog together with the dynamic and the reply, so it has what
		// it needs to handle either button.
		ConfirmDialog dialog = new ConfirmDialog(adapter.activity);
		dialog.setButtonTexts("确定", "取消");
		dialog.setMessage("确定要删除评论吗");
		dialog.setCallback(new ConfirmDialogCallback(adapter, dialog, model, replyModel));
		dialog.show();
	}

}
