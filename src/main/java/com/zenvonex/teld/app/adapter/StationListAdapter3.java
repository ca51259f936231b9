/*
 * Binds charging stations into a paged XListView. getCount decides between station rows and a
 * single full-height placeholder row, and it also switches the list's pull loading on or off.
 * Callers fill the public stations list and noMoreData, then refresh. Each station row shows tags,
 * name, favourite mark, rating, price, distance, image, operator text, terminal icons and a state
 * line. The state line is colored by idle terminal counts.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;
import com.zenvonex.teld.libs.widget.listview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * <分页加载 - 适配器>
 */
public final class StationListAdapter3 extends BaseAdapter {

	private Context context;
	/**
	 * Selects the placeholder text in getView: 1 sets a title and subtitle, 3 calls
	 * TeldBaseLayOut.showEmptyMessage, and any other value keeps the layout's own text.
	 */
	private int type = 0;
	private boolean pullLoadEnabled = false;
	public List<StationInfo> stations;
	public boolean noMoreData = false;
	private XListView listView;
	
	/**
	 * 构造
	 * @param context - 上下文
	 * @param type - 类型
	 */
	public StationListAdapter3(Context context, int type, XListView listView, boolean pullLoadEnabled) {
		super();

		this.context = context;
		this.type = type;

		this.stations = new ArrayList<StationInfo>();
		this.listView = listView;
		this.pullLoadEnabled = pullLoadEnabled;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// With noMoreData set and no stations, this gives one placeholder row and turns pull
		// loading off. Otherwise it gives the station count and turns pull loading on only if
		// enabled at construction. An empty list with noMoreData unset gives 0 rows. Each call
		// repeats these setPullLoadEnable side effects.
		int count = 1;

		if (noMoreData && this.stations.size() <= 0) {
			listView.setPullLoadEnable(false);
		} else {
			if (pullLoadEnabled) {
				listView.setPullLoadEnable(true);
			}
			count = this.stations.size();
		}

		return count;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// No model or id is exposed; callers read stations directly.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		//空数据
		if (stations.size() <= 0) {
			// The placeholder is inflated fresh on every call and never taken from convertView.
			view = LayoutInflater.from(context).inflate(R.layout.custom_empty, parent, false);
			// The placeholder height is ConstantValues.displayHeight less 130dp, converted to pixels.
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ConstantValues.displayHeight - DensityUtil.dip2px(130.0f)));
			TextView title = (TextView) view.findViewById(R.id.emptyTitleTV);
			TextView sub = (TextView) view.findViewById(R.id.emptySubTitleTV);
			ImageView emptyIv = (ImageView) view.findViewById(R.id.emptyIv);
			emptyIv.setBackgroundResource(R.drawable.ic_empty);
			emptyIv.setVisibility(View.VISIBLE);

