/*
 * Shows vouchers of type 1 as a tab of the voucher screen, in a paged XListView with
 * pull-to-refresh and load-more. Each request goes through the host MyVoucherMainActivity's
 * loadVoucherList with code 11. The public handleResponse turns a reply into accumulated cards,
 * passes the item count to setAvailableCount and toggles between list and empty view. adapter is
 * null until the first successful page-1 reply, which tells loadCoupons whether to fetch or reuse
 * the cards held.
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
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class VoucherNoUseFrament extends Fragment implements XListViewListener {

	private View rootView;

	private XListView listView;
	/**
	 * Status requested by this tab; it is sent as the text "1".
	 */
	int type = 1;

	private MyCouponAdapter adapter;
	MyVoucherMainActivity activity;

	private int pageCount;
	/**
	 * Page number of the most recent request, starting at 1.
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
		// Skin 1 uses the grey refresh animation and 2 the green one; any other value leaves the
		// list's own.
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

		button.setOnClickListener(new VoucherNoUseClickListener(this));

		return content;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageEnd in onPause closes this, letting analytics record how long the tab was shown.
		MobclickAgent.onPageStart("VoucherNoUseFrament");
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VoucherNoUseFrament");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// A load happens here only if the tab is already showing; when the tab starts selected,
		// onActivityCreated does the first load.
		if (isVisible() && isVisibleToUser) {
			loadCoupons();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// This is assigned before loadCoupons runs, since a fetch goes through it.
		activity = (MyVoucherMainActivity) getActivity();
		if (getUserVisibleHint()) {
			loadCoupons();
		}
		super.onActivityCreated(savedInstanceState);

	}

	private void loadCoupons() {
		// Once an adapter exists, a first page was received, so the held coupons are redisplayed,
		// or the empty view shown if there are none. Without one, page currentPage is fetched, and
		// this is the only call passing true.
		if (adapter != null) {
			if (coupons.size() == 0) {
				setEmptyImage(emptyImage);
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				adapter = new MyCouponAdapter(getActivity(), coupons, type);
				listView.setAdapter(adapter);
			}
		} else {
			activity.loadVoucherList(type + "", 11, true, currentPage);
		}
	}

	private static void setEmptyImage(ImageView imageView) {

		// Grey empty picture for skin 1; green for 2 and for any other value.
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
		// With an empty reply the list is hidden and the empty view and button are shown.
		if ("".equals(response)) {
			setEmptyImage(emptyImage);

			emptyLayout.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		} else {
			BaseBean bean = CommonUtils.parseBaseBean(response);
			// Success is state "1" only; the data then needs pageCount, itemCount, currentPage and
			// cards.
			if (CommonUtils.isSameText(bean.getState(), "1")) {

				JSONObject obj = JSONObject.parseObject(bean.getData());
				pageCount = Integer.valueOf(obj.get("pageCount").toString());
				if (!TextUtils.isEmpty(obj.get("itemCount").toString())) {
					// Display caps at 99: an itemCount of 250 shows "99+" and 7 shows "7". A
					// non-empty value that is not numeric makes Integer.valueOf throw.
					if (Integer.valueOf(obj.get("itemCount").toString()) > 99) {
						activity.setAvailableCount("99+");
					} else {
						activity.setAvailableCount(obj.get("itemCount")
								.toString());
					}
				}

				// When the reply is page 1, a fresh adapter is set and the held cards cleared, so
				// refresh replaces the list and later pages add to it.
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
				adapter.notifyDataSetInvalidated();
				// The comparison uses the page this fragment asked for, not the reply's: 4 of 4
				// marks no more data, and 1 of 4 does not.
				if (currentPage >= pageCount) {
					listView.setNoMoreDataFlag(true);
				} else {
					listView.setNoMoreDataFlag(false);
				}
				listView.setVisibility(View.VISIBLE);
				listView.stopLoadMore();
				listView.stopRefresh();

				emptyLayout.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
				button.setVisibility(View.GONE);
			} else {
				// Hands the raw reply to checkResponse before showing the empty state; the cast
				// requires the host activity to be a TeldBaseActivity.
				CommonUtils.checkResponse((TeldBaseActivity) activity, response);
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
		activity.loadVoucherList(type + "", 11, false, currentPage);
	}

	@Override
	public final void onLoadMore() {
		// Incremented first, so the request carries the next page, e.g. 2 after 1.
		currentPage++;
		activity.loadVoucherList(type + "", 11, false, currentPage);
	}
}
