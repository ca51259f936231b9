/*
 * Shows a station's images in a swipeable pager, filtered by four tabs. onCreate reads "stationId"
 * from the intent and sends a GET as request 0. callJsonBack parses the "stationImgs",
 * "terminalImgs" and "otherImgs" arrays into three ImageItem lists, which every updateTabs call
 * reads. updateTabs builds a new ImagePagerAdapter holding the lists that match currentTab.
 * onPageSelected keeps the caption and the "n/total" counter in step with the pager.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.OtherImgsModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ExtendedViewPager;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerEyeActivity extends ActionBarActivity implements
		OnPageChangeListener, OnClickListener {

	ExtendedViewPager viewPager;
	TextView titleText;
	TextView pageIndexText;
	ImagePagerAdapter pagerAdapter;
	View emptyView;

	Button allTab;
	Button stationTab;
	Button terminalTab;
	Button otherTab;

	private List<OtherImgsModel> stationImgModels;
	private List<OtherImgsModel> terminalImgModels;
	private List<OtherImgsModel> otherImgModels;

	private List<ImageItem> stationItems;
	private List<ImageItem> terminalItems;
	private List<ImageItem> otherItems;

	private String stationId;

	ImageEyeListener2 pageListener;

	/**
	 * Selected tab: 0 all, 1 station, 2 terminal, 3 other. It starts at 0, so the first updateTabs
	 * after loading shows every image unless a tab was tapped earlier.
	 */
	int currentTab = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewNoStatus(R.layout.charge_station_image_list);
		setTopStatusBarBg(0, false, true);
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
		// The loading state stays on screen until the image request answers.
		teldBaseLayout.showLoading();

		// setup the adapter for our ViewPager.
		viewPager = (ExtendedViewPager) findViewById(R.id.pager);
		// An empty adapter is attached at once; updateTabs replaces it when data arrives.
		pagerAdapter = new ImagePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		stationId = this.getIntent().getExtras().getString("stationId");

		titleText = (TextView) findViewById(R.id.actionTitle);
		pageIndexText = (TextView) findViewById(R.id.pageIndex);

		emptyView = findViewById(R.id.emptyView);

		allTab = (Button) findViewById(R.id.allTab);
		stationTab = (Button) findViewById(R.id.stationTab);
		terminalTab = (Button) findViewById(R.id.terminalTab);
		otherTab = (Button) findViewById(R.id.otherTab);

		allTab.setOnClickListener(this);
		stationTab.setOnClickListener(this);
		terminalTab.setOnClickListener(this);
		otherTab.setOnClickListener(this);

		WebHelper getImagesHelper = new WebHelper();
		getImagesHelper.setServiceIp("https://baseapi.charging.example/api/");
		getImagesHelper.setModule("GetStaFilesByID/StaV2");
		getImagesHelper.setMethod(WebMethod.GET);
		// Takes 0 here, unlike the other requests in this document, which leave it unset.
		getImagesHelper.setNeedSIDFlag(0);
		List<WebParam> params1 = new ArrayList<WebParam>();
		params1.add(new WebParam("staID", stationId));
		connWebService(getImagesHelper, params1, 0);
	}

	@Override
	public void configActionBar() {

	}

	@Override
	public void skinConfig() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.allTab:
			// Tapping the tab that is already selected returns early and skips the rebuild.
			if (currentTab == 0) {
				return;
			}
			currentTab = 0;
			break;

		case R.id.stationTab:
			if (currentTab == 1) {
				return;
			}
			currentTab = 1;
			break;

		case R.id.terminalTab:
			if (currentTab == 2) {
				return;
			}
			currentTab = 2;
			break;

		case R.id.otherTab:
			if (currentTab == 3) {
				return;
			}
			currentTab = 3;
			break;

		default:
			break;
		}

		// An unknown view id falls through the default branch and still rebuilds the current tab.
		updateTabs();
	}

	private void updateTabs() {
		int selectedColor = this.getResources().getColor(R.color.camera_blue);
		int nomalColor = this.getResources().getColor(R.color.titlebarRight);

		// A new adapter is made and set on the pager on each call, so the pager restarts at its
		// first page. For that reason the caption and counter below are taken from item 0.
		pagerAdapter = new ImagePagerAdapter(this);
		pagerAdapter.items.clear();

		switch (currentTab) {
		case 0:
			allTab.setTextColor(selectedColor);
			stationTab.setTextColor(nomalColor);
			terminalTab.setTextColor(nomalColor);
			otherTab.setTextColor(nomalColor);
			// Tab 0 joins the lists in the order station, terminal, other. With 2 station, 3
			// terminal and 1 other image, the pager holds 6 items and the counter reads "1/6". A
			// null or empty list adds nothing.
			if (stationItems != null && stationItems.size() > 0) {
				pagerAdapter.items.addAll(stationItems);
			}
			if (terminalItems != null && terminalItems.size() > 0) {
				pagerAdapter.items.addAll(terminalItems);
			}
			if (otherItems != null && otherItems.size() > 0) {
				pagerAdapter.items.addAll(otherItems);
			}
			break;
		case 1:
			allTab.setTextColor(nomalColor);
			stationTab.setTextColor(selectedColor);
			terminalTab.setTextColor(nomalColor);
			otherTab.setTextColor(nomalColor);
			if (stationItems != null && stationItems.size() > 0) {
				pagerAdapter.items.addAll(stationItems);
			}
			break;
		case 2:
			allTab.setTextColor(nomalColor);
			stationTab.setTextColor(nomalColor);
			terminalTab.setTextColor(selectedColor);
			otherTab.setTextColor(nomalColor);
			if (terminalItems != null && terminalItems.size() > 0) {
				pagerAdapter.items.addAll(terminalItems);
			}
			break;
		case 3:
			allTab.setTextColor(nomalColor);
			stationTab.setTextColor(nomalColor);
			terminalTab.setTextColor(nomalColor);
			otherTab.setTextColor(selectedColor);
			if (otherItems != null && otherItems.size() > 0) {
				pagerAdapter.items.addAll(otherItems);
			}
			break;
		}

		// With no items, the empty view shows and the title and counter keep whatever text they
		// had before.
		if (pagerAdapter.items.size() <= 0) {
			this.emptyView.setVisibility(View.VISIBLE);
		} else {
			this.emptyView.setVisibility(View.GONE);
			this.titleText.setText(pagerAdapter.items.get(0).getCaption());
			this.pageIndexText.setText("1/" + pagerAdapter.items.size());
		}

		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void callJsonBack(String result, int requestId) {
		BaseBean bean;
		switch (requestId) {
		case 0:
			bean = CommonUtils.parseBaseBean(result);
			// State "1" is success; otherwise the raw reply goes to CommonUtils.checkResponse.
			if (CommonUtils.isSameText(bean.getState(), "1")) {
				JSONObject imageData = JSONObject.parseObject(bean.getData()
						.toString());

				stationImgModels = JSONObject.parseArray(imageData
						.get("stationImgs").toString(), OtherImgsModel.class);
				terminalImgModels = JSONObject.parseArray(imageData
						.get("terminalImgs").toString(), OtherImgsModel.class);
				otherImgModels = JSONObject.parseArray(imageData.get("otherImgs")
						.toString(), OtherImgsModel.class);

				// When an array parses to null, the matching item list is left as it was;
				// updateTabs null-checks every list before adding it.
				if (stationImgModels != null) {
					stationItems = new ArrayList<ImageItem>();
					ImageItem item;
					for (int i = 0; i < stationImgModels.size(); i++) {
						OtherImgsModel model = stationImgModels.get(i);
						// Each model becomes an ImageItem that carries its image name as the
						// caption and its URL.
						item = new ImageItem(this);
						item.caption = model.getImgName();
						item.url = model.getImgUrl();
						stationItems.add(item);
					}
				}
				if (terminalImgModels != null) {
					terminalItems = new ArrayList<ImageItem>();
					ImageItem item;
					for (int i = 0; i < terminalImgModels.size(); i++) {
						OtherImgsModel model = terminalImgModels.get(i);
						item = new ImageItem(this);
						item.caption = model.getImgName();
						item.url = model.getImgUrl();
						terminalItems.add(item);
					}
				}
				if (otherImgModels != null) {
					otherItems = new ArrayList<ImageItem>();
					ImageItem item;
					for (int i = 0; i < otherImgModels.size(); i++) {
						OtherImgsModel model = otherImgModels.get(i);
						item = new ImageItem(this);
						item.caption = model.getImgName();
						item.url = model.getImgUrl();
						otherItems.add(item);
					}
				}

				updateTabs();
			} else {
				CommonUtils.checkResponse(this, result);
			}
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The counter is 1-based. With 6 items in tab 0 and 2 station images, position 2 shows
		// "3/6" and the caption of the first terminal image.
		this.titleText.setText(pagerAdapter.items.get(position).getCaption());
		this.pageIndexText.setText((position + 1) + "/" + pagerAdapter.items.size());
	}

}
