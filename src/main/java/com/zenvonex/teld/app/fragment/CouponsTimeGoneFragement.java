/*
 * Loads and shows one category of coupons (type 3 in every request) in a list with pull-to-refresh
 * and paged load-more. The fragment does not fetch data itself: refreshData, onRefresh and
 * onLoadMore ask the hosting MyCouponsMainActivity to call loadCoupons, and the response string
 * comes back through onDataLoaded. onDataLoaded parses it, appends the page to the shared coupons
 * list, updates the activity's expired-count badge and switches between the list and the
 * empty/retry layout. The activity field is only set in onActivityCreated, so no request can be
 * made before that.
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
 * 时间过期优惠卷界面
 */
@SuppressLint("ValidFragment")
public class CouponsTimeGoneFragement extends Fragment implements XListViewListener {

    private View rootView;

    /**
     * Sent as a string in every loadCoupons call and passed to each CouponsAdapter this fragment
     * creates.
     */
    int couponType = 3;

    private XListView listView;

    private CouponsAdapter adapter;

    MyCouponsMainActivity activity;

    private LinearLayout emptyLayout;

    private ImageView emptyImage;

    private Button retryButton;

    /**
     * Total page count from the last successful response; compared with currentPage to set the
     * list's no-more-data flag.
     */
    private int pageCount;

    /**
     * Coupons accumulated across pages; emptied when a response reports page 1.
     */
    private List<CouponsModel> coupons = new ArrayList<>();

    /**
     * Page number of the most recent request: reset to 1 by onRefresh and incremented by
     * onLoadMore.
     */
    int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.coupons_time_gone_main, null);

        retryButton = (Button) rootView.findViewById(R.id.retry_button);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        emptyImage = (ImageView) rootView.findViewById(R.id.empty_image);
        listView = (XListView) rootView.findViewById(R.id.fragment_order_listView);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        // Skin 1 and 2 pick the dark or light loading animation; skin 0 and any other value keep
        // the list's default.
        switch (AppState.skinType) {
            case 0:
                break;
            case 1:
                listView.setRefreshAnim(R.drawable.listview_footer_loading_anim_bg_dark);
                break;
            case 2:
                listView.setRefreshAnim(R.drawable.listview_footer_loading_anim_bg_light);
                break;
        }

        CommonUtils.applyButtonSkin(getActivity(), retryButton);
        retryButton.setOnClickListener(new RetryClickListener(this));

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CouponsTimeGoneFragement");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CouponsTimeGoneFragement");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the fragment is added and shown, so a hint set before the
        // view exists triggers no load here; onActivityCreated covers that case.
        if (isVisible() && isVisibleToUser) {
            refreshData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host must be a MyCouponsMainActivity, or this cast throws; the field must be set
        // before refreshData, whose request branch calls activity.loadCoupons.
        activity = (MyCouponsMainActivity) getActivity();
        if (getUserVisibleHint()) {
            refreshData();
        }

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * With no adapter yet, meaning no successful first page, a load of currentPage is requested
     * with true as the third argument; otherwise the cached coupons are reused and a new adapter
     * is built only when the list is non-empty.
     */
    private void refreshData() {
        if (adapter != null) {
            if (coupons.size() == 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                adapter = new CouponsAdapter(getActivity(), coupons, couponType);
                listView.setAdapter(adapter);
            }
        } else {
            activity.loadCoupons(String.valueOf(couponType), 13, true, currentPage);
        }
    }


    /**
     * Skin 1 shows the dark broken-network image; every other skin shows the empty-data image.
     */
    private static void updateEmptyImage(ImageView emptyImage) {
        switch (AppState.skinType) {
            case 1:
                emptyImage.setImageResource(R.drawable.broken_network_dark);
                break;
            default:
                emptyImage.setImageResource(R.drawable.emtpy_data_image);
                break;
        }
    }

    public final void onDataLoaded(String data) {
        // An empty response string is treated as a failed load: the empty layout and retry button
        // appear and the list is hidden.
        if ("".equals(data)) {
            updateEmptyImage(emptyImage);
            emptyLayout.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }

        BaseBean settleOrder = CommonUtils.parseBaseBean(data);

        // Only state "1" takes the success path; any other state goes to the failure branch below.
        if (CommonUtils.isSameText(settleOrder.getState(), "1")) {
            JSONObject jsonObject = JSONObject.parseObject(settleOrder.getData());

            // The page index in the response, not the local currentPage, decides whether the list
            // is reset.
            int crtPageIndex = Integer.valueOf(jsonObject.get("currentPage")
                    .toString());
            // On page 1 a fresh adapter is installed and the list is emptied before appending, so
            // a refresh replaces the old items instead of duplicating them.
            if (crtPageIndex == 1) {
                adapter = new CouponsAdapter(getActivity(), coupons, couponType);
                listView.setAdapter(adapter);
                coupons.clear();
            }

            try {


                // Badge rules: itemCount 150 shows "99+", 42 shows "42", 0 or less shows "0"; a
                // missing or non-numeric itemCount throws inside the try and also shows "0".
                if (Integer.valueOf(jsonObject.get("itemCount").toString()) > 0) {
                    if (Integer.valueOf(jsonObject.get("itemCount").toString()) > 99) {
                        activity.showExpiredCount("99+");
                    } else {
                        activity.showExpiredCount(jsonObject.get("itemCount").toString());
                    }

                } else
                    activity.showExpiredCount("0");
            } catch (Exception e) {
                activity.showExpiredCount("0");
            }
            // Unlike itemCount, pageCount and coupons are read outside the try, so an absent key
            // lets the exception leave this method.
            pageCount = Integer.valueOf(jsonObject.get("pageCount").toString());
            List<CouponsModel> couponsModels = JSONObject.parseArray(jsonObject.get("coupons").toString(), CouponsModel.class);
            this.coupons.addAll(couponsModels);
            adapter.setCoupons(coupons);

            // An empty result turns load-more off; any coupons turn it back on.
            if (coupons == null || coupons.isEmpty()) {
                emptyLayout.setVisibility(View.GONE);
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }


            adapter.notifyDataSetChanged();
            // Both indicators are stopped whichever gesture started the request.
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            // Example: currentPage 2 and pageCount 2 sets the no-more-data flag; currentPage 1 and
            // pageCount 3 clears it.
            if (currentPage >= pageCount) {
                listView.setNoMoreDataFlag(true);
            } else {
                listView.setNoMoreDataFlag(false);
            }

        } else {
            //加载失败

            emptyLayout.setVisibility(View.GONE);
            updateEmptyImage(emptyImage);
            emptyLayout.setVisibility(View.VISIBLE);
            // A failed load also resets the badge to "0".
            activity.showExpiredCount("0");
            retryButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onRefresh() {
        currentPage = 1;
        // Unlike the first load in refreshData, a pull-to-refresh passes false as the third
        // argument and always asks for page 1.
        activity.loadCoupons(String.valueOf(couponType), 13, false, 1);
    }

    @Override
    public final void onLoadMore() {
        // Incremented before the request, so currentPage already names the page being loaded when
        // its response is compared with pageCount.
        currentPage++;
        activity.loadCoupons(String.valueOf(couponType), 13, false, currentPage);
    }
}
