/*
 * Shows the vouchers that cannot be used, as one page of ChoiceVolumeMainActivity. It follows the
 * coupon pages: lazyLoad either redisplays the vouchers from the last reply or starts both
 * requests through the activity's loading flags. handleVolumeResponse fills the list and stores
 * its size in activity.tabCount. It sets isNoUsableLoaded, and whichever of this page and
 * ChoiceVolumeUsableFragment gets its reply second writes both tab titles. A failed reply shows
 * the empty view with a retry button.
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
import com.zenvonex.teld.app.activity.ChoiceVolumeMainActivity;
import com.zenvonex.teld.app.adapter.UseCouponAdapter;
import com.zenvonex.teld.app.bean.UseCoupon;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ChoiceVolumeNoUsableFragment extends Fragment implements
		XListViewListener {
	private View rootView;
	private XListView volumeListView;
	private UseCouponAdapter volumeAdapter;
	private Button retryButton;
	private LinearLayout emptyLayout;
	private ImageView emptyImage;
	/**
	 * Passed to each UseCouponAdapter built here and sent as the type string "2" in the second
	 * request of lazyLoad.
	 */
	int volumeType = 2;
	ChoiceVolumeMainActivity activity;

	/**
	 * Stays null until the first successful reply; lazyLoad reads it only after volumeAdapter is
	 * set, and both are assigned together.
	 */
	private List<UseCoupon> volumes;

	int pageIndex = 1;

	public ChoiceVolumeNoUsableFragment(ChoiceVolumeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Uses the same layout as the usable voucher page, but this page wires up no confirm
		// button and no drag list.
		rootView = inflater.inflate(R.layout.activity_termina_volume, null);
		retryButton = (Button) rootView.findViewById(R.id.btnRetry);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyLayout);
		emptyImage = (ImageView) rootView.findViewById(R.id.ivEmptyImage);
		volumeListView = (XListView) rootView.findViewById(R.id.coupon_listView);
		volumeListView.setPullLoadEnable(false);
		volumeListView.setPullRefreshEnable(false);
		volumeListView.setXListViewListener(this);
		switch(AppState.skinType){
		 case 1:
			 volumeListView.setRefreshAnim(R.anim.skin1_anim);
			 break;
		 case 2:
			 volumeListView.setRefreshAnim(R.anim.skin2_anim);
			 break;
		}

		CommonUtils.applyButtonSkin(getActivity(), retryButton);
		retryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the error view before lazyLoad, which shows it again if the reloaded list
				// is empty.
				emptyLayout.setVisibility(View.GONE);
				lazyLoad();
			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChoiceVolumeNoUsableFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChoiceVolumeNoUsableFragment");
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		// isVisible() blocks loading before the view is attached; the page that starts visible
		// loads from onActivityCreated.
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
	 * Unlike the coupon pages, an empty held list shows the empty view here. Without an adapter,
	 * each activity flag is set before its request so neither voucher page repeats a request the
	 * other started.
	 */
	private void lazyLoad() {
		if (volumeAdapter != null) {
			if (volumes.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				volumeAdapter = new UseCouponAdapter(getActivity(), volumes,
						volumeType);
				volumeListView.setAdapter(volumeAdapter);
			}
		} else {
			if(!activity.noUsableLoading) {
				activity.noUsableLoading = true;
				
				activity.requestCoupons("1", 12);
			}
			
			if(!activity.usableLoading) {
				activity.usableLoading = true;
				
				activity.requestCoupons(String.valueOf(volumeType), 11);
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
	 * A non-"1" state counts as failure; otherwise the data array becomes UseCoupon items.
	 */
	public final void handleVolumeResponse(String jsonData) {
		BaseBean baseBean = CommonUtils.parseBaseBean(jsonData);

		if (CommonUtils.isSameText(baseBean.getState(), "1")) {
			volumes = JSONObject.parseArray(baseBean.getData(), UseCoupon.class);
			// An empty list replaces a null parse result, so the later size checks cannot fail.
			if (volumes == null)
				volumes = new ArrayList<UseCoupon>();
			volumeAdapter = new UseCouponAdapter(getActivity(), volumes, volumeType);
			
			activity.isNoUsableLoaded = true;
			
			volumeListView.setAdapter(volumeAdapter);

			if (volumes == null || volumes.isEmpty())
				emptyLayout.setVisibility(View.VISIBLE);
			else
				volumeListView.setVisibility(View.VISIBLE);

			volumeAdapter.notifyDataSetChanged();

			volumeListView.stopRefresh();
			
			// tabCount carries this list's size to ChoiceVolumeUsableFragment for the unusable
			// title when its reply arrives last.
			activity.tabCount = volumes.size();
			
			// isUsableLoaded is set only by the usable page, so the titles are written once both
			// replies are in.
			if (activity.isUsableLoaded && activity.isNoUsableLoaded) {
				activity.teldBaseLayout.hideLoading();
				
				// Counts above 99 show as "99+": 130 gives "99+", 3 gives "3", none gives "0".
				if (volumes.size() > 0) {
					if (volumes.size() > 99)
						activity.refreshNoUsableTitle("99+");
					else
						activity.refreshNoUsableTitle(String
								.valueOf(volumes.size()));
				} else {
					activity.refreshNoUsableTitle("0");
				}
				
				// currentTabPosition holds the usable list's size as stored by
				// ChoiceVolumeUsableFragment, capped the same way.
				if (activity.currentTabPosition > 0) {
					if (activity.currentTabPosition > 99)
						activity.refreshUsableTitle("99+");
					else
						activity.refreshUsableTitle(String.valueOf(activity.currentTabPosition));
				} else {
					activity.refreshUsableTitle("0");
				}
			}
			
			volumeListView.stopLoadMore();
		} else {
			// On failure the loading view is hidden at once and the empty view comes back with the
			// skin's image and the retry button.
			activity.teldBaseLayout.hideLoading();
			emptyLayout.setVisibility(View.GONE);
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
			volumeListView.setVisibility(View.GONE);
		}
	}
}
