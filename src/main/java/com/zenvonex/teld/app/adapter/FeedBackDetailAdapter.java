/*
 * Shows one feedback thread as a chat list backed by the activity's detailInfo. Row 0 is the
 * original feedback, with its type title, text and up to three preview images. Each later row n
 * shows reply n-1 from getFbrVM: replies of type 1 appear on the right with the current user's
 * head image, and all others in the left bubble. The constructor fixes the image area width and
 * image size once from the display width. getView uses them to size the image strip when a row is
 * first inflated.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.FeedBackDetailActivity;
import com.zenvonex.teld.app.bean.FeedBackDetailChatInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.TeldCopyTextView;
import com.zenvonex.teld.app.widget.facepack.FacePackManager;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldCircleImageView;

/**
 * 反馈详情界面的聊天列表适配器
 * 
 */
public final class FeedBackDetailAdapter extends BaseAdapter {
	/**
	 * Supplies detailInfo and the inflater context; getCount treats a null activity as an empty
	 * list.
	 */
	FeedBackDetailActivity activity;
	/**
	 * Width in pixels left for the image strip, truncated from the float result.
	 */
	int imageAreaWidth;
	/**
	 * Used as the image strip's height when a row is first inflated.
	 */
	int imageSize;

	public FeedBackDetailAdapter(FeedBackDetailActivity activity) {
		this.activity = activity;
		// The area is displayWidth minus the left item padding and 87dp. Each image is that width less
		// 12dp, divided by 3, e.g. a 300px area with 12dp = 24px gives (300 - 24) / 3 = 92px.
		float listViewWidth = ConstantValues.displayWidth - this.activity.getResources().getDimension(R.dimen.com_listview_item_padding_left) - DensityUtil.dip2px(87);
		imageAreaWidth = (int) listViewWidth;
		imageSize = (int) ((listViewWidth - DensityUtil.dip2px(12)) / 3.0f);
	}

	@Override
	public final int getCount() {
		// Counts one row for the original feedback plus one per reply, e.g. 4 replies give 5 rows.
		// With no reply list only row 0 exists, and with no activity or detail there are no rows.
		if (activity == null || activity.detailInfo == null)
			return 0;
		else if (activity.detailInfo.getFbrVM() != null)
			return activity.detailInfo.getFbrVM().size() + 1;
		else
			return 1;
	}

	@Override
	public final Object getItem(int position) {
		// Rows are read from activity.detailInfo directly, so no item object or id is offered.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View contentView, ViewGroup parent) {
		View view;
		if (contentView == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.layout_feed_back_detail_item, null);
			// The strip is sized only here, when a view is inflated, from the original feedback's
			// image count capped at 3. For example, 2 images in a 300px area give a width of 2 *
			// 100 = 200px and a height of imageSize. Recycled views keep the size set when they
			// were inflated, whatever row they show later.
			if (activity.detailInfo.getFdiVM() != null && activity.detailInfo.getFdiVM().size() > 0) {
				int size = activity.detailInfo.getFdiVM().size();
				if (size >= 3)
					size = 3;

				View ll = view.findViewById(R.id.flFeedImages);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll.getLayoutParams();
				lp.width = (int) (size * (1.0f * imageAreaWidth / 3));
				lp.height = imageSize;
				ll.setLayoutParams(lp);
			}
		} else {
			view = contentView;
		}

		TeldCircleImageView ivHead = (TeldCircleImageView) view.findViewById(R.id.ivFeedBackDetailIcon);
		// A fresh profile listener is attached on every bind, for the original row and for reply
		// rows alike.
		ivHead.setOnClickListener(new ProfileCommentClickListener(this));

		// 设置控件
		TextView tvTime = (TextView) view.findViewById(R.id.tvFeedBackDetailTime);
		View flImage = view.findViewById(R.id.flFeedImages);

