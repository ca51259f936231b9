/*
 * Shows the home page news list, with the fragment's header view as row 0 and one row for each
 * entry of fragment.newsList after it. Both the count and the data come from the fragment, so news
 * entry n sits at list position n + 1. Two view types keep header and news rows from being
 * recycled into each other. notifyDataSetChanged also turns pull-to-load on or off, depending on
 * whether there is any news.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.bean.NewsDynamicModel;
import com.zenvonex.teld.app.fragment.HomeFragment;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

public final class NewsListAdapter extends BaseAdapter {

	HomeFragment fragment;
	MainActivity activity;
	public View headerView;

	public NewsListAdapter(MainActivity activity,HomeFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
		headerView = this.fragment.headerView;
	}

	@Override
	public int getCount() {

		// The extra row is the header, so an empty news list still gives a count of 1.
		return fragment.newsList.size()+1;
	}

	@Override
	public void notifyDataSetChanged() {
		if(fragment.newsList.size()<=0) {
			fragment.newsListView.setPullLoadEnable(false);
		}
		else {
			fragment.newsListView.setPullLoadEnable(true);
		}
		super.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return position==0?0:1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView titleView;
		TextView sourceView;
		TextView dateView;
		View v;
		TeldImageView imageView;
		if (position == 0) {
			// When the recycled view is not the header, the fragment's single header view is
			// returned and rebound through bindHeaderViews.
			if (convertView==null || convertView.findViewById(R.id.homeFragmentTopImageView) == null){
				v = headerView;
				fragment.bindHeaderViews();
			}
			else {
				v = convertView;
			}
		} else {
			v = convertView;
			// A recycled header must not be reused as a news row, so a fresh row is inflated.
			if (v == null || v.findViewById(R.id.homeFragmentTopImageView) != null) {
				v = LayoutInflater.from(activity).inflate(R.layout.list_news_item,null);
			}
			if (position-1< fragment.newsList.size()) {
				NewsDynamicModel model = fragment.newsList.get(position-1);
				titleView = (TextView) v.findViewById(R.id.newsItemTitleTextView);
				sourceView = (TextView) v.findViewById(R.id.newsItemSourceTextView);
				dateView = (TextView) v.findViewById(R.id.newsItemDateTextView);
				imageView = (TeldImageView) v.findViewById(R.id.newsItemImageView);
				//item点击
				View item = v.findViewById(R.id.newsItem);
				if (imageView != null) {
					imageView.setRectValue(4);
					titleView.setText(model.getTitle());
					// The source label is fixed text, not taken from the model.
					sourceView.setText("襄阳充电动态");
					dateView.setText(model.getReleaseDate());
					ImageLoader.display(imageView, model.getImageUrl(), R.drawable.news_default);
					item.setOnClickListener(new NewsItemClickListener(NewsListAdapter.this,model));
				}
			}
		}
		return v;
	}
}
