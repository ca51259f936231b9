/*
 * Adapter for a sectioned city list whose header row stays pinned at the top while scrolling. Rows
 * are RentCarModel entries in the public cities list, and the CountedSectionIndexer passed in maps
 * each row to its section and each section to its first row. getView shows a letter header only on
 * a section's first row and a divider line on rows that do not end a section. The pinned list view
 * calls getHeaderState and configurePinnedHeader, and onScroll tells it to redraw the header for
 * the first visible row. Whoever fills cities must keep the indexer built from the same order.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.RentCarModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.pinner.CountedSectionIndexer;
import com.zenvonex.teld.app.widget.pinner.PinnedHeaderAdapter;
import com.zenvonex.teld.app.widget.pinner.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表数据适配器
 */
public final class CityListAdapter2 extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderAdapter {
	/** 城市数据 */
	public List<RentCarModel> cities;

	/**
	 * Supplies the LayoutInflater for new rows.
	 */
	private Context context;
	/**
	 * Must describe the same ordering as cities, because every header and divider decision asks it
	 * about a position in that list.
	 */
	private CountedSectionIndexer sectionIndexer;

	/** 组索引的设定标记 */
	private int lastPosition = -1;

	/**
	 * Tells the pinned list how to draw the floating header: 0 for a negative position, 2 when the
	 * row is the last of its section and another section follows (so the header can be pushed up),
	 * and 1 otherwise. Example: with sections starting at rows 0 and 5, position 4 finds next
	 * section start 5, and 4 == 5 - 1 gives 2.
	 */
	@Override
	public int getHeaderState(int virtualPosition) {

		int position = virtualPosition;
		if (position < 0) {
			return 0;
		}

		if (lastPosition == -1 || lastPosition != position) {
			lastPosition = -1;
		} else {
			return 0;
		}

		int section = sectionIndexer.getSectionForPosition(position);
		int nextSectionPosition = sectionIndexer.getPositionForSection(section + 1);

		// A next-section position of -1 means no further section, so the last section's final row
		// stays in state 1.
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return 2;
		}

		return 1;
	}

	/**
	 * Writes the section title of the row at position into the pinned header; the "#" group is
	 * shown as the current-city label instead of the letter.
	 */
	@Override
	public void configurePinnedHeader(View header, int position) {
		RentCarModel city = cities.get(position);

		String title = city.getFirstLetter();

		if (CommonUtils.isSameText("#", title)) {
			title = "当前城市";
		}
		TextView lSectionHeader = (TextView) header.findViewById(R.id.header);
		lSectionHeader.setText(title);
	}

	public CityListAdapter2(Context context, CountedSectionIndexer sectionIndexer) {
		this.sectionIndexer = sectionIndexer;
		this.context = context;
		cities = new ArrayList<RentCarModel>();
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

	public int selectedIndex = 0;

	/**
	 * Inflates a row only when none is recycled, then resets every view, so a recycled row keeps
	 * no header, divider or text from its earlier position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.choice_city_listitem, null);
		}
		TextView tvHeader = (TextView) convertView.findViewById(R.id.header);
		TextView tvCityName = (TextView) convertView.findViewById(R.id.city_name_txt);
		TextView tvDivideLine = (TextView) convertView.findViewById(R.id.city_divide_line);
		ImageView ivIndicator = (ImageView) convertView.findViewById(R.id.selected_icon);

		RentCarModel city = cities.get(position);
		// 设置悬浮字母标题区域的文字内容
		int section = sectionIndexer.getSectionForPosition(position);
		// Only the first row of a section shows the letter header; the other rows hide it so each
		// group is titled once.
		if (sectionIndexer.getPositionForSection(section) == position) {
			tvHeader.setVisibility(View.VISIBLE);
			String title = city.getFirstLetter();

			if (title.equals("#")) {
				title = "当前城市";
			}

			tvHeader.setText(title);
		} else {
			tvHeader.setVisibility(View.GONE);
		}

		// 在分组列表项下面绘制分隔符
		int nextSection = sectionIndexer.getSectionForPosition(position + 1);
		// If the next row does not start a new section, this row is inside its group and gets the
		// divider. Example: sections at 0 and 5, row 3 sees next row 4 in section 0, which starts
		// at 0, so the line is visible; row 4 sees row 5 start section 1, so the line is hidden.
		if (sectionIndexer.getPositionForSection(nextSection) != position + 1) {  
			tvDivideLine.setVisibility(View.VISIBLE);
		} else {
			tvDivideLine.setVisibility(View.GONE);
		}

		// 设置标志位图标
		ivIndicator.setVisibility(View.GONE);

		// 设置城市名称
		tvCityName.setText(city.getCityName());

		return convertView;
	}

	/**
	 * Lets the pinned list re-place its header from the first visible row on each scroll step.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