		// Row 0 always uses the right-hand layout, and the left chat bubble is hidden.
		if (position == 0) {
			// Row 0 takes its time from the feedback itself, while reply rows use their own reply
			// time.
			tvTime.setText(activity.detailInfo.getCFTimeValue());
			view.findViewById(R.id.llChatLeft).setVisibility(View.GONE);
			view.findViewById(R.id.rlMyChatRight).setVisibility(View.VISIBLE);

			// The image count label is made visible here, and each case below hides it again
			// unless there are more than three images.
			view.findViewById(R.id.tvFeedPicCount).setVisibility(View.VISIBLE);

			TeldCopyTextView tvMyTopContent = (TeldCopyTextView) view.findViewById(R.id.tvMyTopChatContent);
			tvMyTopContent.setNeedCopyTxtStr(activity.detailInfo.getCFContent());
			// The shown text goes through the face pack manager with 22dp emoticons, while the
			// copy text keeps the raw content.
			tvMyTopContent.setText(FacePackManager.getInstance().getFaceText(activity, activity.detailInfo.getCFContent(), DensityUtil.dip2px(22)));
			TextView tvMyTopTitle = (TextView) view.findViewById(R.id.tvMyTopTitle);
			tvMyTopTitle.setVisibility(View.VISIBLE);
			// The head image below is read from AppState.currentUser without a null check, so a
			// logged-in user is required when this row is drawn.
			tvMyTopTitle.setText(activity.detailInfo.getCFType());

			// 按皮肤选择默认头像
			if (AppState.skinType == 1)
				ImageLoader.display(ivHead, AppState.currentUser.getHeadImg(), R.drawable.com_defult_header_image1);
			else
				ImageLoader.display(ivHead, AppState.currentUser.getHeadImg(), R.drawable.com_defult_header_image2);

			// 设置反馈图片
			if (activity.detailInfo.getFdiVM() != null) {
				// Zero to three images show that many previews. More than three show the first
				// three plus the 共N张 total label, e.g. 5 images show three previews and 共5张.
				switch (activity.detailInfo.getFdiVM().size()) {
				case 0:
					view.findViewById(R.id.tvFeedPicCount).setVisibility(View.GONE);
					flImage.setVisibility(View.GONE);
					break;
				case 1:
					view.findViewById(R.id.tvFeedPicCount).setVisibility(View.GONE);
					flImage.setVisibility(View.VISIBLE);
					flImage.findViewById(R.id.ivIssueImages).setVisibility(View.VISIBLE);
					flImage.findViewById(R.id.ivFeedSecond).setVisibility(View.GONE);
					flImage.findViewById(R.id.ivFeedThird).setVisibility(View.GONE);

					ImageLoader.display((ImageView) flImage.findViewById(R.id.ivIssueImages),
							activity.detailInfo.getFdiVM().get(0).getDiagramImgUrl(), R.drawable.com_loading_image2);
					break;
				case 2:
					view.findViewById(R.id.tvFeedPicCount).setVisibility(View.GONE);
					flImage.setVisibility(View.VISIBLE);
					flImage.findViewById(R.id.ivIssueImages).setVisibility(View.VISIBLE);
					flImage.findViewById(R.id.ivFeedSecond).setVisibility(View.VISIBLE);
					flImage.findViewById(R.id.ivFeedThird).setVisibility(View.GONE);

					ImageLoader.display((ImageView) flImage.findViewById(R.id.ivIssueImages),
							activity.detailInfo.getFdiVM().get(0).getDiagramImgUrl(), R.drawable.com_loading_image2);
					ImageLoader.display((ImageView) flImage.findViewById(R.id.ivFeedSecond),
							activity.detailInfo.getFdiVM().get(1).getDiagramImgUrl(), R.drawable.com_loading_image2);
					break;
				case 3:
					view.findViewById(R.id.tvFeedPicCount).setVisibility(View.GONE);
					flImage.setVisibility(View.VISIBLE);
					flImage.findViewById(R.id.ivIssueImages).setVisibility(View.VISIBLE);
					flImage.findViewById(R.id.ivFeedSecond).setVisibility(View.VISIBLE);
					flImage.findViewById(R.id.ivFeedThird).setVisibility(View.VISIBLE);

					ImageLoader.display((ImageView) flImage.findViewById(R.id.ivIssueImages),
							activity.detailInfo.getFdiVM().get(0).getDiagramImgUrl(), R.drawable.com_loading_image2);
					ImageLoader.display((ImageView) flImage.findViewById(R.id.ivFeedSecond),
							activity.detailInfo.getFdiVM().get(1).getDiagramImgUrl(), R.drawable.com_loading_image2);
					ImageLoader.display((ImageView) flImage.findViewById(R.id.ivFeedThird),
							activity.detailInfo.getFdiVM().get(2).getDiagramImgUrl(), R.drawable.com_loading_image2);
					break;
				default:
					TextView tvPicCount = (TextView) view.findViewById(R.id.tvFeedPicCount);
					tvPicCount.setVisibility(View.VISIBLE);
					tvPicCount.setText("共" + activity.detailInfo.getFdiVM().size() + "张");

					flImage.setVisibility(View.VISIBLE);
					flImage.findViewById(R.id.ivIssueImages).setVisibility(View.VISIBLE);
					flImage.findViewById(R.id.ivFeedSecond).setVisibility(View.VISIBLE);
					flImage.findViewById(R.id.ivFeedThird).setVisibility(View.VISIBLE);

					ImageLoader.display((ImageView) flImage.findViewById(R.id.ivIssueImages),
							activity.detailInfo.getFdiVM().get(0).getDiagramImgUrl(), R.drawable.com_loading_image2);
					ImageLoader.display((ImageView) flImage.findViewById(R.id.ivFeedSecond),
							activity.detailInfo.getFdiVM().get(1).getDiagramImgUrl(), R.drawable.com_loading_image2);
					ImageLoader.display((ImageView) flImage.findViewById(R.id.ivFeedThird),
							activity.detailInfo.getFdiVM().get(2).getDiagramImgUrl(), R.drawable.com_loading_image2);
					break;
				}

				// All three image views get listeners even when hidden; the listeners hold only
				// this adapter, not an image index.
				flImage.findViewById(R.id.ivIssueImages).setOnClickListener(new FeedImagesAllClickListener(this));
				flImage.findViewById(R.id.ivFeedSecond).setOnClickListener(new FeedImageSecondClickListener(this));
				flImage.findViewById(R.id.ivFeedThird).setOnClickListener(new FeedImageThirdClickListener(this));
			} else {
				// A null image list hides the strip and the count label just as an empty list
				// does.
				view.findViewById(R.id.tvFeedPicCount).setVisibility(View.GONE);
				flImage.setVisibility(View.GONE);
			}
		} else {
			/*---------------- 聊天信息 ------------------*/
			View chatLeftTemp = view.findViewById(R.id.llChatLeft);
			View chatRightTemp = view.findViewById(R.id.rlMyChatRight);

			// Row n maps to reply n - 1 because row 0 is taken by the original feedback.
			FeedBackDetailChatInfo chatInfo = activity.detailInfo.getFbrVM().get(position - 1);

			tvTime.setText(chatInfo.getReplyTimeValue());

			// Only an FRType of exactly 1 uses the right-hand layout; any other value, null
			// included, uses the left bubble.
			if (TextUtils.equals(chatInfo.getFRType(), "1")) {
				// A reply row may reuse a view inflated for row 0, so the image strip, count label
				// and title are hidden explicitly.
				flImage.setVisibility(View.GONE);
				view.findViewById(R.id.tvFeedPicCount).setVisibility(View.GONE);

				chatLeftTemp.setVisibility(View.GONE);
				chatRightTemp.setVisibility(View.VISIBLE);

				TeldCopyTextView tvMyTopContent = (TeldCopyTextView) view.findViewById(R.id.tvMyTopChatContent);
				tvMyTopContent.setNeedCopyTxtStr(activity.detailInfo.getFbrVM().get(position - 1).getFRContent());
				// If the emoticon conversion throws, the exception is dropped and the view keeps
				// its previous text, although the copy text has already been updated.
				try {
					tvMyTopContent.setText(FacePackManager.getInstance().getFaceText(activity, activity.detailInfo.getFbrVM().get(position - 1).getFRContent(), DensityUtil.dip2px(22)));
				} catch (Exception e) {

				}

				TextView tvMyTopTitle = (TextView) view.findViewById(R.id.tvMyTopTitle);
				tvMyTopTitle.setVisibility(View.GONE);

				// Uses the same head image as row 0, chosen by skin and read from
				// AppState.currentUser, which must not be null.
				ImageView ivHeader = (ImageView) view.findViewById(R.id.ivFeedBackDetailIcon);

				// 按皮肤选择默认头像
				if (AppState.skinType == 1)
					ImageLoader.display(ivHeader, AppState.currentUser.getHeadImg(), R.drawable.com_defult_header_image1);
				else
					ImageLoader.display(ivHeader, AppState.currentUser.getHeadImg(), R.drawable.com_defult_header_image2);

			} else {
				// Other replies show in the left bubble, with the same emoticon conversion and the
				// same dropped exception.
				chatLeftTemp.setVisibility(View.VISIBLE);
				chatRightTemp.setVisibility(View.GONE);

				TeldCopyTextView tvChatLeft = (TeldCopyTextView) view.findViewById(R.id.tvLeftcharContent);
				tvChatLeft.setNeedCopyTxtStr(activity.detailInfo.getFbrVM().get(position - 1).getFRContent());
				try {
					tvChatLeft.setText(FacePackManager.getInstance().getFaceText(activity, activity.detailInfo.getFbrVM().get(position - 1).getFRContent(), DensityUtil.dip2px(22)));
				} catch (Exception e) {

				}
			}
		}

		return view;
	}
}
