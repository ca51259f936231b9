/*
 * Shows vouchers of type 2 as one tab of the voucher screen, in a paged pull-to-refresh XListView.
 * Requests go through the host MyVoucherMainActivity's loadVoucherList. The public handleResponse
 * parses a reply, accumulates its cards in coupons, reports the used count to the activity and
 * switches between the list and the empty view. adapter stays null until a successful page-1
 * reply, and loadCoupons uses that to choose between fetching and redisplaying.
 */
package com.zenvonex.teld.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyVoucherMainActivity;
import com.zenvonex.teld.app.adapter.MyCouponAdapter;
import com.zenvonex.teld.app.bean.MyCoupons;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class VoucherHaveUsedFragment extends Fragment implements
		XListViewListener {

	private View rootView;

	private XListView listView;
	/**
	 * Voucher status this tab asks for, sent as the text "2" with request code 12.
	 */
	int type = 2;

	private MyCouponAdapter adapter;
	MyVoucherMainActivity activity;

	private int pageCount;
	/**
	 * 1-based page of the latest request.
	 */
	int currentPage = 1;
	private LinearLayout emptyLayout;
	private ImageView emptyImage;
	private Button button;

	private List<MyCoupons> coupons = new ArrayList<MyCoupons>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View content = inflater.inflate(R.layout.fragment_myvoucher_main, null);
		this.rootView = content;
		button = (Button) rootView.findViewById(R.id.btn_make_former_money);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.null_data_view);
		emptyImage = (ImageView) rootView.findViewById(R.id.img_null_data);
		this.listView = (XListView) content
				.findViewById(R.id.fragment_menu_list_view);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		// Skins 1 and 2 pick a grey or green refresh animation; other skins keep the list's
		// default.
		switch (AppState.skinType) {
		case 1:
			listView.setRefreshAnim(R.anim.xlistview_header_grey);
			break;
		case 2:
			listView.setRefreshAnim(R.anim.xlistview_header_green);
			break;
		default:
			break;
		}
		CommonUtils.applyButtonSkin(getActivity(), button);

		button.setOnClickListener(new VoucherHaveUsedClickListener(this));

		return content;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so the analytics library can time this tab.
		MobclickAgent.onPageStart("VoucherHaveUsedFragment");
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VoucherHaveUsedFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only a tab already on screen loads here; a tab that starts selected is loaded from
		// onActivityCreated instead.
		if (isVisible() && isVisibleToUser) {
			loadCoupons();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// This must be set before loadCoupons, because its fetch path calls the activity.
		activity = (MyVoucherMainActivity) getActivity();
		if (getUserVisibleHint()) {
			loadCoupons();
		}
		super.onActivityCreated(savedInstanceState);

	}

	private void loadCoupons() {
		// A non-null adapter means a first page already arrived, so the cached coupons are shown
		// again instead of being refetched. Otherwise page currentPage is requested, with true
		// passed only from this first load.
		if (adapter != null) {
			if (coupons.size() == 0) {
				setEmptyImage(emptyImage);
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				adapter = new MyCouponAdapter(getActivity(), coupons, type);
				listView.setAdapter(adapter);
			}
		} else {
			activity.loadVoucherList(type + "", 12, true, currentPage);
		}
	}

	private static void setEmptyImage(ImageView imageView) {

		// Skin 1 gets the grey picture; 2 and every other value get green.
		switch (AppState.skinType) {
		case 1:

			imageView.setImageResource(R.drawable.not_coupon_grey);
			break;
		case 2:
			imageView.setImageResource(R.drawable.not_coupon_green);
			break;
		default:
			imageView.setImageResource(R.drawable.not_coupon_green);
			break;
		}
	}

	public final void handleResponse(String response) {
		// An empty reply shows the empty view and the button and hides the list.
		if ("".equals(response)) {
			setEmptyImage(emptyImage);

			emptyLayout.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		} else {
			BaseBean bean = CommonUtils.parseBaseBean(response);
			// Only state "1" counts as success, and its data must carry pageCount, itemCount,
			// currentPage and cards.
			if (CommonUtils.isSameText(bean.getState(), "1")) {

				JSONObject obj = JSONObject.parseObject(bean.getData());
				pageCount = Integer.valueOf(obj.get("pageCount").toString());
				if (!TextUtils.isEmpty(obj.get("itemCount").toString())) {
					// Counts above 99 are capped for display: 150 shows "99+" and 42 shows "42". A
					// non-empty itemCount must be numeric, or Integer.valueOf throws.
					if (Integer.valueOf(obj.get("itemCount").toString()) > 99) {
						activity.setUsedCount("99+");
					} else {
						activity.setUsedCount(obj.get("itemCount").toString());
					}
				}

				// A page-1 reply starts a new adapter and empties the list, so a refresh replaces
				// the cards while later pages append to them.
				if (Integer.valueOf(obj.get("currentPage").toString()) == 1) {
					adapter = new MyCouponAdapter(getActivity(), coupons, type);
					listView.setAdapter(adapter);
					coupons.clear();
				}

				List<MyCoupons> list = JSONObject.parseArray(obj.get("cards")
						.toString(), MyCoupons.class);

				coupons.addAll(list);
				adapter.setCoupons(coupons);

				if (coupons == null || coupons.isEmpty()) {
					setEmptyImage(emptyImage);
					emptyLayout.setVisibility(View.VISIBLE);
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				// Uses this fragment's currentPage, not the reply's. Page 3 of 3 sets the no-more
				// flag, and page 2 of 3 clears it.
				if (currentPage >= pageCount) {
					listView.setNoMoreDataFlag(true);
				} else {
					listView.setNoMoreDataFlag(false);
				}
				listView.setVisibility(View.VISIBLE);
				listView.stopLoadMore();
				listView.stopRefresh();

				adapter.notifyDataSetInvalidated();
				emptyLayout.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
				button.setVisibility(View.GONE);
			} else {
				setEmptyImage(emptyImage);
				emptyLayout.setVisibility(View.VISIBLE);
				button.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				return;
			}
		}

	}

	@Override
	public final void onRefresh() {
		currentPage = 1;
		activity.loadVoucherList(type + "", 12, false, currentPage);
	}

	@Override
	public final void onLoadMore() {
		// Advanced before asking, so 1 becomes 2 and page 2 is requested.
		currentPage++;
		activity.loadVoucherList(type + "", 12, false, currentPage);
	}
}
