package com.zenvonex.teld.app.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyPrivateLetterActivity;
import com.zenvonex.teld.app.bean.MyPrivateLetterListModel;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Private message conversation list. When there are no letters it shows a single full-height
 * placeholder row instead of an empty list.
 */
public final class PrivateLetterAdapter extends BaseAdapter
{
	public List<MyPrivateLetterListModel> letters;
	MyPrivateLetterActivity activity;

	public PrivateLetterAdapter(MyPrivateLetterActivity activity)
	{
		super();
		letters = new ArrayList<MyPrivateLetterListModel>();
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		// Never reports fewer than one row, so the placeholder can appear; 0 letters give a count
		// of 1.
		return letters.size() > 0 ? letters.size() : 1;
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
	public void notifyDataSetChanged()
	{
		// While only the placeholder is shown, pull-to-load and sliding are off; they turn back on
		// once any letter exists.
		if (letters.size() <= 0)
		{
			activity.listView.setPullLoadEnable(false);
			activity.listView.setAllowedSlidFlag(false);
		}
		else
		{
			activity.listView.setPullLoadEnable(true);
			activity.listView.setAllowedSlidFlag(true);
		}
		// After the base notification, a PrivateLetterRefreshTask is posted to run 300 ms later.
		// Each call posts its own task, and new Handler() needs a Looper on the calling thread.
		super.notifyDataSetChanged();

		// 延迟重置列表状态
		new Handler().postDelayed(new PrivateLetterRefreshTask(this), 300);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PrivateLetterViewHolder holder;

		// The placeholder is inflated fresh every time and never reuses convertView.
		if (letters.size() <= 0)
		{
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.activity_my_sip_blank_listview, parent, false);
			// Full width; the height is ConstantValues.displayHeight minus
			// dpToPx(192). For example, 1920 minus 576 gives 1344 px.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConstantValues.displayHeight - DensityUtil.dpToPx(192.0F)));
			TextView blankTitle = (TextView) convertView
					.findViewById(R.id.activity_my_sip_blank_title);
			TextView blankSubTitle = (TextView) convertView.findViewById(R.id.activity_my_sip_blank_subtitle);
			ImageView blankImager = (ImageView) convertView.findViewById(R.id.activity_my_sip_img);
			blankImager.setVisibility(View.VISIBLE);
			blankImager.setBackgroundResource(R.drawable.icon_auto_private);
			blankTitle.setText("还没有私信呢~");
			blankSubTitle.setText("去跟车友聊天吧");
		}
		else
		{
			// 空白占位视图不可复用
			if (convertView != null && convertView.findViewById(R.id.activity_my_sip_blank_title) != null)
			{
				// A recycled placeholder carries no holder tag, so it is dropped and a real row is
				// inflated instead.
				convertView = null;
			}
			if (convertView == null)
			{
				holder = new PrivateLetterViewHolder(this);
				convertView = LayoutInflater.from(activity).inflate(R.layout.activity_private_letter_listview_item, parent, false);
				holder.avatar = (TeldImageView) convertView.findViewById(R.id.activity_private_letter_listview_item_avatar);
				holder.nameText = (TextView) convertView.findViewById(R.id.activity_private_letter_listview_item_title);
				holder.lastMessageText = (TextView) convertView.findViewById(R.id.activity_private_letter_listview_item_sub_title);
				holder.timeText = (TextView) convertView.findViewById(R.id.activity_private_letter_listview_item_time);
				holder.unreadText = (TextView) convertView.findViewById(R.id.activity_private_letter_listview_item_unread);
				convertView.setTag(holder);
			}
			else
				holder = (PrivateLetterViewHolder) convertView.getTag();

			// The corner value is reapplied on every bind, including recycled views.
			holder.avatar.setRectValue(8.0F);
			// "女" selects the female default avatar; any other or null gender gets the generic
			// one.
			if ("女".equals(letters.get(position).getPCGUsers().getGender()))
				ImageLoader.display(holder.avatar, letters.get(position).getPCGUsers().getFilePath(), R.drawable.default_women_avatar);
			else ImageLoader.display(holder.avatar, letters.get(position).getPCGUsers().getFilePath(), R.drawable.default_avatar);
			holder.nameText.setText(letters.get(position).getPCGUsers().getAlias());
			// A conversation without message info shows empty preview text.
			if (letters.get(position).getUserPMGInfo() == null)
				holder.lastMessageText.setText("");
			else holder.lastMessageText.setText(letters.get(position).getUserPMGInfo().getContent(activity));
			// The badge shows only for a non-empty count above zero. The count must be a decimal
			// integer string, because Integer.parseInt throws otherwise.
			if (letters.get(position).getNotReadChatCount() != null && !"".equals(letters.get(position).getNotReadChatCount()))
			{
				if (Integer.parseInt(letters.get(position).getNotReadChatCount()) > 0)
				{
					holder.unreadText.setVisibility(View.VISIBLE);
					holder.unreadText.setText(letters.get(position).getNotReadChatCount());
				}
				else
				{
					// INVISIBLE, not GONE, so the badge still takes up its layout space.
					holder.unreadText.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				holder.unreadText.setVisibility(View.INVISIBLE);
			}
			if (letters.get(position).getUserPMGInfo() != null)
				holder.timeText.setText(letters.get(position).getUserPMGInfo().getTimeValue());
		}

		return convertView;
	}
}
