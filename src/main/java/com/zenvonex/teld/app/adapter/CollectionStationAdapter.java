/*
 * Binds the collection screen's saved stations to list rows: photo, name, collected mark, star
 * score, price, distance, operator line, fast and slow icons, a state text coloured by idle
 * terminals, and a per-station tag list. When showEmptyView is set and there are no stations,
 * getCount and getView show a single empty-state placeholder. notifyDataSetChanged first allows or
 * blocks sliding on the activity's listView, then posts StationResetRunnable. Each tag list gets
 * new StationItemClickListener and StationItemLongClickListener objects tied to this adapter.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Handler;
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
import com.zenvonex.teld.app.activity.CollectionActivity;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

public final class CollectionStationAdapter extends BaseAdapter {

	public boolean showEmptyView = false;
	public boolean enabledFlag = true;
	CollectionActivity activity;
	/**
	 * Filled directly by callers. Call notifyDataSetChanged after a change so the slide flag and
	 * list state follow the new size.
	 */
	public List<StationInfo> stations;

	public CollectionStationAdapter(CollectionActivity activity) {
		this.activity = activity;
		stations = new ArrayList<StationInfo>();
	}

	@Override
	public int getCount() {
		// With showEmptyView true and no stations the count is 1, so getView draws the
		// placeholder. With showEmptyView false an empty list gives 0, and 3 stations give 3
		// either way.
		if (showEmptyView && stations.size() <= 0) {
			return 1;
		}
		return stations.size();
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
	public void notifyDataSetChanged() {
		// Sliding on the activity's list is allowed only while at least one station exists.
		if(stations.size() <= 0) {
			activity.listView.setAllowedSlidFlag(false);
		} else {
			activity.listView.setAllowedSlidFlag(true);
		}
		super.notifyDataSetChanged();
		// new Handler() binds to the calling thread's Looper, so this method must run on a thread
		// that has one, normally the main thread. StationResetRunnable then resets the list state
		// 300 ms after each call.
		new Handler().postDelayed(new StationResetRunnable(this), 300);
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		// The placeholder is always newly inflated, with a height of displayHeight minus 130 dp.
		if (stations.size() <= 0) {
			conView = LayoutInflater.from(activity).inflate(R.layout.loading, parent, false);
			conView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,ConstantValues.displayHeight - DensityUtil.dpToPx(130)));
			TextView tv1 = ((TextView) conView.findViewById(R.id.tvLoadingText));
			TextView tv2 = ((TextView) conView.findViewById(R.id.tvEmptyText2));
			ImageView iv = (ImageView) conView.findViewById(R.id.ivLoading);
			iv.setBackgroundResource(R.drawable.ic_clection_empty);
			iv.setVisibility(View.VISIBLE);
			tv1.setText("没有收藏癖的你");
			tv2.setText("去哪里找回忆");
			return conView;
		}
		// 复用的是空数据视图时重新创建
		if (conView == null || conView.findViewById(R.id.tvLoadingText) != null) {
			conView = null;
		}
		if (conView == null) {
			// Tag spacing and width are set only on first inflation, and recycled rows keep them.
			// The width is displayWidth minus 110 dp. For example, 1080 - 330 = 750 px at density 3.
			conView = LayoutInflater.from(activity).inflate(R.layout.frag_collection_unit, parent, false);
			CustomListView listView = ((CustomListView) conView.findViewById(R.id.lvListStationTag));
			// 设置标签列表的间距和宽度
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
			int interval = DensityUtil.dpToPx(8),marginRight = DensityUtil.dpToPx(5);
			listView.setDividerHeight(interval);
			listView.setDividerWidth(marginRight);
			params.width = ConstantValues.displayWidth - DensityUtil.dpToPx(110);
			conView.findViewById(R.id.vDivideTag).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		TeldImageView ivItemImage = (TeldImageView) conView.findViewById(R.id.ivThePhoto);
		ivItemImage.setRectValue(10);
		TextView tvItemThe_name = (TextView) conView.findViewById(R.id.tvItemThe_name);
		View ivCollected = conView.findViewById(R.id.tvCollected);
		RatingBar tvScore = (RatingBar) conView.findViewById(R.id.ivStars);
		TextView tvPrice = (TextView) conView.findViewById(R.id.tvPrice);
		TextView tvDistance = (TextView) conView.findViewById(R.id.tvDistance);
		TextView tvItemOperator = (TextView) conView.findViewById(R.id.tvItemOperator);
		TextView tvItemState = (TextView) conView.findViewById(R.id.tvItemState);
		ImageView ivFast = (ImageView) conView.findViewById(R.id.ivFast);
		ImageView ivSlow = (ImageView) conView.findViewById(R.id.ivSlow);
		StationInfo si = stations.get(position);
		
		View vDivideTag = conView.findViewById(R.id.vDivideTag);
		// The tag count comes from the station's own tag adapter. With zero tags, both the tag
		// list and its divider are GONE, so the row keeps no space for them.
		int showArea = si.getStationTagAdapter().items.size();
		CustomListView listView = ((CustomListView) conView.findViewById(R.id.lvListStationTag));
		if(showArea <= 0) {
			listView.setVisibility(View.GONE);
			vDivideTag.setVisibility(View.GONE);
		} else {
			vDivideTag.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			// Each bind re-attaches this station's tag adapter and new listener objects to the
			// recycled tag list, so a reused row shows this station's tags.
			listView.setAdapter(si.getStationTagAdapter());
			listView.setOnItemClickListener(new StationItemClickListener(this));
			listView.setOnItemLongClickListener(new StationItemLongClickListener(this));
			si.getStationTagAdapter().notifyDataSetChanged();
		}
		
		// The name width is capped at displayWidth minus 155 dp. For example, 1080 - 465 = 615 px at
		// density 3.
		tvItemThe_name.setMaxWidth(ConstantValues.displayWidth - DensityUtil.dpToPx(155));
		tvItemThe_name.setText(si.getName());
		// TextUtils.equals accepts null. The collected mark shows only for an exact,
		// case-sensitive "Y", and null hides it.
		if (TextUtils.equals("Y", si.getCollected())) {
			ivCollected.setVisibility(View.VISIBLE);
		} else {
			ivCollected.setVisibility(View.GONE);
		}

		float score = 0;
		try {
			// A null or unparsable score falls back to 0 stars. For example, "4.5" shows four and
			// a half stars with the 0.1 step set below.
			score = Float.parseFloat(si.getScore());
		} catch (Exception ex) {
			score = 0;
		}
		tvScore.setStepSize(0.1f);
		tvScore.setRating(score);
		tvPrice.setText(si.getPrice());
		// An empty or null distance clears the text, so a recycled row does not keep another
		// station's distance.
		if (!TextUtils.isEmpty(si.getDistance())) {
			tvDistance.setText("距您" + si.getDistance());
		} else {
			tvDistance.setText("");
		}
		
		ImageLoader.display(ivItemImage, si.getImageUrl(), R.drawable.ic_default_station_img);
		// The three parts are joined with two spaces and trimmed. For example, "", "T", "" gives "
		// T  " and then "T", while "A", "", "C" keeps the inner gap as "A    C".
		tvItemOperator.setText((si.getOperatorShortName() + "  " + si.getStationType() + "  " + si.getBusinessDistrict()).trim());

		// 慢充
		try {
			// A slow count above 0 shows the slow icon and gives the fast icon a 3 dp right
			// margin. With no slow terminals the slow icon is INVISIBLE but keeps its space: a
			// positive fast count gives the fast icon a -15 dp right margin, and otherwise the
			// margin is 3 dp.
			if (Integer.parseInt(si.getSlowTerminalNum()) > 0) {
				ivSlow.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFast.getLayoutParams();
				layoutParams.setMargins(0, 0, DensityUtil.dpToPx(3), 0);
				ivFast.setLayoutParams(layoutParams);
			} else {
				ivSlow.setVisibility(View.INVISIBLE);
				if (Integer.parseInt(si.getFastTerminalNum()) > 0) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFast.getLayoutParams();
					layoutParams.setMargins(0, 0, DensityUtil.dpToPx(-15), 0);
					ivFast.setLayoutParams(layoutParams);
				} else {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFast.getLayoutParams();
					layoutParams.setMargins(0, 0, DensityUtil.dpToPx(3), 0);
					ivFast.setLayoutParams(layoutParams);
				}
			}

		} catch (Exception ex) {
			// If either count here is null or not numeric, the slow icon is hidden entirely and
			// the fast icon keeps whatever margins the recycled row last had.
			ivSlow.setVisibility(View.GONE);
		}

		// 快充
		try {
			// The fast count is parsed again on its own, so a bad slow count does not affect it,
			// and a bad or null fast count hides the icon.
			if (Integer.parseInt(si.getFastTerminalNum()) > 0) {
				ivFast.setVisibility(View.VISIBLE);
			} else {
				ivFast.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			ivFast.setVisibility(View.GONE);
		}
		int trueIdle = 0, spareNum = 0;
		// Idle counts are summed only when both strings are non-empty numbers. Otherwise the sum
		// stays 0. For example, "2" and "3" give 5, which shows green.
		if (!TextUtils.isEmpty(si.getFastTerminalIdleNum()) && !TextUtils.isEmpty(si.getSlowTerminalIdleNum())) {
			try {
				trueIdle = Integer.parseInt(si.getFastTerminalIdleNum());
				spareNum = Integer.parseInt(si.getSlowTerminalIdleNum());
			} catch (NumberFormatException ex) {
				trueIdle = 0;
				spareNum = 0;
			}
		}
		int spareCount = trueIdle + spareNum;

		tvItemState.setText(si.getStationState());
		// Personal terminals for which isTeldPersonalTerminal is false are always grey. Other
		// stations are green when the idle sum is above 0 and orange when it is 0.
		if (si.isPersonalTerminal() && !si.isTeldPersonalTerminal()) {
			tvItemState.setTextColor(activity.getResources().getColor(R.color.textgrey));
		} else {
			if (spareCount > 0) {
				tvItemState.setTextColor(activity.getResources().getColor(R.color.chargeGrean));
			} else {
				tvItemState.setTextColor(activity.getResources().getColor(R.color.textorange));
			}
		}
		return conView;
	}
}
