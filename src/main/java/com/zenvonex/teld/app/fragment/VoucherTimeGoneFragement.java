/*
 * Shows vouchers of type 3 as a tab of the voucher screen, using a paged pull-to-refresh
 * XListView. Requests go through the host MyVoucherMainActivity's loadVoucherList with code 13.
 * The public handleResponse parses a reply, appends its cards to coupons, reports the item count
 * through setExpiredCount and chooses between showing the list and the empty view. adapter remains
 * null until a successful page-1 reply, and loadCoupons relies on that to decide between fetching
 * and redisplaying.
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
public class VoucherTimeGoneFragement extends Fragment implements
		XListViewListener {

	private View rootView;

	private XListView listView;
	/**
	 * The status this tab requests, sent as the text "3".
	 */
	int type = 3;

	private MyCouponAdapter adapter;
	MyVoucherMainActivity activity;

	private int pageCount;
	/**
	 * Page of the last request, counted from 1.
	 */
	int currentPage = 1;
	private LinearLayout emptyLayout;
	private ImageView emptyImage;
	private Button button;
    private String emptyText = "没有已过期的代金券";
	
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
		// A skin of 1 or 2 selects the grey or green refresh animation; others keep the default.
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

		button.setOnClickListener(new VoucherTimeGoneClickListener(this));

		return content;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Matched by onPageEnd in onPause, so analytics can measure time spent on this tab.
		MobclickAgent.onPageStart("VoucherTimeGoneFragement");
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VoucherTimeGoneFragement");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Loads here only when the tab is already on screen; if it starts selected,
		// onActivityCreated makes the first load.
		if (isVisible() && isVisibleToUser) {
			loadCoupons();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// It is set ahead of loadCoupons because fetching goes through the activity.
		activity = (MyVoucherMainActivity) getActivity();
		if (getUserVisibleHint()) {
			loadCoupons();
		}
		super.onActivityCreated(savedInstanceState);

	}

	private void loadCoupons() {
		// A non-null adapter shows a first page was already processed, so cached coupons are
		// redisplayed instead of fetched. Without one, page currentPage is requested, and this
		// first load is the only one passing true.
		if (adapter != null) {
			if (coupons.size() == 0) {
				setEmptyImage(emptyImage);
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				adapter = new MyCouponAdapter(getActivity(), coupons, type);
				listView.setAdapter(adapter);
			}
		} else {
			activity.loadVoucherList(type + "", 13, true, currentPage);
		}
	}

	private static void setEmptyImage(ImageView imageView) {

		// Skin 1 shows the grey picture; 2 and all other values show green.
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
	
	private void hideEmptyLayout()
	{
		emptyLayout.setVisibility(View.GONE);
	}

	public final void handleResponse(String response) {
		// An empty reply hides the list and shows the empty view with its button.
		if ("".equals(response)) {
			setEmptyImage(emptyImage);

			emptyLayout.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		} else {
			BaseBean bean = CommonUtils.parseBaseBean(response);
			// State "1" alone means success; its data is expected to hold pageCount, itemCount,
			// currentPage and cards.
			if (CommonUtils.isSameText(bean.getState(), "1")) {

				JSONObject obj = JSONObject.parseObject(bean.getData());
				pageCount = Integer.valueOf(obj.get("pageCount").toString());
				if (!TextUtils.isEmpty(obj.get("itemCount").toString())) {
					// The shown count stops at 99: 120 displays "99+" and 15 displays "15". A
					// non-empty, non-numeric itemCount makes Integer.valueOf throw.
					if (Integer.valueOf(obj.get("itemCount").toString()) > 99) {
						activity.setExpiredCount("99+");
					} else {
						activity.setExpiredCount(obj.get("itemCount")
								.toString());
					}
				}

				// For a page-1 reply, a new adapter is attached and stored cards are cleared, so
				// refresh starts over while later pages append.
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
				// Checks the requested currentPage against pageCount, not the reply's page: 5 of 5
				// sets the no-more flag, and 3 of 5 clears it.
				if(currentPage >= pageCount)
				{
					listView.setNoMoreDataFlag(true);
				}
				else
				{
					listView.setNoMoreDataFlag(false);
				}
				listView.setVisibility(View.VISIBLE);
				// Ends whichever pull gesture, refresh or load-more, is still showing progress.
				listView.stopLoadMore();
				listView.stopRefresh();

				adapter.notifyDataSetInvalidated();
				emptyLayout.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
				button.setVisibility(View.GONE);
			} else {
				bean.getErrmsg();
				hideEmptyLayout();
				// Any non-success state leaves the empty view and the button showing and the list
				// hidden.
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
		activity.loadVoucherList(type + "", 13, false, currentPage);
	}

	@Override
	public final void onLoadMore() {
		// Moved on before the request, so after page 1 the fragment asks for page 2.
		currentPage++;
		activity.loadVoucherList(type + "", 13, false, currentPage);
	}
}
