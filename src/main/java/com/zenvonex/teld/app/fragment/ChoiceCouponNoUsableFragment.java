/*
 * Shows the coupons that cannot be used, as one page of ChoiceCouponsMainActivity. Loading is
 * lazy: once the page is visible, lazyLoad either rebuilds the list from the last reply or asks
 * the activity to request both coupon lists. The activity's loading flags make sure the sibling
 * usable fragment does not send the same request again. handleCouponResponse takes the JSON reply,
 * fills the list and stores its size on the activity. Once both replies are in, it writes both tab
 * counts, or on failure shows the empty view with a retry button.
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

/**
 * Lint's ValidFragment check is suppressed because the owning activity comes in through the
 * constructor instead of a default constructor and arguments.
 */
@SuppressLint("ValidFragment")
public class ChoiceCouponNoUsableFragment extends Fragment implements
		XListViewListener {
	private XListView couponListView;
	private CouponAdapter couponAdapter;
	private View rootView;
	private Button retryButton;
	private LinearLayout emptyLayout;
	private ImageView emptyImage;
	/**
	 * Passed to every CouponAdapter built here, and sent as the type string "2" in the second
	 * request of lazyLoad.
	 */
	int couponType = 2;

	private String emptyHint = "没有不可用的优惠券";

	ChoiceCouponsMainActivity activity;

	/**
	 * Replaced by the parsed list on each successful reply; lazyLoad reuses it to rebuild the
	 * adapter without a new request.
	 */
	private List<CouponsModel> coupons = new ArrayList<CouponsModel>();

	int pageIndex = 1;

	public ChoiceCouponNoUsableFragment(ChoiceCouponsMainActivity activity) {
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

		// relativeLayout1 shares this layout with the usable fragment, which shows it; this page
		// keeps it hidden.
		rootView.findViewById(R.id.relativeLayout1).setVisibility(View.GONE);
		// Skin types 1 and 2 pick the refresh animation; any other value leaves the list's
		// default.
		switch(AppState.skinType){
		 case 1:
			 couponListView.setRefreshAnim(R.anim.skin1_anim);
			 break;
		 case 2:
			 couponListView.setRefreshAnim(R.anim.skin2_anim);
			 break;
		}
		CommonUtils.applyButtonSkin(getActivity(), retryButton);
		retryButton.setOnClickListener(new ChoiceCouponNoUsableClickListener(this));
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChoiceCouponNoUsableFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChoiceCouponNoUsableFragment");
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		// isVisible() is false until the view is attached, so an early visibility hint does
		// nothing; the first load of the initially visible page comes from onActivityCreated
		// instead.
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

	/**
	 * A non-null adapter means a reply was already handled, so the stored list is redisplayed with
	 * no network call. Otherwise each flag is set before its request, so whichever fragment runs
	 * first sends the request and the other skips it. Example: this page calls first, sends both
	 * requests and sets both flags, and the usable page's later lazyLoad then sends nothing.
	 */
	private void lazyLoad() {
		if (couponAdapter != null) {
			if (coupons.size() == 0) {
				hideEmptyLayout();
			} else {
				couponAdapter = new CouponAdapter(
						getActivity(), coupons, couponType);
				
				couponListView.setAdapter(couponAdapter);
			}
		} else {
			if(!activity.unusableLoading) {
				activity.unusableLoading = true;
				
				activity.requestCoupons("1", 12);
			}
			
			if(!activity.usableLoading) {
				activity.usableLoading = true;
				
				activity.requestCoupons(String.valueOf(couponType), 11);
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
	 * The activity's loading view is hidden at once here, before the reply is parsed.
	 */
	public final void handleCouponResponse(String jsonData) {
		activity.teldBaseLayout.hideLoading();

		BaseBean baseBean = CommonUtils.parseBaseBean(jsonData);

		if (CommonUtils.isSameText(baseBean.getState(), "1")) {
			List<CouponsModel> infoList = JSONObject.parseArray(baseBean.getData(),
					CouponsModel.class);
			// An empty list stands in for a null parse result, so the size checks below never meet
			// null.
			if (infoList == null)
				infoList = new ArrayList<CouponsModel>();
			
			coupons = infoList;
			
			activity.dataRequested = true;
			// pageCount carries this list's size to ChoiceCouponUsableFragment, which reads it for
			// the unusable tab count if its own reply arrives last.
			activity.pageCount = coupons.size();

			couponAdapter = new CouponAdapter(getActivity(), infoList,
					couponType);
			couponListView.setAdapter(couponAdapter);
			
			if (infoList == null || infoList.isEmpty())
				hideEmptyLayout();
			else
				couponListView.setVisibility(View.VISIBLE);
						
			couponAdapter.notifyDataSetChanged();

			couponListView.stopRefresh();
			couponListView.stopLoadMore();
			
			// dataLoaded is set only by the usable fragment, so titles are written only by
			// whichever of the two replies arrives second.
			if (activity.dataRequested && activity.dataLoaded) {
				activity.teldBaseLayout.hideLoading();
				
				if (coupons.size() > 0) {
					// Counts above 99 are capped: 150 coupons gives "99+", 42 gives "42", none
					// gives "0".
					if (coupons.size() > 99)
						activity.setUnusableCount("99+");
					else
						activity.setUnusableCount(String.valueOf(coupons
								.size()));
				} else {
					activity.setUnusableCount("0");
				}
				
				// activity.pageIndex holds the usable list's size, written by
				// ChoiceCouponUsableFragment, and gets the same 99+ cap.
				if (activity.pageIndex > 0) {
					if (activity.pageIndex > 99)
						activity.setUsableCount("99+");
					else
						activity.setUsableCount(String.valueOf(activity.pageIndex));
				} else {
					activity.setUsableCount("0");
				}
			}
		} else {
			// On a failed state, the empty view gets the skin's image, the retry button is shown
			// and the list is hidden.
			baseBean.getErrmsg();
			hideEmptyLayout();
			ImageView emptyImage = this.emptyImage;
			// Skin 1 gets its own image; every other value falls back to the skin 2 image.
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

	/**
	 * Only hides the empty view; showing it is done only in the failure branch above.
	 */
	private void hideEmptyLayout() {
		emptyLayout.setVisibility(View.GONE);
	}
}
