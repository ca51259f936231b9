/*
 * Drives the station-search filter list, which shows one of three groups of ScreeningMode2 items
 * (distance, area or sort), chosen by tabType. Each item carries its own selected flag.
 * applySelection clears flags in other groups when a group is chosen. saveSelectionState and
 * restoreSelectionState snapshot the current tab's flags and roll them back. getSelectedResult
 * turns the flags into a filter type and code string and updates the activity's filter label and
 * icon. Because notifyDataSetChanged runs getSelectedResult before each redraw, the label follows
 * the flags. Area and sort items are filled by callers, and distance items are rebuilt by
 * initScreeningItems.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.StationSearchActivity;
import com.zenvonex.teld.app.bean.ScreeningMode2;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public final class StationScreeningAdapter extends BaseAdapter {
	public SparseArray<ScreeningMode2> modeSparse;
	public List<ScreeningMode2> distanceItems;// 距离筛选Item集合
	public List<ScreeningMode2> areaItems;// 地区筛选Item集合
	public List<ScreeningMode2> sortItems;// 排序筛选Item集合
	/**
	 * Holds one flag per item of the tab saved by saveSelectionState, in list order.
	 * restoreSelectionState reads it back by index.
	 */
	private List<Boolean> orientaSelect;// 记录搜索条件初始状态的集合

	public int tabType = 0;//默认为0,0:距离;1:地区;2:排序
	
	/**
	 * -1 means nothing was saved, and restoreSelectionState then only clears the snapshot.
	 */
	public int orientaTabType = -1;//保存初始状态的tabType
	
	/**
	 * -2 matches none of the indexes applySelection handles (-1 to 2), so the first call always
	 * applies. Later calls repeating the same index are ignored entirely.
	 */
	public int lastSelection = -2;
	
	private int normalTextColor;
	
	private int selectedColorTheme1;
	
	private int selectedColorTheme2;

	private StationSearchActivity activity;

	public StationScreeningAdapter(StationSearchActivity activity) {
		this.activity = activity;
		modeSparse = new SparseArray<ScreeningMode2>();
		distanceItems = new ArrayList<ScreeningMode2>();
		areaItems = new ArrayList<ScreeningMode2>();
		sortItems = new ArrayList<ScreeningMode2>();
		orientaSelect = new ArrayList<Boolean>();
		
		normalTextColor = activity.getResources().getColor(R.color.station_search_desc_text_color);
		
		selectedColorTheme1 = activity.getResources().getColor(R.color.text_blue_color);
        
        selectedColorTheme2 = activity.getResources().getColor(R.color.text_orange_color);
	}

	// 初始化搜索条件列表数据
	public void initScreeningItems() {
		// Only the distance group is rebuilt here. Area and sort items are left untouched and are
		// read below.
		distanceItems.clear();
		
		String lastLocationCity = LocationHelper.getLastLocation(activity).getCity();//定位位置城市区域
		boolean sameRegion = TextUtils.equals(lastLocationCity, AppState.currentCity.getCityName());//定位位置城市区域是否与当前城市区域一致

		// When the city differs, or a target address or keyword is set, the distance list stays
		// empty and the area tab is shown.
		if (!sameRegion || (!TextUtils.isEmpty(activity.armAddress) || !TextUtils.isEmpty(activity.keyWord))) {//不定位时
			tabType = 1;
		}else{
			PreferenceHelper helper = new PreferenceHelper(activity);
			// Reads the saved distance index, which is -1 when nothing was stored.
			int locEvent = helper.getInt("StationSearch_TopConLocPostion", -1);
			if(locEvent ==  -1){
				//为-1时：有地区或排序条件选中则选中"全市"，否则选中10km
				
				distanceItems.add(new ScreeningMode2("1", "1km",false));
		        distanceItems.add(new ScreeningMode2("2", "2km",false));
		        distanceItems.add(new ScreeningMode2("3", "3km",false));
		        distanceItems.add(new ScreeningMode2("5", "5km",false));
		        
		        // type starts at 2 and drops to 0 if any sort item or, failing that, any area item
		        // is selected. For example, with no flags set, 10km is selected and tabType
		        // becomes 0. With one area flagged, 全市 is selected and tabType is left unchanged.
		        // Either way the final order is 全市, 1km, 2km, 3km, 5km, 10km, the same as the
		        // other branch.
		        int i = 0,type = 2;
		        for (; i < sortItems.size(); i++) {
		            if (sortItems.get(i).isSelectedFlag()) {
		            	type = 0;
		            	break;
		            }
		        }
		        if (type == 2) {
		        	for (i = 0; i < areaItems.size(); i++) {
		        		if (areaItems.get(i).isSelectedFlag()) {
		        			type = 0;
		        			break;
		        		}
		        	}
		        }
		        switch (type) {
		            case 0:
		            	distanceItems.add(0, new ScreeningMode2(null, "全市", true));
		                distanceItems.add(new ScreeningMode2("10", "10km",false));
		                return;
		            default:
		            	distanceItems.add(0, new ScreeningMode2(null, "全市",false));
		                distanceItems.add(new ScreeningMode2("10", "10km", true));
		                tabType = 0;
		                return;
		        }
			}else{
				//不为-1时：选中上次选中的项
				
				distanceItems.add(new ScreeningMode2(null, "全市", false));//index 0
				distanceItems.add(new ScreeningMode2("1", "1km",false));//1km
		        distanceItems.add(new ScreeningMode2("2", "2km",false));//2km
		        distanceItems.add(new ScreeningMode2("3", "3km",false));//3km
		        distanceItems.add(new ScreeningMode2("5", "5km",false));//5km
		        distanceItems.add(new ScreeningMode2("10", "10km",false));//10km
				
		        // A saved index from 0 to 5 selects the item at that index, and any other value
		        // leaves all six items unselected. This branch does not change tabType.
		        switch(locEvent){
		        case 0:
		        	distanceItems.get(0).setSelectedFlag(true);
		        	break;
		        case 1:
		        	distanceItems.get(1).setSelectedFlag(true);
		        	break;
		        case 2:
		        	distanceItems.get(2).setSelectedFlag(true);
		        	break;
		        case 3:
		        	distanceItems.get(3).setSelectedFlag(true);
		        	break;
		        case 4:
		        	distanceItems.get(4).setSelectedFlag(true);
		        	break;
		        case 5:
		        	distanceItems.get(5).setSelectedFlag(true);
		        	break;
		        }
			}
		} 
	}

	@Override
	public int getCount() {
		int count = 0;
		// Any tabType outside 0 to 2 counts the area list.
		switch (tabType) {
		// 距离
		case 0:
			count = distanceItems.size();
			break;
		// 地区
		case 1:
			count = areaItems.size();
			break;
		// 排序
		case 2:
			count = sortItems.size();
			break;

		default:
			count = areaItems.size();
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int index) {
		// Returns null, so callers read items from the public lists instead.
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		ScreeningMode2 mode = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_station_screening, null);
		}
		TextView itemText = (TextView) convertView
				.findViewById(R.id.item_station_screening_text);
		ImageView selectorImag = (ImageView) convertView
				.findViewById(R.id.item_station_screening_image);
		// The marker drawable depends on skinType. For skin values other than 1 and 2 no drawable
		// is set here, and a recycled view keeps its old background.
		switch (tabType) {
		case 0:
			switch (AppState.skinType) {
			case 1:
				selectorImag.setBackgroundResource(R.drawable.item_station_screening_selector);
				break;
			case 2:
				selectorImag.setBackgroundResource(R.drawable.item_station_screening_selector2);
				break;
			}
			mode = distanceItems.get(index);
			break;
		case 1:
			switch (AppState.skinType) {
			case 1:
				selectorImag.setBackgroundResource(R.drawable.selector_station_scraning_flag_state);
				break;
			case 2:
				selectorImag.setBackgroundResource(R.drawable.selector_station_scraning_flag_state1);
				break;
			}
			mode = areaItems.get(index);
			break;
		case 2:
			switch (AppState.skinType) {
			case 1:
				selectorImag.setBackgroundResource(R.drawable.selector_station_scraning_flag_state);
				break;
			case 2:
				selectorImag.setBackgroundResource(R.drawable.selector_station_scraning_flag_state1);
				break;
			}
			mode = sortItems.get(index);
			break;
		}
		itemText.setText(mode.getItemName());
		// 设置点击标志选中状态
		selectorImag.setSelected(mode.isSelectedFlag());

		// An unselected distance row hides its marker with INVISIBLE, which keeps its space.
		// Unselected area and sort rows keep the marker visible in its unselected state.
		if (!selectorImag.isSelected()) {
			if (tabType == 0) {
				selectorImag.setVisibility(View.INVISIBLE);
			} else {
				selectorImag.setVisibility(View.VISIBLE);
			}
			itemText.setTextColor(normalTextColor);
		} else {
			// Skin 1 uses text_blue_color and skin 2 uses text_orange_color. Other skins keep
			// whatever text colour the recycled view last had.
			switch (AppState.skinType) {
			case 1:
				itemText.setTextColor(selectedColorTheme1);
				break;
			case 2:
				itemText.setTextColor(selectedColorTheme2);
				break;
			}
			selectorImag.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Each refresh first recomputes the result so the activity's filter label and icons match the
	 * flags, and the returned array is discarded here. The activity's filter views must already
	 * exist, because getSelectedResult writes to them.
	 */
	@Override
	public void notifyDataSetChanged() {
		getSelectedResult();
		super.notifyDataSetChanged();
	}
	
	/**
	 * 根据选定状态选中相应的筛选条件
	 */
	public void applySelection(int selectedIndex){
		if(lastSelection != selectedIndex){
			lastSelection = selectedIndex;
			switch(selectedIndex){
			// -1 clears every group. 0 clears area and sort but keeps distance flags. 1 and 2
			// select 全市 at distance index 0 and clear sort or area respectively.
			case -1:
				for (int i = 0; i < distanceItems.size(); i++) {
					distanceItems.get(i).setSelectedFlag(false);
				}
				for (int i = 0; i < areaItems.size(); i++) {
					areaItems.get(i).setSelectedFlag(false);
				}
				for (int i = 0; i < sortItems.size(); i++) {
					sortItems.get(i).setSelectedFlag(false);
				}
				break;
			case 0:
				for (int i = 0; i < areaItems.size(); i++) {
					areaItems.get(i).setSelectedFlag(false);
				}
				for (int i = 0; i < sortItems.size(); i++) {
					sortItems.get(i).setSelectedFlag(false);
				}
				break;
			case 1:
				for (int i = 0; i < distanceItems.size(); i++) {
					if(i == 0){
						distanceItems.get(0).setSelectedFlag(true);
					}else{
						distanceItems.get(i).setSelectedFlag(false);
					}
				}
				for (int i = 0; i < sortItems.size(); i++) {
					sortItems.get(i).setSelectedFlag(false);
				}
				break;
			case 2:
				for (int i = 0; i < distanceItems.size(); i++) {
					if(i == 0){
						distanceItems.get(0).setSelectedFlag(true);
					}else{
						distanceItems.get(i).setSelectedFlag(false);
					}
				}
				for (int i = 0; i < areaItems.size(); i++) {
					areaItems.get(i).setSelectedFlag(false);
				}
				break;
			}
			
			//除了选中地区仍旧可继续选中其他筛选条件
			if(tabType == -1 || tabType == 0){
				for (int i = 0; i < areaItems.size(); i++) {
					areaItems.get(i).setSelectedFlag(false);
				}
			}
			//除了选中地区仍旧可继续选中其他筛选条件
			if(tabType == -1 || tabType == 1){
				for (int i = 0; i < sortItems.size(); i++) {
					sortItems.get(i).setSelectedFlag(false);
				}
			}
		}
	}
	
	/**
	 * 保存筛选条件的初始状态
	 */
	public void saveSelectionState(){
		// 记录初始状态
		orientaTabType = tabType;
		// Only the visible tab's group is recorded, and the other groups are not captured.
		orientaSelect.clear();
		switch (tabType) {
		// 距离
		case 0:
			for (int i = 0; i < distanceItems.size(); i++) {
				if (distanceItems.get(i).isSelectedFlag())
					orientaSelect.add(true);
				else
					orientaSelect.add(false);
			}
			break;
		// 地区
		case 1:
			for (int i = 0; i < areaItems.size(); i++) {
				if (areaItems.get(i).isSelectedFlag())
					orientaSelect.add(true);
				else
					orientaSelect.add(false);
			}
			break;
		// 排序
		case 2:
			for (int i = 0; i < sortItems.size(); i++) {
				if (sortItems.get(i).isSelectedFlag())
					orientaSelect.add(true);
				else
					orientaSelect.add(false);
			}
			break;
		}

	}

	/**
	 * 加载搜索条件初始状态
	 */
	public void restoreSelectionState(){
		// 恢复搜索条件为进入搜索界面时的状态（这里加载记录的搜索条件）
		if(orientaTabType == -1){
			orientaSelect.clear();
		}else{
			// Clears the flags of the tab shown now, then switches back to the saved tab and
			// copies its flags back. The saved group must not have grown since the save, because
			// orientaSelect.get(i) is read for each of its items.
			switch (tabType) {
			// 距离
			case 0:
				for (int i = 0; i < distanceItems.size(); i++) {
					distanceItems.get(i).setSelectedFlag(false);
				}
				break;
			// 地区
			case 1:
				for (int i = 0; i < areaItems.size(); i++) {
					areaItems.get(i).setSelectedFlag(false);
				}
				break;
			// 排序
			case 2:
				for (int i = 0; i < sortItems.size(); i++) {
					sortItems.get(i).setSelectedFlag(false);
				}
				break;
			}

			tabType = orientaTabType;
			switch (tabType) {
			// 距离
			case 0:
				for (int i = 0; i < distanceItems.size(); i++) {
					distanceItems.get(i).setSelectedFlag(
							orientaSelect.get(i));
				}
				break;
			// 地区
			case 1:
				for (int i = 0; i < areaItems.size(); i++) {
					areaItems.get(i).setSelectedFlag(orientaSelect.get(i));
				}
				break;
			// 排序
			case 2:
				for (int i = 0; i < sortItems.size(); i++) {
					sortItems.get(i).setSelectedFlag(orientaSelect.get(i));
				}
				break;
			}
			
			// The flags are already restored when the panel refresh runs, and any failure of that
			// refresh is ignored.
			try{
				// 还原点击图标"筛选"的状态
				activity.refreshSortPanel(false);
			}catch(Exception e){
				
			}
		}
	}
	

	/**
	 * 获取所有选中的筛选条件的筛选键值库和请求参数码值
	 */
	public String[] getSelectedResult() {

		// result[0]：筛选类型（1:距离，2:地区，3:排序），result[1]：选中项的编码
		String[] result = new String[2];
		result[0] = "";
		TextView filterDesc = (TextView) activity.findViewById(R.id.station_area_filter_desc);
		View filterBg = activity.findViewById(R.id.station_area_filter_button_layout);
		
		// Starting at 1 skips 全市, so selecting 全市 counts as no distance filter. If several
		// distance flags are set, the last one wins, and the label reads for example "距您5km".
		for (int i = 1; i < distanceItems.size(); i++) {
			if (distanceItems.get(i).isSelectedFlag()) {
				result[0] = "1";

				result[1] = distanceItems.get(i).getItemCode();
				
				filterDesc.setText("距您" + distanceItems.get(i).getItemName());
			}
		}

		// Area codes and names are joined with commas in list order. For example, two selected
		// areas with codes 11 and 12 give {"2", "11,12"} and a label made of both names.
		if (TextUtils.isEmpty(result[0])) {
			String places = "";
			String placeNames = "";
			for (int i = 0; i < areaItems.size(); i++) {
				if (areaItems.get(i).isSelectedFlag()) {
					result[0] = "2";
					if (TextUtils.isEmpty(places)) {
						places = areaItems.get(i).getItemCode();
						placeNames = areaItems.get(i).getItemName();
					} else {
						places = places + "," + areaItems.get(i).getItemCode();
						placeNames = placeNames +"," + areaItems.get(i).getItemName();
					}
				}
			}
			if (!TextUtils.isEmpty(result[0])) {
				result[1] = places;
				
				filterDesc.setText(placeNames);
				// When an area or sort filter is active, districtIcon is deselected. It is
				// selected when a distance filter is active or no filter is set.
				if(activity.districtIcon != null)
					activity.districtIcon.setSelected(false);
			} else {
				String sorts = "";
				String sortNames = "";
				for (int i = 0; i < sortItems.size(); i++) {
					if (sortItems.get(i).isSelectedFlag()) {
						result[0] = "3";
						if (TextUtils.isEmpty(sorts)) {
							sorts = sortItems.get(i).getItemCode();
							sortNames = sortItems.get(i).getItemName();
						} else {
							sorts = sorts + "," + sortItems.get(i).getItemCode();
							sortNames = sortNames +"," + sortItems.get(i).getItemName();
						}
					}
				}
				if (!TextUtils.isEmpty(result[0])) {
					result[1] = sorts;
					
					filterDesc.setText(sortNames);
					if(activity.districtIcon != null)
						activity.districtIcon.setSelected(false);
				} else {
					// With no flag set anywhere except possibly 全市, the result is type "1" with an
					// empty code and the label "位置区域". Only this branch changes the filter button
					// background.
					result[0] = "1";
					result[1] = "";
					
					filterDesc.setText("位置区域");
					if(activity.districtIcon != null)
						activity.districtIcon.setSelected(true);
					
					filterBg.setBackgroundResource(R.drawable.station_city_filter_button_on);
				}
			}
		}else{
			// The distance branch leaves the label set in the loop above and only selects
			// districtIcon.
			if(activity.districtIcon != null)
				activity.districtIcon.setSelected(true);
		}

		return result;

	}
}
