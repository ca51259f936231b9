/*
 * Lists the user's feedback threads, or a single placeholder row when there are none. getCount
 * also switches the activity's list view: an empty list turns off sliding and pull-to-load and
 * reports one row, and a filled list turns both back on. getView tells the two row kinds apart by
 * layout, so a recycled placeholder is never reused as a feedback row.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.FeedBackListActivity;
import com.zenvonex.teld.app.bean.FeedBackListInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈列表适配器
 * 
 */
public final class FeedBackListAdapter extends BaseAdapter {
	FeedBackListActivity activity;
	/**
	 * Filled from outside; it starts empty, so the placeholder shows until items are added.
	 */
	public List<FeedBackListInfo> items;

	public FeedBackListAdapter(FeedBackListActivity activity) {
		this.activity = activity;
		items = new ArrayList<FeedBackListInfo>();
	}

	@Override
	public final int getCount() {
		// Runs on every count query, so the list view flags follow the item count each time
		// getCount is called.
		if (items.size() <= 0) {
			activity.listView.setAllowedSlidFlag(false);
			activity.listView.setPullLoadEnable(false);
			return 1;
		} else {
			activity.listView.setAllowedSlidFlag(true);
			activity.listView.setPullLoadEnable(true);
			return items.size();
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
	public final View getView(int position, View contentView, ViewGroup parent) {
		View view = null;
		// The placeholder is inflated anew on each call; convertView is not reused in this case.
		if (items.size() <= 0) {
			view = LayoutInflater.from(activity).inflate(R.layout.layout_list_empty_item, parent, false);
			// The placeholder's height is displayHeight minus 90dp, and its width fills the list.
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConstantValues.displayHeight - DensityUtil.dip2px(90)));
			// With a 1000px display at density 2, the height set above is 1000 - 180 = 820px.
			TextView emptyTitle = (TextView) view.findViewById(R.id.tv_empty);
			TextView emptyHint = (TextView) view.findViewById(R.id.tv_empty2);
			ImageView img = (ImageView) view.findViewById(R.id.iv_empty_icon);
			img.setBackgroundResource(R.drawable.ic_empty_message);
			img.setVisibility(View.VISIBLE);
			emptyTitle.setText("暂无反馈呢~");
			emptyHint.setText("你眼中的我非常完美");
		} else {
			// A view holding tv_empty is the placeholder, so it is replaced by a freshly inflated
			// feedback row instead of being reused.
			if (contentView == null || contentView.findViewById(R.id.tv_empty) != null) {
				view = LayoutInflater.from(activity).inflate(R.layout.layout_feedback_list_item, null);
				ImageView ivRead = (ImageView) view.findViewById(R.id.ivIsRead);

				// The dot background is set only on inflation: skins 1 and 2 pick their own
				// drawable, and other skins keep the layout's default.
				switch (AppState.skinType) {
				case 1:
					ivRead.setBackgroundResource(R.drawable.com_red_point_bg);
					break;
				case 2:
					ivRead.setBackgroundResource(R.drawable.com_red_point_bg2);
					break;
				default:
					break;
				}
			} else {
				view = contentView;
			}
			/*------------------ 使得小红点图标的颜色与皮肤同步 ------------------*/

			TextView title = (TextView) view.findViewById(R.id.tvListFeedBackTitle);
			TextView time = (TextView) view.findViewById(R.id.tvListFeedBackTime);
			TextView content = (TextView) view.findViewById(R.id.tvListFeedBackContent);
			ImageView ivRead = (ImageView) view.findViewById(R.id.ivIsRead);

			// position indexes items directly here because the placeholder row exists only when
			// items is empty.
			FeedBackListInfo info = items.get(position);

			title.setText(info.getCFTitle());
			time.setText(info.getCFTimeValue());
			// The dot below shows only when FRRead is exactly 1; null or any other value hides it.
			content.setText(info.getCFContent());

			// 是否已读
			if (TextUtils.equals(info.getFRRead(), "1"))
				ivRead.setVisibility(View.VISIBLE);
			else
				ivRead.setVisibility(View.GONE);
		}

		return view;
	}
}
