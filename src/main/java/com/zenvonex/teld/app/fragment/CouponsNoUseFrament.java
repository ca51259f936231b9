/*
 * Shows a paged, pull-to-refresh list of coupons with status 1 inside MyCouponsMainActivity, using
 * request code 11. The first load runs from onActivityCreated or setUserVisibleHint once the
 * fragment is visible. handleResponse parses each page: a page-1 response gets a new adapter and
 * an empty list, and each page's rows are appended. The activity receives the available count and
 * the list gets the no-more flag. Pull-to-refresh resets currentPage to 1, and load-more
 * increments it before asking the activity for that page.
 */
package com.zenvonex.teld.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCouponsMainActivity;
import com.zenvonex.teld.app.adapter.CouponsAdapter;
import com.zenvonex.teld.app.bean.CouponsModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用的优惠券
 * */
@SuppressLint("ValidFragment")
public class CouponsNoUseFrament extends Fragment implements XListViewListener {

	private XListView lv_coupons;

	/**
	 * The same list object is given to every adapter, so clearing and appending here is what the
	 * adapter shows.
	 */
	private List<CouponsModel> coupons = new ArrayList<CouponsModel>();
	private CouponsAdapter adapter;

	private LinearLayout lyt_emtpy;

	private ImageView iv_empty_tips;

	private Button btn_empty;

	private View view;

	/**
	 * Holds only the rows of the last parsed page, which are then copied into coupons.
	 */
	private List<CouponsModel> pageCoupons = new ArrayList<CouponsModel>();

	private int pageCount;

	/**
	 * Page last requested, compared with the response's pageCount below.
	 */
	int currentPage = 1;

	MyCouponsMainActivity couponsActivity;

	int couponStatus = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.activity_my_coupons, null);
		btn_empty = (Button) view.findViewById(R.id.btn_empty_havenoused);
		lyt_emtpy = (LinearLayout) view.findViewById(R.id.lyt_empty_haveused);
		iv_empty_tips = (ImageView) view.findViewById(R.id.iv_empty_tips);
		lv_coupons = (XListView) view.findViewById(R.id.lv_coupons);
		lv_coupons.setPullLoadEnable(true);
		lv_coupons.setPullRefreshEnable(true);
		lv_coupons.setXListViewListener(this);
		switch (AppState.skinType) {
		case 1:
			lv_coupons.setRefreshAnim(R.anim.skin1_anim);
			break;
		case 2:
			lv_coupons.setRefreshAnim(R.anim.skin2_anim);
			break;

		default:
			break;
		}

		CommonUtils.applyButtonSkin(getActivity(), btn_empty);
		btn_empty.setOnClickListener(new CouponsNoUseClickListener(this));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CouponsNoUseFrament");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CouponsNoUseFrament");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false until the view is attached and shown, so early hint changes load
		// nothing; onActivityCreated handles that case.
		if (this.isVisible()) {
			if (isVisibleToUser) {
				loadCoupons();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The cast throws unless the host is a MyCouponsMainActivity.
		couponsActivity = (MyCouponsMainActivity) this.getActivity();// 得到我的优惠券的activity
		if (this.getUserVisibleHint()) {
			loadCoupons();
		}
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * With no adapter yet, asks the activity for currentPage with code 11. After the first
	 * response it sends nothing: an empty list hides the empty layout, and otherwise a new adapter
	 * is set over the existing list.
	 */
	private void loadCoupons() {
		if (adapter != null) {
			if (coupons.size() == 0) {
				lyt_emtpy.setVisibility(View.GONE);
			} else {
				adapter = new CouponsAdapter(getActivity(), coupons,
						couponStatus);
				lv_coupons.setAdapter(adapter);
			}
		} else {
			couponsActivity.loadCoupons(couponStatus + "",
					11, true, currentPage);
		}
	}

	private static void setEmptyImage(ImageView v) {
		if (AppState.skinType != 1) {
			v.setImageResource(R.drawable.list_empty_skin2);
		} else {
			v.setImageResource(R.drawable.list_empty_skin1);
		}
	}

	public final void handleResponse(String result) {
		// An empty string result shows the empty image and button and hides the list.
		if ("".equals(result)) {
			setEmptyImage(iv_empty_tips);
			lyt_emtpy.setVisibility(View.VISIBLE);
			btn_empty.setVisibility(View.VISIBLE);
			lv_coupons.setVisibility(View.GONE);
		} else {
			String data = "";// 解析服务端返回的数据
			BaseBean resp = CommonUtils.parseBaseBean(result);
			String state = resp.getState();
			if (CommonUtils.isSameText(state, "1")) {
				data = resp.getData();
				JSONObject obj = JSONObject.parseObject(data);
				if (Integer
						.valueOf(obj.get("currentPage").toString()) == 1) {
					adapter = new CouponsAdapter(getActivity(), coupons,
							couponStatus);
					lv_coupons.setAdapter(adapter);
					coupons.clear();
				}
				pageCount = Integer.valueOf(obj.get("pageCount")
						.toString());// 获取页数

				pageCoupons = JSONObject.parseArray(
						obj.get("coupons").toString(),
						CouponsModel.class);
				coupons.addAll(pageCoupons);
				try {
					// For example, 120 shows as "99+", 7 as "7", and 0 or an unreadable count as
					// "0".
					if (Integer.valueOf(obj.get("itemCount")
							.toString()) > 0) {

						if (Integer.valueOf(obj.get("itemCount")
								.toString()) > 99) {
							couponsActivity.showAvailableCount("99+");
						} else {
							couponsActivity.showAvailableCount(obj.get(
									"itemCount").toString());
						}
					} else {
						couponsActivity.showAvailableCount("0");
					}
				} catch (Exception ex) {
					couponsActivity.showAvailableCount("0");
				}

				adapter.setCoupons(coupons);
				// Pull-to-load stays on only while the list holds coupons.
				if (coupons != null && !coupons.isEmpty()) {
					lv_coupons.setPullLoadEnable(true);
				} else {
					// emtpy vieew
					lv_coupons.setPullLoadEnable(false);
				}
				adapter.notifyDataSetChanged();
				lv_coupons.stopRefresh();
				lv_coupons.stopLoadMore();
				lv_coupons.setVisibility(View.VISIBLE);
				lyt_emtpy.setVisibility(View.GONE);
				btn_empty.setVisibility(View.GONE);
				// With currentPage 3 and pageCount 3 the list shows that there is no more data.
				if (currentPage >= pageCount) {
					lv_coupons.setNoMoreDataFlag(true);
				} else {
					lv_coupons.setNoMoreDataFlag(false);
				}
			} else {
				// A state other than "1" hides the list, shows the empty layout and sets the
				// available count to 0.
				setEmptyImage(iv_empty_tips);
				lyt_emtpy.setVisibility(View.VISIBLE);
				btn_empty.setVisibility(View.VISIBLE);
				couponsActivity.showAvailableCount("0");
				lv_coupons.setVisibility(View.GONE);
			}

		}

	}

	@Override
	public final void onRefresh() {
		// Restarts paging; the page-1 response then rebuilds the adapter and clears the list.
		currentPage = 1;
		couponsActivity.loadCoupons(couponStatus + "",
				11, false, currentPage);
	}

	@Override
	public final void onLoadMore() {
		// Advanced before the request, so the request asks for the following page.
		currentPage++;
		couponsActivity.loadCoupons(couponStatus + "",
				11, false, currentPage);

	}

}
