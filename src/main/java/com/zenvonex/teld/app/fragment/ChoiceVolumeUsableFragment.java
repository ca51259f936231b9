/*
 * Shows the vouchers that can be used, lets the user pick several and reorder them before
 * confirming them back to the order page. Two lists share one layout: volumeListView for picking,
 * and dragListView, a DragSortListView with a FloatViewManager for dragging. After a reply, both
 * adapters read the same voucher list. handleVolumeResponse parses the reply, marks vouchers
 * already chosen in activity.cardId and orders them by their place in activity.couponsList. It
 * then updates both adapters and, once ChoiceVolumeNoUsableFragment's reply is in too, writes both
 * tab titles. lazyLoad and the activity's loading flags decide when requests are sent.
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
import com.zenvonex.teld.app.activity.ChoiceVolumeMainActivity;
import com.zenvonex.teld.app.adapter.CouponAdapter2;
import com.zenvonex.teld.app.adapter.UseCouponAdapter;
import com.zenvonex.teld.app.bean.UseCoupon;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.widget.draglistview.DragSortListView;
import com.zenvonex.teld.libs.widget.draglistview.DropListener;
import com.zenvonex.teld.libs.widget.draglistview.FloatViewManager;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("ValidFragment")
public class ChoiceVolumeUsableFragment extends Fragment implements
		XListViewListener {
	private View rootView;
	public XListView volumeListView;
	public UseCouponAdapter volumeAdapter;
	private Button retryButton;
	public CouponAdapter2 dragAdapter;
	private LinearLayout emptyLayout;
	public LinearLayout selectedLayout,sortLayout;
	private ImageView emptyImage;
	private Button sortButton;
	int volumeType = 1;
	/**
	 * These three are read once in onCreateView and passed to the FloatViewManager as values, so
	 * changing them later does not reach it.
	 */
	public int selectedCount = 0;
	public boolean selectAllEnabled = true;
	public boolean dragEnabled = true;
	ChoiceVolumeMainActivity activity;
	List<UseCoupon> volumes;
	public DragSortListView dragListView;
	int pageIndex = 1;

	public ChoiceVolumeUsableFragment(ChoiceVolumeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.activity_termina_volume, null);
		retryButton = (Button) rootView.findViewById(R.id.btnRetry);
		sortButton = (Button) rootView.findViewById(R.id.choiceButton);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyLayout);
		emptyImage = (ImageView) rootView.findViewById(R.id.ivEmptyImage);
		volumeListView = (XListView) rootView.findViewById(R.id.coupon_listView);
		dragListView = (DragSortListView) rootView.findViewById(R.id.drag_ListView);
		selectedLayout = (LinearLayout) rootView.findViewById(R.id.selectedLayout);
		sortLayout = (LinearLayout) rootView.findViewById(R.id.relativeLayout1);
		// The drag adapter is built over the activity with no data; handleVolumeResponse gives it
		// its list later.
		dragAdapter = new CouponAdapter2(activity);
		// The FloatViewManager is both the drag list's float view manager and its touch listener,
		// so it sees the touches that start a drag.
		FloatViewManager floatViewManager = new FloatViewManager(dragListView);
		floatViewManager.init();
		floatViewManager.setSelectAllEnabled(selectAllEnabled);
		floatViewManager.setSelectedCount(selectedCount);
		dragListView.setFloatViewManager(floatViewManager);
		dragListView.setOnTouchListener(floatViewManager);
		dragListView.setDragEnabled(dragEnabled);
		// dropListener is a field initializer, so it already exists when the view is built here.
		dragListView.setDropListener(dropListener);
		dragListView.setAdapter(dragAdapter);
		volumeListView.setPullLoadEnable(false);
		volumeListView.setPullRefreshEnable(false);
		volumeListView.setXListViewListener(this);
		// Skin 1 gets its own button background; any other value gets the skin 2 one.
		if(AppState.skinType == 1)sortButton.setBackgroundResource(R.drawable.btn_read_all_skin1);
		else sortButton.setBackgroundResource(R.drawable.btn_read_all_skin2);
		// Confirming hands the selected vouchers, their total and the list order back to the
		// order page. Sorting is switched by the activity's sort button.
		sortButton.setOnClickListener(new VolumeConfirmListener(this));
		switch(AppState.skinType){
		 case 1:
			 volumeListView.setRefreshAnim(R.anim.skin1_anim);
			 break;
		 case 2:
			 volumeListView.setRefreshAnim(R.anim.skin2_anim);
			 break;
		}

		CommonUtils.applyButtonSkin(getActivity(), retryButton);
		// Retry only calls lazyLoad; a successful reply hides the empty view itself.
		retryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lazyLoad();
			}
		});
		volumeListView.setOnItemClickListener(new VolumeItemClickListener(this));
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChoiceVolumeUsableFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChoiceVolumeUsableFragment");
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		// isVisible() stops a hint sent before the view is attached from loading; the page that
		// starts visible loads from onActivityCreated.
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
	 * A non-null adapter means a reply has been handled, so held data is redisplayed: an empty
	 * list shows the empty view. Otherwise each activity flag is set before its request, so a
	 * request already sent by the unusable page is skipped.
	 */
	private void lazyLoad() {
		if (volumeAdapter != null) {
			if (volumes.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				volumeAdapter = new UseCouponAdapter(getActivity(), volumes, volumeType);
				volumeListView.setAdapter(volumeAdapter);
			}
		} else {
			if (!activity.noUsableLoading) {
				activity.noUsableLoading = true;

				activity.requestCoupons("2", 11);
			}

			if (!activity.usableLoading) {
				activity.usableLoading = true;

				activity.requestCoupons(String.valueOf(volumeType), 12);
			}
		}
	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final void onLoadMore() {
		
	}

	public final void handleVolumeResponse(String jsonData) {
		BaseBean baseBean = CommonUtils.parseBaseBean(jsonData);

		if (CommonUtils.isSameText(baseBean.getState(), "1")) {
			volumes = JSONObject.parseArray(baseBean.getData(), UseCoupon.class);
			if (volumes == null)
				volumes = new ArrayList<UseCoupon>();

			activity.isUsableLoaded = true;

			// activity.cardId is a comma-separated list of chosen card IDs. Example: "12,34"
			// splits into "12" and "34", and each marks the first voucher with that card ID as
			// selected. The inner break stops at the first match, so a repeated card ID in the
			// reply stays unmarked.
			if(!TextUtils.isEmpty(activity.cardId)){
				String[] cardIds = activity.cardId.split(",");
				for(int i = 0 ; i < cardIds.length ; i++){
					for(int j = 0 ; j < volumes.size() ; j++){
						if(CommonUtils.isSameText(volumes.get(j).getCardID(), cardIds[i])){volumes.get(j).setSelectedFlag(true);break;}
					}
				}
			}
			// Each voucher found in activity.couponsList gets its index there as its sort key.
			// Example: if couponsList holds card B then card A, B gets 0 and A gets 1. Vouchers
			// not in couponsList keep whatever sort value they came with.
			if(activity.couponsList != null && activity.couponsList.size() > 0){
				for(int i = 0 ; i < activity.couponsList.size() ;i++){
					for(int j = 0 ; j < volumes.size() ; j++){
						if(CommonUtils.isSameText(volumes.get(j).getCardID(), activity.couponsList.get(i).getCardID())){volumes.get(j).setSort(i);break;}
					}
				}
			}
			// 优惠券排序
			Collections.sort(volumes, new Comparator<UseCoupon>() {
				@Override
				public int compare(UseCoupon left, UseCoupon right) {
					if (left.getSort() > right.getSort())
						return 1;
					else if (left.getSort() < right.getSort())
						return -1;
					else
						return 0;
				}
			});
			// After this assignment, the drag adapter holds the same list object as volumes, so a
			// drop reorders the list this fragment keeps.
			dragAdapter.coupons = volumes;
			dragAdapter.notifyDataSetChanged();
			// With no vouchers the sort bar is hidden; the activity's sort button is shown only
			// when there are at least two vouchers to reorder.
			if(volumes.size() <= 0)sortLayout.setVisibility(View.GONE);
			else sortLayout.setVisibility(View.VISIBLE);
			if(volumes.size() > 1)activity.showSortButton();
			volumeAdapter = new UseCouponAdapter(getActivity(), volumes, volumeType);
			volumeListView.setAdapter(volumeAdapter);

			if (volumes == null || volumes.isEmpty())
				emptyLayout.setVisibility(View.VISIBLE);
			else {
				emptyLayout.setVisibility(View.GONE);
				volumeListView.setVisibility(View.VISIBLE);
			}

			// currentTabPosition carries this list's size to ChoiceVolumeNoUsableFragment for the
			// usable title if its reply arrives last.
			activity.currentTabPosition = volumes.size();

			// isNoUsableLoaded is set only by the unusable page, so titles are written by
			// whichever reply arrives second.
			if (activity.isUsableLoaded && activity.isNoUsableLoaded) {
				activity.teldBaseLayout.hideLoading();

				// Capped at 99: 200 vouchers gives "99+", 5 gives "5", none gives "0".
				if (volumes.size() > 0) {
					if (volumes.size() > 99)
						activity.refreshUsableTitle("99+");
					else
						activity.refreshUsableTitle(String.valueOf(volumes.size()));
				} else {
					activity.refreshUsableTitle("0");
				}

				// tabCount is the unusable list's size stored by ChoiceVolumeNoUsableFragment,
				// shown with the same cap.
				if (activity.tabCount > 0) {
					if (activity.tabCount > 99)
						activity.refreshNoUsableTitle("99+");
					else
						activity.refreshNoUsableTitle(String.valueOf(activity.tabCount));
				} else {
					activity.refreshNoUsableTitle("0");
				}
			}

			volumeAdapter.notifyDataSetChanged();

			volumeListView.stopRefresh();

			volumeListView.stopLoadMore();
		} else {
			// A failed state hides the loading view and shows the empty view with the skin's image
			// and the retry button in place of the list.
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
	/**
	 * Moves the dropped item within dragAdapter.coupons and passes the same move to the drag list
	 * through moveCheckState.
	 */
	private DropListener dropListener =
			new DropListener() {
				@Override
				public void onDrop(int from, int to) {

					// A drop onto its own position changes nothing. Example: from 0 to 2 on
					// [A,B,C] removes A to leave [B,C], then inserting at 2 gives [B,C,A].
					if (from != to) {
						UseCoupon item = dragAdapter.coupons.remove(from);
						dragAdapter.coupons.add(to, item);
						dragAdapter.notifyDataSetChanged();
						dragListView.moveCheckState(from, to);
					}
				}
			};
}
