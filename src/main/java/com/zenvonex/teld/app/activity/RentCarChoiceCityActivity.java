/*
 * City picker for car rental. onCreate defers loadCityList through a runnable posted 220 ms later.
 * That method reads the stored cities, adds an entry for the last located city at index 0 and
 * sorts with RentCarCityComparator. It then counts cities per first letter to feed the section
 * indexer behind the pinned-header list and the side bar. The adapter and indexer are built on the
 * first load and reused afterwards; later loads replace only the adapter's city list.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.CityListAdapter2;
import com.zenvonex.teld.app.bean.RentCarModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.pinner.CountedSectionIndexer;
import com.zenvonex.teld.app.widget.pinner.PinnedHeaderListView;
import com.zenvonex.teld.app.widget.pinner.RentCarBladeView;
import com.zenvonex.teld.libs.util.DbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 租车-选择城市
 */
public class RentCarChoiceCityActivity extends ActionBarActivity {
	/**
	 * Section titles; each index matches the same position in letters, so the first title pairs
	 * with "#" and "A" with "A".
	 */
	String[] sectionLetters = {"当前","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	RelativeLayout headerLayout;
	PinnedHeaderListView cityListView;
	RentCarBladeView bladeView;
	CityListAdapter2 cityAdapter;
	List<RentCarModel> cityList;
	CountedSectionIndexer sectionIndexer;
	/**
	 * One count per entry in sectionLetters, filled in loadCityList.
	 */
	int[] sectionCounts;
	/**
	 * Lookup string for section positions: "#" is 0, "A" is 1 and "Z" is 26, matching
	 * sectionLetters.
	 */
	private final String letters = "#" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent_car_choice_city);
		skinConfig();
		new Handler().postDelayed(new RentCarCityLoadRunnable(this), 220L);
		//设置标题栏
		CommonUtils.setTitleBar(this, "选择城市");
	}

	// 加载城市列表，并把当前定位城市放在首位
	static void loadCityList(RentCarChoiceCityActivity activity) {
		activity.cityListView = (PinnedHeaderListView) activity.findViewById(R.id.city_listview);
		activity.bladeView = (RentCarBladeView) activity.findViewById(R.id.city_bladeview);
		activity.headerLayout = (RelativeLayout) activity.findViewById(R.id.city_layout);
		try {
			// A read failure falls back to an empty list, so the located-city entry still appears.
			activity.cityList = DbHelper.findAll2(RentCarModel.class);
		} catch (Exception e) {
			e.printStackTrace();
			activity.cityList = new ArrayList<RentCarModel>();
		}
		List<RentCarModel> list = activity.cityList;
		for (int i = 0; i < list.size(); i++) {
			TextUtils.isEmpty(list.get(i).getCityName());
		}
		RentCarModel current = new RentCarModel();
		String city = LocationHelper.getLastLocation(activity).getCity();
		// A null or empty city gives the location-unavailable entry; otherwise the stored names
		// are searched.
		if (city != null && !"".equals(city)) {
			if (list.size() > 0) {
				boolean found = false;
				for (int i = 0; i < list.size(); i++) {
					// Matching is by substring and the loop does not stop early, so the last
					// stored name containing the located city wins.
					if (list.get(i).getCityName().contains(city)) {
						current.setCityCode(list.get(i).getCityCode());
						current.setCityName(list.get(i).getCityName());
						found = true;
					}
				}
				if (!found) {
					current.setCityName(city + "(抱歉,目前暂没有租车公司)");
				}
			} else {
				current.setCityName(city + "(抱歉,目前暂没有租车公司)");
			}
		} else {
			current.setCityName("无法获取您的位置");
		}
		// "#" places the entry in section 0 of the counts.
		current.setFirstLetter("#");
		list.add(0, current);
		Collections.sort(list, new RentCarCityComparator(activity));
		if (activity.sectionCounts == null) {
			activity.sectionCounts = new int[activity.sectionLetters.length];
		}
		activity.sectionCounts[0] = 0;
		// 统计每个首字母下的城市数量
		for (RentCarModel model : list) {
			// A first letter outside "#" and A–Z gives -1, and the increment then throws
			// ArrayIndexOutOfBoundsException; a null letter throws from indexOf.
			int index = activity.letters.indexOf(model.getFirstLetter());
			activity.sectionCounts[index]++;
		}
		activity.bladeView.setOnItemClickListener(new RentCarSideBarListener(activity));
		// The indexer and adapter are created only on the first load; later loads reuse them.
		if (activity.sectionIndexer == null) {
			activity.sectionIndexer = new CountedSectionIndexer(activity.sectionLetters, activity.sectionCounts);
			activity.cityAdapter = new CityListAdapter2(activity, activity.sectionIndexer);
		}
		activity.cityListView.setAdapter(activity.cityAdapter);
		// The adapter also receives the list's scroll events.
		activity.cityListView.setOnScrollListener(activity.cityAdapter);
		activity.cityListView.setOnItemClickListener(new RentCarItemClickListener(activity));
		activity.cityListView.setPinnedHeaderView(LayoutInflater.from(activity.getApplicationContext())
				.inflate(R.layout.city_list_header, activity.cityListView, false));
		// Replacing the adapter's contents and notifying it refreshes the list with the sorted
		// cities.
		activity.cityAdapter.cities.clear();
		activity.cityAdapter.cities.addAll(list);
		activity.cityAdapter.notifyDataSetChanged();
	}

	@Override
	public void configActionBar() {
	}

	@Override
	public void skinConfig() {
		// The title bar background is set at creation, before the delayed load.
		findViewById(R.id.titlebar).setBackgroundResource(R.color.titlebar_bg);
	}
}
