/*
 * Lists cities under letter section headers, with a pinned header and an optional history row.
 * While the activity's historyCities is non-empty, row 1 is replaced by a tab row showing up to
 * three history cities. Every other row shows one city, with a check mark when it matches the
 * first history city, a header only on a section's first row and a divider except on a section's
 * last row. A city whose first letter is "&" is the located city. CountedSectionIndexer maps
 * positions to sections for both the row headers and the pinned-header state, and onScroll
 * refreshes that header through PinnedHeaderListView.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.ChoiceCityActivity;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.pinner.CountedSectionIndexer;
import com.zenvonex.teld.app.widget.pinner.PinnedHeaderAdapter;
import com.zenvonex.teld.app.widget.pinner.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public final class CityListAdapter3 extends BaseAdapter implements
		AbsListView.OnScrollListener, PinnedHeaderAdapter {
	/**
	 * The three colours are resolved once in the constructor: the theme colours for skins 1 and 2,
	 * and the plain city text colour.
	 */
	private int themeColor;

	private int themeColorAlt;

	private int cityTextColor;

	private CountedSectionIndexer sectionIndexer;
	/**
	 * Positions in this list must line up with sectionIndexer, since getView and the header
	 * methods query both with the same position.
	 */
	public List<CityInfo> cities;
	ChoiceCityActivity activity;

	public CityListAdapter3(ChoiceCityActivity activity,
			CountedSectionIndexer sectionIndexer) {
		this.sectionIndexer = sectionIndexer;
		this.activity = activity;
		cities = new ArrayList<CityInfo>();

		themeColor = activity.getResources().getColor(R.color.red_deep);
		themeColorAlt = activity.getResources().getColor(R.color.blue);
		cityTextColor = activity.getResources().getColor(R.color.city_contrary);
	}

	@Override
	public int getItemViewType(int position) {
		// Position 1 is the history tab row, type 0, only while history cities exist; every other
		// row is type 1.
		if (position == 1 && activity.historyCities != null
				&& activity.historyCities.size() > 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 1 && activity.historyCities != null
				&& activity.historyCities.size() > 0) {
			// The history layout has no city_check_icon, which is how a recycled view is told
			// apart; a recycled city row is replaced by a fresh history layout.
			if (convertView == null
					|| convertView.findViewById(R.id.city_check_icon) != null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_city_history_tab2_2, null);
			}

			TextView letterText = (TextView) convertView
					.findViewById(R.id.city_letter_history);
			// The tab row's letter comes from cities.get(1), so the cities list must hold an entry
			// at position 1 for the history section; "#" is shown as 历史城市.
			String letter = cities.get(1).getFirstLetter();
			letterText.setVisibility(View.VISIBLE);
			letterText.setText(letter.equals("#") ? "历史城市" : letter);

			Button button1 = (Button) convertView
					.findViewById(R.id.city_history_button1);
			Button button2 = (Button) convertView
					.findViewById(R.id.city_history_button2);
			button2.setSelected(true);
			Button button3 = (Button) convertView
					.findViewById(R.id.city_history_button3);
			// button1 takes the skin's history-tab background and colour; other skin values keep
			// the layout's own style.
			switch (AppState.skinType) {
			case 1:
				button1.setBackgroundResource(R.drawable.city_history_tab1);
				button1.setTextColor(themeColor);
				break;

			case 2:
				button1.setBackgroundResource(R.drawable.city_history_tab3);
				button1.setTextColor(themeColorAlt);
				break;

			default:
				break;
			}
			// 先处理历史城市的东西
			button1.setText(activity.historyCities.get(0).getCityName());

			// With one history city both other buttons are hidden, with two only button3 is
			// hidden, and with three all show. INVISIBLE keeps their space, so button1 does not
			// move.
			if (activity.historyCities.size() >= 2) {
				button2.setVisibility(View.VISIBLE);
				button2.setText(activity.historyCities.get(1).getCityName());
			} else {
				button2.setVisibility(View.INVISIBLE);
				button3.setVisibility(View.INVISIBLE);
			}

			if (activity.historyCities.size() >= 3) {
				button3.setVisibility(View.VISIBLE);
				button3.setText(activity.historyCities.get(2).getCityName());
			} else {
				button3.setVisibility(View.INVISIBLE);
			}

			button1.setOnClickListener(new FirstTabClickListener(this));

			button2.setOnClickListener(new SecondTabClickListener(this));

			button3.setOnClickListener(new ThirdTabClickListener(this));
		} else {
			// Any recycled view without city_check_icon is the history layout and is replaced by a
			// city row.
			if (convertView == null
					|| convertView.findViewById(R.id.city_check_icon) == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_city, null);
			}

			View headLayout = convertView.findViewById(R.id.item_head);
			TextView letterText = (TextView) convertView
					.findViewById(R.id.city_letter_history);
			View headDivider = convertView.findViewById(R.id.head_divider);
			TextView cityNameText = (TextView) convertView
					.findViewById(R.id.city_name);
			View lastDivider = convertView.findViewById(R.id.city_divider);
			ImageView checkIcon = (ImageView) convertView
					.findViewById(R.id.city_check_icon);
			View locationLayout = convertView.findViewById(R.id.location_city);
			// The location block is hidden by default so that a recycled row does not carry it
			// over; only the located-city branch below shows it again.
			locationLayout.setVisibility(View.GONE);

			CityInfo infoCity = cities.get(position);

			boolean lastHistory = false;
			// Row 0 never gets the check mark; any later row whose city code equals the first
			// history city's code does.
			if (position > 0 && activity.historyCities != null
					&& activity.historyCities.size() > 0) {
				lastHistory = TextUtils.equals(infoCity.getCityCode(),
						activity.historyCities.get(0).getCityCode());
			}

			if (lastHistory) {
				checkIcon.setVisibility(View.VISIBLE);
			} else {
				checkIcon.setVisibility(View.GONE);
			}

			// A header appears only on the first row of its section, where
			// getPositionForSection(section) equals position. For example, if a section starts at
			// 10, row 10 shows the letter and rows 11 onward hide it. The "&" row never shows a
			// header.
			int section = sectionIndexer.getSectionForPosition(position);
			String first = infoCity.getFirstLetter();

			if (TextUtils.equals(first, "&") || // 定位城市这里也不显示
					(sectionIndexer.getPositionForSection(section) != position)) {
				headLayout.setVisibility(View.GONE);
				letterText.setVisibility(View.GONE);
				headDivider.setVisibility(View.GONE);
			} else {
				headLayout.setVisibility(View.VISIBLE);
				letterText.setVisibility(View.VISIBLE);
				letterText.setText(first);
				headDivider.setVisibility(View.VISIBLE);
			}

			// 这个应该是要处理最后一项分隔线的问题
			int nextSection = sectionIndexer.getSectionForPosition(position + 1);
			if ((sectionIndexer.getPositionForSection(nextSection) != position + 1)) {
				lastDivider.setVisibility(View.VISIBLE);
			} else {
				lastDivider.setVisibility(View.GONE);
			}

			// The located city uses the skin's theme colour and a 定位城市 prefix.
			if (TextUtils.equals("&", first)) {
				switch (AppState.skinType) {
				case 1:
					cityNameText.setTextColor(themeColor);
					break;

				case 2:
					cityNameText.setTextColor(themeColorAlt);
					break;

				default:
					break;
				}
				cityNameText.setText("定位城市: " + infoCity.getCityName());
				// A code of "-1" with an empty name shows the location block, filled with the city
				// from LocationHelper's last location.
				if (TextUtils.equals(infoCity.getCityCode(), "-1")
						&& TextUtils.isEmpty(infoCity.getCityName())) {
					locationLayout.setVisibility(View.VISIBLE);
					AMapLocation location = LocationHelper
							.getLastLocation(activity);
					TextView locationCity = (TextView) convertView
							.findViewById(R.id.location_city_name);
					locationCity.setText(location.getCity());
				}
			} else {
				cityNameText.setTextColor(cityTextColor);
				cityNameText.setText(infoCity.getCityName());
			}
		}

		return convertView;
	}

	private int pinnedPosition = -1;

	/**
	 * Returns 0 for position 0 or a negative position, 2 for the last row of a section and 1
	 * otherwise. For example, if the next section begins at 20, position 19 gives 2 and 18 gives
	 * 1. A -1 from getPositionForSection for the next section means there is none, so the last
	 * section never returns 2.
	 */
	@Override
	public int getHeaderState(int position) {
		if (position == 0)
			return 0;

		if (position < 0)
			return 0;

		if (pinnedPosition != -1) {
			if (pinnedPosition == position)
				return 0;
		}

		pinnedPosition = -1;
		int section = sectionIndexer.getSectionForPosition(position);
		int nextSectionPosition = sectionIndexer
				.getPositionForSection(section + 1);

		if (-1 != nextSectionPosition
				&& position == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position) {
		// The header letter comes from the city at the given position, with "#" shown as 历史城市, the
		// same as in the tab row.
		String LetterString = cities.get(position).getFirstLetter();
		String letterHistory = CommonUtils.isSameText("#", LetterString) ? "历史城市"
				: LetterString;
		TextView headerTextView = (TextView) header
				.findViewById(R.id.city_letter);
		headerTextView.setText(letterHistory);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Each scroll tells the pinned list to configure its header for the first visible row;
		// other list types are ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}
}
