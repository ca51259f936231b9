/*
 * Lists one post's detail. Row 0 is either a header bound from activity.detail or, when detail is
 * null, a full-height network error message. Each later row is one entry of detail.getReply().
 * getCount and getView read the activity's detail and loaded fields directly, so both must be set
 * before the list asks for rows. Header controls send their taps to the activity itself. Reply
 * rows get small listener and span objects that hold this adapter and use its activity field to
 * open other screens, reply or delete. A recycled view is reused only after checking for a view ID
 * that exists in just one of the layouts.
 */
package com.zenvonex.teld.app.adapter;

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
import com.zenvonex.teld.app.activity.DynamicDetailActivity;
import com.zenvonex.teld.app.bean.DynamicDetailInfo;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.helper.LinkTouchMovementMethod;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.NoScrollGridView;
import com.zenvonex.teld.app.widget.TeldCopyTextView;
import com.zenvonex.teld.app.widget.facepack.FacePackManager;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

public final class DynamicDetailAdapter extends BaseAdapter {
	/**
	 * Package-visible so the listener and span classes in this package can call the activity's
	 * navigation, reply and delete methods through it.
	 */
	DynamicDetailActivity activity;
	/**
	 * Resolved once from R.color.holo_blue_bright and passed as all three colours of each reply
	 * span.
	 */
	private int highlightColor;

	/**
	 * While this is false getCount returns 0, so neither the header nor the error row appears
	 * before the caller sets it.
	 */
	public boolean loaded = false;

	public DynamicDetailAdapter(DynamicDetailActivity activity) {
		super();
		this.activity = activity;
		highlightColor = activity.getResources().getColor(
				R.color.holo_blue_bright);
	}

	/**
	 * Row count is 0 before loading. It is 1 when loaded with no detail (the error row) or with no
	 * replies (header only). Otherwise it is one header plus one row per reply, so 4 replies give
	 * 5.
	 */
	@Override
	public int getCount() {
		int count;
		if (loaded && activity.detail != null) {
			if (activity.detail.getReply() != null
					&& activity.detail.getReply().size() > 0) {
				count = activity.detail.getReply().size() + 1;
			} else {
				count = 1;
			}
		} else if (loaded && activity.detail == null) {
			count = 1;
		} else {
			count = 0;
		}
		return count;
	}

