/*
 * Shows the coupons that can be used on the coupon-choosing screen and lets the user pick one to
 * confirm back to the order page. It mirrors the unusable page: lazyLoad reuses held data or
 * starts both requests through the activity's loading flags. handleCouponResponse parses the reply
 * and marks the coupon whose id equals activity.couponsId as selected. Once both replies are in,
 * it fills in both tab counts. The activity's dataLoaded and pageIndex fields pass this page's
 * state to ChoiceCouponNoUsableFragment, and its dataRequested and pageCount fields pass that
 * page's state back.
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
import com.zenvonex.teld.app.activity.ChoiceCouponsMainActivity;
import com.zenvonex.teld.app.adapter.CouponAdapter;
import com.zenvonex.teld.app.bean.CouponsModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ChoiceCouponUsableFragment extends Fragment implements
		XListViewListener {
	private View rootView;
	private XListView couponListView;
	private Button retryButton;
	private LinearLayout emptyLayout;
	private ImageView emptyImage;
	CouponAdapter couponAdapter;
	/**
	 * Passed to each CouponAdapter built here and sent as the type string "1" in the second
	 * request of lazyLoad.
	 */
	int couponType = 1;

	private String emptyHint = "没有可使用的优惠券";
	/**
	 * Replaced on each successful reply; lazyLoad rebuilds the adapter from it without a new
	 * request.
	 */
	List<CouponsModel> coupons = new ArrayList<CouponsModel>();

	int pageIndex = 1;
	ChoiceCouponsMainActivity activity;

	public ChoiceCouponUsableFragment(ChoiceCouponsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.activity_my_coupons, null);
		retryButton = (Button) rootView.findViewById(R.id.btnRetry);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyLayout);
		emptyImage = (ImageView) rootView.findViewById(R.id.ivEmptyImage);
		couponListView = (XListView) rootView.findViewById(R.id.coupon_listView);
		couponListView.setPullLoadEnable(false);
		couponListView.setPullRefreshEnable(false);
		couponListView.setXListViewListener(this);
		// Unlike the unusable page, this page shows relativeLayout1; it is hidden again after a
		// reply with no coupons.
		rootView.findViewById(R.id.relativeLayout1).setVisibility(View.VISIBLE);
		// Skin 1 uses its own button background; every other skin value gets the skin 2
		// background.
		if(AppState.skinType == 1)rootView.findViewById(R.id.choiceButton).setBackgroundResource(R.drawable.btn_read_all_skin1);
		else rootView.findViewById(R.id.choiceButton).setBackgroundResource(R.drawable.btn_read_all_skin2);
		// Confirming hands the selected coupon back to the order page.
		rootView.findViewById(R.id.choiceButton).setOnClickListener(new CouponConfirmListener(this));
		switch(AppState.skinType){
		 case 1:
			 couponListView.setRefreshAnim(R.anim.skin1_anim);
			 break;
		 case 2:
			 couponListView.setRefreshAnim(R.anim.skin2_anim);
			 break;
		}
		// Item clicks go to CouponItemClickListener, which is built with this fragment.
		couponListView.setOnItemClickListener(new CouponItemClickListener(this));
		CommonUtils.applyButtonSkin(getActivity(), retryButton);
		retryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The empty view is hidden first so a retry that ends in an empty list does not
				// leave the old error view showing.
				hideEmptyLayout();
				lazyLoad();
			}
		});
		return rootView;

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChoiceCouponUsableFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChoiceCouponUsableFragment");
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		// isVisible() keeps a hint sent before the view is attached from loading;
		// onActivityCreated covers the page that starts visible.
		if (isVisible() && visible) {
			lazyLoad();
		}
		super.setUserVisibleHint(visible);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (getUserVisibleHint()) {
			lazyLoad();
		}
		super.onActivityCreated(savedInstanceState);
	}

	private void lazyLoad() {
		// A non-null adapter means a reply has been handled, so the held list is shown again.
		// Otherwise each activity flag is set before its request, so a request already started by
		// the unusable page is not sent a second time.
		if (couponAdapter != null) {
			if (coupons.size() == 0) {
				hideEmptyLayout();
			} else {
				couponAdapter = new CouponAdapter(getActivity(), coupons, couponType);
				couponListView.setAdapter(couponAdapter);
			}
		} else {
			if (!activity.unusableLoading) {
				activity.unusableLoading = true;
				activity.requestCoupons("2", 11);
			}

			if (!activity.usableLoading) {
				activity.usableLoading = true;
				activity.requestCoupons(String.valueOf(couponType), 12);
			}
		}
	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final void onLoadMore() {

	}

	/**
	 * Unlike the unusable page, the loading view is hidden here only once both replies are in or
	 * when this reply fails.
	 */
	public final void handleCouponResponse(String jsonData) {
		BaseBean baseBean = CommonUtils.parseBaseBean(jsonData);

		if (CommonUtils.isSameText(baseBean.getState(), "1")) {
			coupons = JSONObject.parseArray(baseBean.getData(), CouponsModel.class);
			if (coupons == null) coupons = new ArrayList<CouponsModel>();
			// With no coupons, relativeLayout1 is hidden so there is nothing to confirm.
			if(coupons.size() == 0)rootView.findViewById(R.id.relativeLayout1).setVisibility(View.GONE);
			// Marks each coupon whose id equals activity.couponsId as selected. getId() is called
			// on every item, so each coupon in the reply is expected to carry an id.
			for(int i = 0 ; i < coupons.size() ; i++){
				if(coupons.get(i).getId().equals(activity.couponsId))coupons.get(i).setSelcet(true);
			}
			activity.dataLoaded = true;
			// pageIndex carries this list's size to ChoiceCouponNoUsableFragment, which uses it as
			// the usable count if its reply arrives last.
			activity.pageIndex = coupons.size();
			couponAdapter = new CouponAdapter(getActivity(), coupons, couponType);

			couponListView.setAdapter(couponAdapter);

			if (coupons == null || coupons.isEmpty())
				hideEmptyLayout();
			else
				couponListView.setVisibility(View.VISIBLE);

			couponAdapter.notifyDataSetChanged();

			couponListView.stopRefresh();
			couponListView.stopLoadMore();

			// dataRequested is set only by the unusable fragment, so counts are written once both
			// replies have arrived, by whichever comes second.
			if (activity.dataRequested && activity.dataLoaded) {
				activity.teldBaseLayout.hideLoading();

				// Capped at 99: 120 usable coupons gives "99+", 7 gives "7", none gives "0".
				if (coupons.size() > 0) {
					if (coupons.size() > 99)
						activity.setUsableCount("99+");
					else
						activity.setUsableCount(String.valueOf(coupons.size()));
				} else {
					activity.setUsableCount("0");
				}
				// activity.pageCount is the unusable list's size, stored by the other fragment.
				if (activity.pageCount > 0) {
					if (activity.pageCount > 99)
						activity.setUnusableCount("99+");
					else
						activity.setUnusableCount(String.valueOf(activity.pageCount));
				} else {
					activity.setUnusableCount("0");
				}
			}
		} else {
			// On a failed state, the empty view shows the skin's image and the retry button, and
			// the list is hidden.
			activity.teldBaseLayout.hideLoading();
			baseBean.getErrmsg();
			hideEmptyLayout();
			ImageView emptyImage = this.emptyImage;
			switch(AppState.skinType){
			 case 1:
				 emptyImage.setBackgroundResource(R.drawable.list_empty_skin1);
				break;
			 default:
				 emptyImage.setBackgroundResource(R.drawable.list_empty_skin2);
				 break;
			}
			emptyLayout.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.VISIBLE);
			couponListView.setVisibility(View.GONE);
		}
	}

	private void hideEmptyLayout() {
		emptyLayout.setVisibility(View.GONE);
	}

}