			switch (type) {
			case 1:
				title.setText("最近还没有充电呢~");
				sub.setText("世界这么大，充电出行吧");
				break;

			case 3:
				TeldBaseLayOut.showEmptyMessage("无符合要求电站");
				break;
			}
		} else {
			//获取缓存VIEW
			if (convertView != null && convertView.findViewById(R.id.emptyTitleTV) == null) {
				view = convertView;
			}

			//创建新VIEW
			if (view == null) {
				// One-time setup for a new row: tag dividers 8dp tall and 5dp wide, and a software
				// layer on tagLayout.
				view = LayoutInflater.from(context).inflate(R.layout.item_station_list, parent, false);
				CustomListView tagLv = (CustomListView) view.findViewById(R.id.tagLv);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tagLv.getLayoutParams();
				int height = DensityUtil.dip2px(8.0f);
				int width = DensityUtil.dip2px(5.0f);
				tagLv.setDividerHeight(height);
				tagLv.setDividerWidth(width);
				// The tag list width is ConstantValues.displayWidth less 110dp.
				params.width = ConstantValues.displayWidth - DensityUtil.dip2px(110.0f);
				view.findViewById(R.id.tagLayout).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}

			// No holder is kept, so every bind looks these views up again.
			TeldImageView picIv = (TeldImageView) view.findViewById(R.id.picIv);
			picIv.setRectValue(10.0f);
			TextView nameTV = (TextView) view.findViewById(R.id.nameTV);
			View favoritesIcon = view.findViewById(R.id.favoritesIcon);
			RatingBar bar = (RatingBar) view.findViewById(R.id.scoreRatingbar);
			TextView priceTV = (TextView) view.findViewById(R.id.priceTV);
			TextView distanceTV = (TextView) view.findViewById(R.id.distanceTV);
			TextView operatorTV = (TextView) view.findViewById(R.id.operatorTV);
			TextView stateTV = (TextView) view.findViewById(R.id.stateTV);
			ImageView iv_d = (ImageView) view.findViewById(R.id.iv_d);
			ImageView iv_a = (ImageView) view.findViewById(R.id.iv_a);

			StationInfo station = this.stations.get(position);

			//设置标签
			View tagLayout = view.findViewById(R.id.tagLayout);
			int size = station.getStationTagAdapter().items.size();
			CustomListView tagListView = (CustomListView) view.findViewById(R.id.tagLv);
			// An empty tag adapter hides the tag area. Otherwise the adapter is reattached and
			// fresh click and long-click listeners are created on every bind.
			if (size <= 0) {
				tagListView.setVisibility(View.GONE);
				tagLayout.setVisibility(View.GONE);
			} else {
				tagLayout.setVisibility(View.VISIBLE);
				tagListView.setVisibility(View.VISIBLE);
				tagListView.setAdapter(station.getStationTagAdapter());
				tagListView.setOnItemClickListener(new StationItemClickListener3(this));
				tagListView.setOnItemLongClickListener(new StationItemLongClickListener2(this));
				station.getStationTagAdapter().notifyDataSetChanged();
			}

			// The name width is capped at ConstantValues.displayWidth less 155dp.
			nameTV.setMaxWidth(ConstantValues.displayWidth - DensityUtil.dip2px(155.0f));
			nameTV.setText(station.getName());

			if (TextUtils.equals("Y", station.getCollected())) {
				favoritesIcon.setVisibility(View.VISIBLE);
			} else {
				favoritesIcon.setVisibility(View.GONE);
			}

			// A null or non-numeric score shows as 0. A step of 0.1 lets a value like 4.3 show as
			// a partly filled star.
			float score;
			try {
				score = Float.parseFloat(station.getScore());
			} catch (Exception e) {
				score = 0;
			}

			bar.setStepSize(0.1f);
			bar.setRating(score);
			priceTV.setText(station.getPrice());

			// A null or empty distance clears the text so a recycled row shows no old value.
			if (!TextUtils.isEmpty(station.getDistance())) {
				distanceTV.setText("距您" + station.getDistance());
			} else {
				distanceTV.setText("");
			}

			ImageLoader.display(picIv, station.getImageUrl(), R.drawable.ic_station_default);

			// trim strips the spaces left at either end when the first or last part is empty.
			operatorTV.setText((station.getOperatorShortName() + "  " +
					station.getStationType() + "  " + station.getBusinessDistrict()).trim());			

			// With no slow terminals, iv_a is hidden but keeps its space. iv_d's right margin then
			// becomes -15dp if fast terminals exist, else 3dp. A slow count that fails to parse
			// hides iv_a entirely.
			try {
				if (Integer.parseInt(station.getSlowTerminalNum()) <= 0) {
					iv_a.setVisibility(View.INVISIBLE);

					if (Integer.parseInt(station.getFastTerminalNum()) > 0) {
						RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) iv_d.getLayoutParams();
						p.setMargins(0, 0, DensityUtil.dip2px(-15.0f), 0);
						iv_d.setLayoutParams(p);
					} else {
						RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) iv_d.getLayoutParams();
						p.setMargins(0, 0, DensityUtil.dip2px(3.0f), 0);
						iv_d.setLayoutParams(p);
					}
				} else {
					iv_a.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) iv_d.getLayoutParams();
					p.setMargins(0, 0, DensityUtil.dip2px(3.0f), 0);
					iv_d.setLayoutParams(p);
				}
			} catch (Exception e) {
				iv_a.setVisibility(View.GONE);
			}

			// iv_d shows only for a fast count that parses and is positive.
			try {
				if (Integer.parseInt(station.getFastTerminalNum()) <= 0) {
					iv_d.setVisibility(View.GONE);
				} else {
					iv_d.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				iv_d.setVisibility(View.GONE);
			}

			int fastTerminalIdleNum = 0;
			int sloTerminalIdleNum = 0;

			// An empty string in either idle count zeroes both, and so does a parse failure. For
			// example, fast "2" with slow "" gives idleNum 0 and the blue state color.
			if ("".equals(station.getFastTerminalIdleNum()) || "".equals(station.getSlowTerminalIdleNum())) {
				fastTerminalIdleNum = 0;
				sloTerminalIdleNum = 0;
			} else {
				try {
					fastTerminalIdleNum = Integer.parseInt(station.getFastTerminalIdleNum());
					sloTerminalIdleNum = Integer.parseInt(station.getSlowTerminalIdleNum());
				} catch (Exception e) {
					fastTerminalIdleNum = 0;
					sloTerminalIdleNum = 0;
				}
			}

			int idleNum = sloTerminalIdleNum + fastTerminalIdleNum;
			stateTV.setText(station.getStationState());

			// Personal terminals that are not isTeldPersonalTerminal are gray whatever the idle
			// count. Otherwise any idle terminal gives green, and none gives blue.
			if (station.isPersonalTerminal() && !station.isTeldPersonalTerminal()) {
				stateTV.setTextColor(context.getResources().getColor(R.color.text_gray3));
			} else if (idleNum > 0) {
				stateTV.setTextColor(context.getResources().getColor(R.color.text_green6));
			} else {
				stateTV.setTextColor(context.getResources().getColor(R.color.text_blue3));
			}
		}

		return view;
	}

}