	/**
	 * No item objects or stable IDs are exposed; rows read activity.detail directly by position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Position 0 binds the header or the error view; any other position p binds reply p - 1.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			if (activity.detail == null) {
				if (convertView == null
						|| convertView.findViewById(R.id.messageText) == null) {
					// messageText exists only in the empty-data layout, so a recycled header or
					// reply row that lacks it is replaced by a fresh inflate.
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.frag_no_list_data, null);
				}
				// The height is the screen height minus the status bar, the title bar and a
				// further 50 dp, so the message fills the remaining area instead of wrapping its
				// content.
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ConstantValues.screenHeight - DensityUtil.dip2px(50.0F)
								- ConstantValues.statusBarHeight
								- ConstantValues.titleBarHeight));

				TextView messageText = (TextView) convertView
						.findViewById(R.id.messageText);
				ImageView messageImg = (ImageView) convertView
						.findViewById(R.id.messageImg);

				// The icon depends on AppState.skinType; only the value 1 picks ico_no_message2.
				if (AppState.skinType == 1) {
					messageImg.setBackgroundResource(R.drawable.ico_no_message2);
				} else {
					messageImg.setBackgroundResource(R.drawable.ico_no_message);
				}
				messageImg.setVisibility(View.VISIBLE);
				messageText.setText("网络在开小差，检查后再试吧");

			} else {
				// editcontentPhoneIcon is unique to the header layout, so any other recycled row
				// is inflated anew.
				if (convertView == null
						|| convertView.findViewById(R.id.editcontentPhoneIcon) == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.activity_dynamicdetail_header, null);
				}
				bindHeader(convertView);

			}

		} else {
			View replyLayout = convertView;
			View view = null;

			// Only a reply row may be reused, not the empty view or the header
			if (replyLayout == null
					|| replyLayout.findViewById(R.id.messageText) == null
					) {
				view = replyLayout;

			}


			// A recycled header passes the messageText test above because it lacks that view, so
			// it is rejected here by its header-only icon.
			if (view != null
					&& view.findViewById(R.id.editcontentPhoneIcon) != null) {
				view = null;

			}

			if (view == null) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.activity_dynamicdetail_replaycontent, null);
			}

			LinearLayout replyUserLayout = (LinearLayout) view
					.findViewById(R.id.replyUserLayout);
			View replyLine = view.findViewById(R.id.replyLine);
			TeldImageView replyIcon = (TeldImageView) view
					.findViewById(R.id.replyIcon);
			TextView replyUserNameText = (TextView) view
					.findViewById(R.id.replyUserNameText);
			TeldCopyTextView replyContentText = (TeldCopyTextView) view
					.findViewById(R.id.replyContentText);

			// Only the first reply shows the separator. INVISIBLE rather than GONE keeps its space
			// in the other rows.
			if (position == 1) {
				replyLine.setVisibility(View.VISIBLE);
			} else {
				replyLine.setVisibility(View.INVISIBLE);
			}

			// Reply rows start at position 1, so position p reads index p - 1. getCount makes the
			// reply list hold at least p entries for the current detail.
			final MyCommentsReplyModel replyModel = activity.detail.getReply()
					.get(position - 1);

			// The user block, body text, avatar and name each get their own listener holding this
			// row's model, so a recycled view always acts on the reply now bound.
			replyUserLayout.setOnClickListener(new ReplyItemClickListener(this,
					replyModel));

			replyContentText.setOnClickListener(new ReplyLayoutClickListener(
					this, replyUserLayout, replyModel));

			replyIcon.setRectValue(8);
			if (TextUtils.equals("女",
					replyModel.getGender())) {
				ImageLoader.display(replyIcon, replyModel.getFilePath(),
						R.drawable.head_default_women);
			} else {
				ImageLoader.display(replyIcon, replyModel.getFilePath(),
						R.drawable.head_default_man);
			}

			replyIcon.setOnClickListener(new ReplyUserClickListener(this,
					replyModel));

			replyUserNameText.setText(replyModel.getReplyAlias());
			replyUserNameText
					.setOnClickListener(new ReplyAliasClickListener(this,
							replyModel));
			// This runs after the name text is set, so it changes only the model. Later binds and
			// the click handlers, which read the alias when tapped, see a single space.
			if (TextUtils.isEmpty(replyModel.getReplyAlias())) {
				replyModel.setReplyAlias(" ");
			}

			String replyUserName = replyModel.getReplyToAlias();

			String replyUserID = replyModel.getReplyUserID();

			String replyToUserID;

			// Replies on a station post name their target with getReplyToID, others with
			// getReplyToUserID. The chosen ID drives the prefix test below.
			if (!TextUtils.isEmpty(activity.detail.getStationId())) {
				replyToUserID = replyModel.getReplyToID();
			} else {
				replyToUserID = replyModel.getReplyToUserID();
			}

			String replyContent = replyModel.getContent();

			replyContentText.setMovementMethod(new LinkTouchMovementMethod());
			replyContentText.setNeedCopyTxtStr(replyContent);
			// The body is shown plain when there is no target alias, when the author's ID equals
			// the target ID, or when the target is the post's author. Otherwise it gets a 回复
			// prefix with the target's name.
			if (TextUtils.isEmpty(replyModel.getReplyToAlias())
					|| TextUtils.equals(replyUserID, replyToUserID)
					|| TextUtils.equals(replyToUserID, activity.detail
							.getUser())) {
				String replyText2 = replyModel.getContent();
				SpannableString spanableInfo2 = new SpannableString(replyText2);
				// If expression processing throws, the body is still shown from the span as it
				// stands.
				try {
					FacePackManager.getInstance().dealExpression(activity, spanableInfo2, 0,
							DensityUtil.dip2px(16.0F));
				} catch (Exception e) {
				}
				replyContentText.setText(spanableInfo2);
			} else {
				// Span offsets follow this layout. For target Bob and body hi the text is
				// 回复Bob：hi, length 8. Offsets 0-2 are black, 2-5 carry the name span and 5-8 the
				// content span, which includes the full-width colon.
				String replyText = "回复" + replyUserName + "：" + replyContent;
				SpannableString spanableInfo = new SpannableString(replyText);

				spanableInfo.setSpan(new ForegroundColorSpan(activity
						.getResources().getColor(R.color.black)), 0, 2,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				// The first branch catches an empty target alias, so replyUserName is non-empty
				// here and the name span covers at least one character.
				spanableInfo.setSpan(
						new ReplyToUserSpan2(this, highlightColor,
								highlightColor, highlightColor, replyModel), 2,
						replyUserName.length() + 2,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				// The content span runs to the end, so a tap anywhere after the name goes through
				// ReplyContentSpan.
				spanableInfo.setSpan(new ReplyContentSpan(this, highlightColor,
						highlightColor, highlightColor, replyModel),
						replyUserName.length() + 2, replyText.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				try {
					FacePackManager.getInstance().dealExpression(activity, spanableInfo, 0,
							DensityUtil.dip2px(16.0F));
				} catch (Exception e) {
					Log.e("dealExpression", String.valueOf(e.getMessage()));
				}
				replyContentText.setText(spanableInfo);

			}

			// Only the last reply row, whose position equals the reply count, shows replyDownImg;
			// with 3 replies that is position 3.
			if (position == activity.detail.getReply().size()) {
				view.findViewById(R.id.replyDownImg)
						.setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.replyDownImg).setVisibility(View.GONE);
			}

			convertView = view;
		}

		return convertView;
	}

	/**
	 * Fills every header field from activity.detail, which must be non-null here; getView calls it
	 * only on that branch. Header controls send taps to the activity's own onClick, which must
	 * tell them apart by view ID.
	 */
	private void bindHeader(View convertView) {

		TeldImageView headerIcon = (TeldImageView) convertView
				.findViewById(R.id.editcontentPhoneIcon);
		headerIcon.setRectValue(8);
		TeldImageView stationCoverImg = (TeldImageView) convertView
				.findViewById(R.id.stationCoverImg);
		stationCoverImg.setRectValue(8);
		headerIcon.setOnClickListener(activity);
		TextView userNameText = (TextView) convertView
				.findViewById(R.id.userNameText);
		userNameText.setOnClickListener(activity);
		convertView.findViewById(R.id.messageRefresh).setOnClickListener(
				activity);
		convertView.findViewById(R.id.frameStationMmaageImg).setOnClickListener(
				activity);
		convertView.findViewById(R.id.stationInfo).setOnClickListener(activity);
		convertView.findViewById(R.id.stationInfoLayout).setOnClickListener(
				activity);
		convertView.findViewById(R.id.likeLayout).setOnClickListener(activity);
		convertView.findViewById(R.id.lay_reply_more).setOnClickListener(activity);

		DynamicDetailInfo detailinfo = activity.detail;

		if (TextUtils.equals("女",
				detailinfo.getGender())) {
			ImageLoader.display(headerIcon, detailinfo.getFilePath(),
					R.drawable.head_default_women);
		} else {
			ImageLoader.display(headerIcon, detailinfo.getFilePath(),
					R.drawable.head_default_man);
		}

		userNameText.setText(detailinfo.getAlias());

		TextView userDateText = (TextView) convertView
				.findViewById(R.id.userDateText);
		userDateText.setText(detailinfo.getTimeValue());

		// The rating frame is shown only when a score exists; a score that fails to parse leaves
		// the rating bar as it was.
		if (!TextUtils.isEmpty(detailinfo.getScore())) {
			convertView.findViewById(R.id.frameRatingBar).setVisibility(
					View.VISIBLE);
			RatingBar ratingBar = (RatingBar) convertView
					.findViewById(R.id.ratingBar);
			try {
				float score = Float.parseFloat(detailinfo.getScore());
				ratingBar.setRating(score);
			} catch (Exception exception) {
			}
		}

		TeldCopyTextView dynamicContentText = (TeldCopyTextView) convertView
				.findViewById(R.id.dynamicContentText);
		dynamicContentText.setMovementMethod(new LinkTouchMovementMethod());
		// getContent(activity) supplies the displayed text, while the raw getContent() string is
		// what gets copied. Empty content hides the view and clears the copy text.
		if (!TextUtils.isEmpty(detailinfo.getContent())) {
			dynamicContentText.setVisibility(View.VISIBLE);
			dynamicContentText.setText(detailinfo.getContent(activity));
			dynamicContentText.setNeedCopyTxtStr(detailinfo.getContent());
		} else {
			dynamicContentText.setVisibility(View.GONE);
			dynamicContentText.setNeedCopyTxtStr("");
		}

		TextView titledynamicContentText = (TextView) convertView
				.findViewById(R.id.titledynamicContentText);
		// The location line is hidden without a city, shows the city alone without a position, and
		// otherwise shows city·position, so X and Y give X·Y.
		if (TextUtils.isEmpty(detailinfo.getCityName())) {
			titledynamicContentText.setVisibility(View.GONE);
		} else if (TextUtils.isEmpty(detailinfo.getPosition())) {
			titledynamicContentText.setVisibility(View.VISIBLE);
			titledynamicContentText.setText(detailinfo.getCityName());
		} else {
			titledynamicContentText.setVisibility(View.VISIBLE);
			titledynamicContentText.setText(detailinfo.getCityName() + "·"
					+ detailinfo.getPosition());
		}
		// The topic listener is attached even when the line is hidden.
		titledynamicContentText
				.setOnClickListener(new CityTopicClickListener(this, detailinfo));

		LinearLayout contentImageLayout = (LinearLayout) convertView
				.findViewById(R.id.contentImageLayout);
		ImageView contentImage2 = (ImageView) convertView
				.findViewById(R.id.contentImage2);
		ImageView contentImage3 = (ImageView) convertView
				.findViewById(R.id.contentImage3);
		ImageView contentImage4 = (ImageView) convertView
				.findViewById(R.id.contentImage4);
		TextView image4Text = (TextView) convertView
				.findViewById(R.id.image4Text);
		contentImage2.setOnClickListener(activity);
		contentImage3.setOnClickListener(activity);
		contentImage4.setOnClickListener(activity);

		// getImgs() must not be null. Thumbnails are filled in list order, up to three.
		switch (detailinfo.getImgs().size()) {
			case 0:
				contentImageLayout.setVisibility(View.GONE);
				break;
			case 1:
				contentImageLayout.setVisibility(View.VISIBLE);
				contentImage2.setVisibility(View.VISIBLE);
				contentImage3.setVisibility(View.GONE);
				contentImage4.setVisibility(View.GONE);

				ImageLoader.display(contentImage2, detailinfo.getImgs().get(0)
						.getDiagramImgUrl(), R.drawable.default_image);

				image4Text.setVisibility(View.GONE);
				break;
			case 2:
				contentImageLayout.setVisibility(View.VISIBLE);
				contentImage2.setVisibility(View.VISIBLE);
				contentImage3.setVisibility(View.VISIBLE);
				contentImage4.setVisibility(View.GONE);


				ImageLoader.display(contentImage2, detailinfo.getImgs().get(0)
						.getDiagramImgUrl(), R.drawable.default_image);
				ImageLoader.display(contentImage3, detailinfo.getImgs().get(1)
						.getDiagramImgUrl(), R.drawable.default_image);

				image4Text.setVisibility(View.GONE);
				break;
			case 3:
				contentImageLayout.setVisibility(View.VISIBLE);
				contentImage2.setVisibility(View.VISIBLE);
				contentImage3.setVisibility(View.VISIBLE);
				contentImage4.setVisibility(View.VISIBLE);


				ImageLoader.display(contentImage2, detailinfo.getImgs().get(0)
						.getDiagramImgUrl(), R.drawable.default_image);
				ImageLoader.display(contentImage3, detailinfo.getImgs().get(1)
						.getDiagramImgUrl(), R.drawable.default_image);
				ImageLoader.display(contentImage4, detailinfo.getImgs().get(2)
						.getDiagramImgUrl(), R.drawable.default_image);

				image4Text.setVisibility(View.GONE);
				break;
			// For four or more images the first three are shown and image4Text shows the total, so
			// 7 images give 7.
			default:
				contentImageLayout.setVisibility(View.VISIBLE);
				contentImage2.setVisibility(View.VISIBLE);
				contentImage3.setVisibility(View.VISIBLE);
				contentImage4.setVisibility(View.VISIBLE);


				ImageLoader.display(contentImage2, detailinfo.getImgs().get(0)
						.getDiagramImgUrl(), R.drawable.default_image);
				ImageLoader.display(contentImage3, detailinfo.getImgs().get(1)
						.getDiagramImgUrl(), R.drawable.default_image);
				ImageLoader.display(contentImage4, detailinfo.getImgs().get(2)
						.getDiagramImgUrl(), R.drawable.default_image);

				image4Text.setVisibility(View.VISIBLE);
				image4Text.setText(detailinfo.getImgs().size() + "");
				break;
		}

		// A station ID turns on the station card with its cover, name and tag; without one the
		// card is hidden.
		if (!TextUtils.isEmpty(detailinfo.getStationId())) {
			convertView.findViewById(R.id.stationInfoLayout).setVisibility(
					View.VISIBLE);
			ImageLoader.display(stationCoverImg, detailinfo.getStationImg(),
					R.drawable.default_image);

			TextView stationNameText = (TextView) convertView
					.findViewById(R.id.stationNameText);
			stationNameText.setText(detailinfo.getStationName());

			TextView stationTagText = (TextView) convertView
					.findViewById(R.id.stationTagText);
			stationTagText.setText(detailinfo.getStationTag());

		} else {
			convertView.findViewById(R.id.stationInfoLayout).setVisibility(
					View.GONE);

		}

		// Prais is reset on each bind and set to 1 only if the signed-in user is among the likers,
		// so the like state follows the current list.
		detailinfo.setPrais("0");

		if (detailinfo.getLikeUser() != null
				&& detailinfo.getLikeUser().size() > 0) {

			TextView likeText = (TextView) convertView
					.findViewById(R.id.likeText);
			// For example, 3 likers give 赞3.
			likeText.setText("赞" + detailinfo.getLikeUser().size());

			if (AppState.currentUser != null) {

				for (int i = 0; i < detailinfo.getLikeUser().size(); i++) {

					// Likers of station posts are matched by getUser, others by getPraiseId; the
					// loop stops at the first match.
					if (TextUtils.isEmpty(detailinfo.getStationId())) {
						if (TextUtils
								.equals(detailinfo.getLikeUser().get(i)
												   .getPraiseId(), AppState.currentUser.getUserID())) {
							detailinfo.setPrais("1");
							break;
						}
					} else {
						if (TextUtils
								.equals(detailinfo.getLikeUser().get(i)
												   .getUser(), AppState.currentUser.getUserID())) {
							detailinfo.setPrais("1");
							break;
						}
					}
				}

			}

		} else {
			TextView likeText = (TextView) convertView
					.findViewById(R.id.likeText);
			likeText.setText("赞");
		}

		if (TextUtils.equals("1", detailinfo.getPrais())) {
			((ImageView) convertView.findViewById(R.id.likeImg))
					.setSelected(true);
		} else {
			((ImageView) convertView.findViewById(R.id.likeImg))
					.setSelected(false);
		}

		if (detailinfo.getReply() == null || detailinfo.getReply().size() == 0) {
			TextView likeText = (TextView) convertView
					.findViewById(R.id.commentText);
			likeText.setText("评论");
		} else {
			TextView likeText = (TextView) convertView
					.findViewById(R.id.commentText);
			likeText.setText("评论" + detailinfo.getReply().size());
		}


		// messageRefresh is shown only to the post's author; INVISIBLE keeps its space for
		// everyone else.
		if (AppState.currentUser != null

				&& TextUtils.equals(detailinfo.getUser(),
				AppState.currentUser.getUserID())) {

			convertView.findViewById(R.id.messageRefresh).setVisibility(
					View.VISIBLE);
		} else {

			convertView.findViewById(R.id.messageRefresh).setVisibility(
					View.INVISIBLE);
		}


		if (detailinfo.getLikeUser() != null
				&& detailinfo.getLikeUser().size() > 0) {
			convertView.findViewById(R.id.frameLikes).setVisibility(
					View.VISIBLE);
			NoScrollGridView dynamicLikeGridView = (NoScrollGridView) convertView
					.findViewById(R.id.dynamicLikesGridView);
			// A fresh LikeUserAdapter is built on each bind and filled with the current likers, so
			// the grid never shows an earlier bind's list.
			LikeUserAdapter adapter2 = new LikeUserAdapter(activity);

			adapter2.likeUsers.clear();
			adapter2.likeUsers.addAll(detailinfo.getLikeUser());
			dynamicLikeGridView.setAdapter(adapter2);
		} else {

			convertView.findViewById(R.id.frameLikes).setVisibility(View.GONE);
		}

		// The no-replies hint shows only when the reply list is null or empty.
		if (activity.detail.getReply() != null
				&& activity.detail.getReply().size() > 0) {
			convertView.findViewById(R.id.dynamicnoreplayText).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.dynamicnoreplayText).setVisibility(View.VISIBLE);
		}

	}

}
