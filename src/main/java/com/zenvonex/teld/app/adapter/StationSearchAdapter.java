/*
 * List adapter for station search results. It shows one row per StationInfo in stations, or a
 * single row taken from the activity's footerView when stations is empty. Its notifyDataSetChanged
 * turns pull-to-load on the XListView on only when stations has entries, then redraws. getView
 * fills each row with name, saved mark, rating, price, distance, address, tags, fast and slow
 * charger icons and a status line colored by idle charger counts. Numeric strings are parsed
 * inside try blocks, so bad data hides or zeroes a field instead of throwing out of getView.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.StationSearchActivity;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;
import com.zenvonex.teld.libs.widget.listview.XListView;

import java.util.ArrayList;
import java.util.List;

public final class StationSearchAdapter extends BaseAdapter
{
	private StationSearchActivity activity;
	
	/**
	 * Public and read directly by getCount and getView, which call size() with no null check, so
	 * it must never be set to null.
	 */
	public List<StationInfo> stations;
	
	/**
	 * When true and stations is empty, getCount reports one row so getView can return the footer
	 * placeholder; when false an empty list shows no rows.
	 */
	public boolean showEmptyPlaceholder = false;
	
	private XListView listView;
	
	/**
	 * stations starts as an empty list, so getCount works before any data is added.
	 */
	public StationSearchAdapter(StationSearchActivity activity, XListView listView)
	{
		this.listView = listView;
		this.activity = activity;
		stations = new ArrayList<StationInfo>();
	}

	
	public void notifyDataSetChanged()
	{
		// Loading more is enabled only when stations is non-null with at least one entry; a null
		// or empty list disables it.
		if(this.stations != null && this.stations.size() >0)
		{
			listView.setPullLoadEnable(true);
		}else{
			listView.setPullLoadEnable(false);
		}
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		int count = stations.size();
		// Example: an empty list gives 1 with the flag set and 0 with it clear; 5 stations give 5
		// whatever the flag.
		return (showEmptyPlaceholder && count <= 0) ? 1 : stations.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		// No item object or ID is exposed through the adapter; getView reads stations itself.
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
		// Empty case: the only row is the activity's own footerView, and refreshFilterTags runs
		// first each time that row is requested.
		if(this.stations.size() <= 0)
		{
			activity.refreshFilterTags();
			return activity.footerView;
		}
		
		View view = convertView;
		// a recycled view that contains this child is inflated anew
		if(view != null && view.findViewById(R.id.nodata_text) != null)
			view = null;
		// Set-up here runs once per newly inflated view: tag spacing, tag list width and a
		// software layer on the line view. Everything below runs on every bind, including recycled
		// rows.
		if(view == null)
		{
			view = LayoutInflater.from(activity).inflate(
				R.layout.index_station_item, parent, false);
			CustomListView tagList = (CustomListView)view
				.findViewById(R.id.station_item_tags_list);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)tagList.getLayoutParams();
			// Vertical gap 8dp and horizontal gap 5dp between tags, converted to pixels.
			int tagSpaceY = DensityUtil.dip2px(8);
			int tagSpaceX = DensityUtil.dip2px(5);
			tagList.setDividerHeight(tagSpaceY);
			tagList.setDividerWidth(tagSpaceX);
			// The tag list is ConstantValues.displayWidth minus 110dp wide. With displayWidth 1080 and
			// dip2px(110) returning 330, it is 750px.
			layoutParams.width = ConstantValues.displayWidth - DensityUtil.dip2px(110);
			View viewLine = view.findViewById(R.id.index_station_item_line3);
			viewLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		TeldImageView logo = (TeldImageView)view
			.findViewById(R.id.index_station_item_imgLogo);
		logo.setRectValue(10);
		TextView name = (TextView)view.findViewById(R.id.station_item_name);
		View ivSave = (View)view.findViewById(R.id.station_item_ivSave);
		RatingBar rating = (RatingBar)view
			.findViewById(R.id.station_item_ratingBar);
		TextView price = (TextView)view.findViewById(R.id.station_item_price);
		TextView distance = (TextView)view
			.findViewById(R.id.station_item_distance);
		TextView address = (TextView)view
			.findViewById(R.id.station_item_address);
		TextView status = (TextView)view
			.findViewById(R.id.index_station_item_status);
		
		ImageView imgkuaiimg = (ImageView)view
			.findViewById(R.id.station_item_kuaiimg);
		ImageView imgmanimg = (ImageView)view
			.findViewById(R.id.station_item_manimg);
		
		StationInfo station = stations.get(position);
		int tagCount = 0;

		View lineSpacer = (View)view.findViewById(R.id.index_station_item_line3);
		// The count comes from the station's own StationTagAdapter; zero hides both the tag list
		// and the line view, and any other count shows both.
		tagCount = station.getStationTagAdapter().items.size();
		CustomListView lvTags = (CustomListView)view.findViewById(R.id.station_item_tags_list);
		if(tagCount <= 0)
		{
			lvTags.setVisibility(View.GONE);
			lineSpacer.setVisibility(View.GONE);
		}else{
			lineSpacer.setVisibility(View.VISIBLE);
			lvTags.setVisibility(View.VISIBLE);
			lvTags.setAdapter(station.getStationTagAdapter());
			// Each bind attaches new click and long-click listener instances to the tag list.
			lvTags.setOnItemClickListener(new TagItemClickListener(this));
			lvTags.setOnItemLongClickListener(new TagItemLongClickListener(this));
		}
		// Caps the name width at screen width minus 157dp; with displayWidth 1080 and dip2px(157)
		// returning 471, that is 609px.
		name.setMaxWidth(ConstantValues.displayWidth - DensityUtil.dip2px(157));
		
		name.setText(station.getName());
		// Only the exact string "Y" shows the saved icon; null, empty or any other value hides it.
		if(TextUtils.equals("Y", station.getCollected()))
		{
			ivSave.setVisibility(View.VISIBLE);
		}else{
			ivSave.setVisibility(View.GONE);
		}
		
		float ratingValue = 0f;
		// A null or non-numeric score leaves the rating at 0; the 0.1 step size lets a value such
		// as 4.3 show partly filled.
		try
		{
			ratingValue = Float.parseFloat(station.getScore());
		}catch(Exception e){}
		rating.setStepSize(0.1f);
		rating.setRating(ratingValue);
		
		price.setText(station.getPrice());
		
		// The prefix depends on whether the activity has a destination address: "距目的地" for
		// distance to the destination, otherwise "距您" for distance to the user. The empty check
		// below clears either.
		if(!TextUtils.isEmpty(activity.armAddress))
			distance.setText("距目的地" + station.getDistance());
		else
			distance.setText("距您" + station.getDistance());

		if(TextUtils.isEmpty(station.getDistance())){//距离为空则不显示
			distance.setText("");
		}
		
		ImageLoader.display(logo, station.getImageUrl(),
			R.drawable.index_station_item_logo);
		// Joins operator, station type and business district with two spaces; trim removes outer
		// spaces left by an empty first or last part, but inner gaps stay.
		address.setText((station.getOperatorShortName() + "  " + station
			.getStationType() + "  " + station.getBusinessDistrict())
			.trim());
		
			// Slow icon: a count of 0 or less makes it INVISIBLE and sets the fast icon's right
			// margin to -15dp when fast chargers exist, 3dp when not. A positive count shows it
			// with a 3dp fast margin. Any parse failure here hides the slow icon with GONE.
			try{
				if (Integer.parseInt(station.getSlowTerminalNum())<=0) {
					imgmanimg.setVisibility(View.INVISIBLE);
					if (Integer.parseInt(station.getFastTerminalNum())>0) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgkuaiimg.getLayoutParams();
						params.setMargins(0, 0, DensityUtil.dip2px(-15), 0);
						imgkuaiimg.setLayoutParams(params);
					}else{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgkuaiimg.getLayoutParams();
						params.setMargins(0, 0, DensityUtil.dip2px(3), 0);
						imgkuaiimg.setLayoutParams(params);
					}
				}else {
					imgmanimg.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgkuaiimg.getLayoutParams();
					params.setMargins(0, 0, DensityUtil.dip2px(3), 0);
					imgkuaiimg.setLayoutParams(params);
				}
			} catch (Exception e) {
				imgmanimg.setVisibility(View.GONE);
			}
		
			try {
				// The fast icon shows only for a positive parsed count; zero, negative or
				// unparsable hides it.
				if(Integer.parseInt(station.getFastTerminalNum())<=0){
					imgkuaiimg.setVisibility(View.GONE);
				}else{
					imgkuaiimg.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				imgkuaiimg.setVisibility(View.GONE);
			}
		
			int idleTerminal = 0, fastTerminalIdleNum = 0, slowTerminalIdleNum = 0;
			try {
				// Both idle counts are parsed only when neither string is empty, and a failure in
				// either parse resets both to 0. Example: fast "2" and slow "1" give 3 idle; fast
				// "2" and slow "" give 0.
				if(!"".equals(station.getFastTerminalIdleNum()) && !"".equals(station.getSlowTerminalIdleNum())){
					fastTerminalIdleNum = Integer.parseInt(station.getFastTerminalIdleNum());
					slowTerminalIdleNum = Integer.parseInt(station.getSlowTerminalIdleNum());
				}
			} catch (Exception e) {
				fastTerminalIdleNum = 0;
				slowTerminalIdleNum = 0;
			}
			idleTerminal = fastTerminalIdleNum + slowTerminalIdleNum;
			status.setText(station.getStationState());
			// Order matters: the personal-terminal test wins over idle counts, so such a station
			// with 3 idle chargers is still gray.
			if(station.isPersonalTerminal() && !station.isTeldPersonalTerminal()){// 个人桩，且不是本平台的个人桩
				status.setTextColor(activity.getResources().getColor(R.color.text_color_gray4));
			}else if(idleTerminal > 0){// 有空闲桩
				status.setTextColor(activity.getResources().getColor(R.color.text_green4));
			}else{// 无空闲桩
				status.setTextColor(activity.getResources().getColor(R.color.blue_light2));
			}
		return view;
	}
}
