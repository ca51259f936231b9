/*
 * Shows search results as avatar-and-name rows. When there are no results, it shows one full-width
 * placeholder row with an image and two prompt lines instead. getCount reports one row for an
 * empty list so that placeholder can appear. getView picks the layout from the list size, not from
 * the position. Result rows are recycled through SearchResultViewHolder tags, and placeholder
 * views are kept out of that path.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyPrivateLetterSearchActivity;
import com.zenvonex.teld.app.bean.AttentionListModel;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

public final class PrivateLetterSearchAdapter extends BaseAdapter
{
	/**
	 * Filled by callers. getCount and getView read it directly, so notify the adapter after
	 * changing it.
	 */
	public List<AttentionListModel> results;
	MyPrivateLetterSearchActivity activity;

	public PrivateLetterSearchAdapter(MyPrivateLetterSearchActivity activity)
	{
		super();
		this.results = new ArrayList<AttentionListModel>();
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		// With 0 results this returns 1 (the placeholder row), and with 5 results it returns 5.
		return results.size() > 0 ? results.size() : 1;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SearchResultViewHolder holder;

		if (results.size() <= 0)
		{
			// The placeholder is inflated fresh on every call and any convertView is ignored, so
			// it never inherits a result row's contents.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.activity_my_sip_blank_listview, parent, false);
			// Same size rule as PrivateLetterAdapter: full width, and ConstantValues.displayHeight
			// minus dpToPx(192) high.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ConstantValues.displayHeight - DensityUtil.dpToPx(192.0F)));
			TextView blankTitle = (TextView) convertView
					.findViewById(R.id.activity_my_sip_blank_title);
			TextView blankSubTitle = (TextView) convertView
					.findViewById(R.id.activity_my_sip_blank_subtitle);
			ImageView blankImager = (ImageView) convertView
					.findViewById(R.id.activity_my_sip_img);
			blankImager.setVisibility(View.VISIBLE);
			blankImager.setBackgroundResource(R.drawable.icon_auto_couch);
			blankTitle.setText("快去社区关注车友吧~");
			blankSubTitle.setText("不要这么腼腆哦");
		}
		else
		{
			// 空白占位视图不可复用
			if (convertView != null
					&& convertView.findViewById(R.id.activity_my_sip_blank_title) != null)
			{
				// A recycled placeholder carries no holder tag, so casting its tag would fail.
				// Clearing convertView forces a fresh result row to be inflated.
				convertView = null;
			}

			if (convertView == null)
			{
				holder = new SearchResultViewHolder(this);
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.activity_my_sip_search_listview_item, parent, false);
				holder.avatar = (TeldImageView) convertView
						.findViewById(R.id.activity_my_sip_search_listview_item_avatar);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.activity_my_sip_search_listview_item_name);

				// Storing the holder as the tag lets later reuse of this row skip the findViewById
				// lookups.
				convertView.setTag(holder);
			}
			else
				holder = (SearchResultViewHolder) convertView.getTag();

			holder.avatar.setRectValue(8.0F);
			// Calling equals on the literal means a null gender does not throw. Only the exact
			// female value picks the women's default avatar, and anything else uses the general
			// default.
			if ("女".equals(results.get(position).getGender()))
				ImageLoader.display(holder.avatar, results.get(position).getHeadImg(), R.drawable.default_women_avatar);
			else ImageLoader.display(holder.avatar, results.get(position).getHeadImg(), R.drawable.default_avatar);
			holder.nameText.setText(results.get(position).getNickName());
		}

		return convertView;
	}
}
