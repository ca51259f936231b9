/*
 * Shows a voice search result as one list: all destinations first, then all stations. A row at a
 * position below the destination count is a destination row with a header and a skin-dependent
 * name color; later rows are stations, found by subtracting the destination count. Each bind
 * attaches a fresh SoundSearchItemClickListener holding the row's position, which reads the same
 * model when clicked.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.SoundSearchActivity;
import com.zenvonex.teld.app.bean.SoundSearchModel;
import com.zenvonex.teld.app.utils.AppState;

public final class SoundSearchAdapter extends BaseAdapter {
	SoundSearchActivity activity;
	/**
	 * Public so callers can replace or fill it; getCount and getView read both of its lists on
	 * every call.
	 */
	public SoundSearchModel model = new SoundSearchModel();

	public SoundSearchAdapter(SoundSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return model.getDestinations().size() + model.getStations().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a model object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This new holder is used only when a row is inflated; a recycled row replaces it with the
		// holder from its tag.
		SoundSearchViewHolder holder = new SoundSearchViewHolder(this);
		if (convertView == null) {
			// Passing parent with false gives the row the parent's layout params without attaching
			// it.
			convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_sound_search_list_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.soundSearchResultIcon);
			holder.nameText = (TextView) convertView.findViewById(R.id.soundSearchResultName);
			holder.headerText = (TextView) convertView.findViewById(R.id.soundSearchResultHeader);
			holder.distanceText = (TextView) convertView.findViewById(R.id.soundSearchResultdistance);
			holder.divider = (ImageView) convertView.findViewById(R.id.soundSearchResultDivider);
			holder.container = (LinearLayout) convertView.findViewById(R.id.soundSearchItemLayout);
			convertView.setTag(holder);
		} else {
			holder = (SoundSearchViewHolder) convertView.getTag();
		}

		// 目的地
		if (model.getDestinations().size() > 0) {

			// With 2 destinations and 3 stations, positions 0 and 1 are destinations and positions
			// 2 to 4 map to stations 0 to 2.
			if (position <= model.getDestinations().size() - 1) {
				holder.icon.setImageResource(R.drawable.ic_fragment_sound_search_item_icon_destination);
				holder.headerText.setText("附近的充电站");
				holder.headerText.setVisibility(View.VISIBLE);
				holder.distanceText.setVisibility(View.GONE);

				holder.nameText.setText(model.getDestinations().get(position).getName());
				// Only skinType 1 selects the day color; any other value gets the night color.
				if (AppState.skinType == 1) {
					// 白天模式
					holder.nameText.setTextColor(activity.getResources().getColor(R.color.green3));
				} else {
					// 夜间模式
					holder.nameText.setTextColor(activity.getResources().getColor(R.color.green_night_3));
				}
			} else {
				if (model.getStations().size() > 0) {
					// 如果包含热点
					holder.nameText.setTextColor(activity.getResources().getColor(R.color.green));
					holder.icon.setImageResource(R.drawable.ic_fragment_sound_search_item_icon);
					holder.headerText.setVisibility(View.GONE);
					holder.distanceText.setVisibility(View.VISIBLE);
					holder.nameText.setText(model.getStations().get(position - model.getDestinations().size()).getName());
					holder.distanceText.setText(model.getStations().get(position - model.getDestinations().size()).getDistance());
				}
			}

		} else {
			// 如果不包含目的地但热点
			if (model.getStations().size() > 0) {
				// 如果包含热点
				holder.nameText.setTextColor(activity.getResources().getColor(R.color.green));
				holder.icon.setImageResource(R.drawable.ic_fragment_sound_search_item_icon);
				holder.headerText.setVisibility(View.GONE);
				holder.distanceText.setVisibility(View.VISIBLE);
				holder.nameText.setText(model.getStations().get(position - model.getDestinations().size()).getName());
				holder.distanceText.setText(model.getStations().get(position - model.getDestinations().size()).getDistance());
			}
		}
		// With 5 rows, only position 4 hides its divider; INVISIBLE keeps its space in the layout,
		// unlike GONE.
		if (position == model.getDestinations().size() + model.getStations().size() - 1) {
			holder.divider.setVisibility(View.INVISIBLE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}

		// 绑定点击事件
		holder.container.setOnClickListener(new SoundSearchItemClickListener(this, position));
		return convertView;
	}
}
