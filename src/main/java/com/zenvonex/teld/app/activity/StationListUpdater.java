/*
 * Syncs the pager's charging pages with a new station list. It first makes the page count match
 * the list, then binds each station to its page, jumps to a pending terminal if one matches, and
 * finally refreshes the car type and the current page. Pages are ChargingViewHelper pairs of a
 * view and a station model held in the activity's list, and a new adapter is set only when the
 * count changes.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.adapter.ViewPagerAdapter;
import com.zenvonex.teld.app.bean.ChargingStationModel;
import com.zenvonex.teld.app.entity.ChargingViewHelper;
import com.zenvonex.teld.app.utils.CommonUtils;

import java.util.List;

final class StationListUpdater implements Runnable {
    final ChargingActivity activity;

    private final List stations;

    StationListUpdater(ChargingActivity activity, List list) {
        this.activity = activity;

        this.stations = list;
    }

    @Override
    public final void run() {
        android.view.View view;
        ChargingViewHelper helper;
        ChargingStationModel stationModel;

        if (stations.size() > this.activity.chargingViews.size()) {
            // With no pages yet, new pages are inserted at the front until the counts match; with
            // some pages, all are discarded and one new page per station is built.
            if (this.activity.chargingViews.size() == 0) {
                while (stations.size() > this.activity.chargingViews.size()) {
                    view = this.activity.createPageView();
                    this.activity.chargingViews.add(0, new ChargingViewHelper(
                            view, null));
                }

                this.activity.pagerAdapter = new ViewPagerAdapter(
                        this.activity.chargingViews);
                this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
            } else {
                this.activity.chargingViews.clear();

                for (int i = 0; i < stations.size(); i++) {
                    view = this.activity.createPageView();
                    helper = new ChargingViewHelper(view, null);
                    this.activity.chargingViews.add(helper);
                }

                this.activity.pagerAdapter = new ViewPagerAdapter(
                        this.activity.chargingViews);
                this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
            }
        } else if (stations.size() < this.activity.chargingViews.size()) {

            // With fewer stations, trailing pages are dropped, so the first pages keep their
            // views; for example 5 pages and 3 stations leave pages 0 to 2.
            while (stations.size() < this.activity.chargingViews.size()) {
                this.activity.chargingViews
                        .remove(this.activity.chargingViews.size() - 1);
            }

            this.activity.pagerAdapter = new ViewPagerAdapter(
                    this.activity.chargingViews);
            this.activity.viewPager.setAdapter(this.activity.pagerAdapter);

        }

        for (int i = 0; i < stations.size(); i++) {
            stationModel = (ChargingStationModel) stations.get(i);
            helper = this.activity.chargingViews.get(i);
            helper.setChargingStationModel(stationModel);

            this.activity.bindCard(helper.getView(),
                    helper.getChargingStationModel());

            // A pending terminal code on the activity selects the matching page and updates the
            // page counter, then is cleared to the empty string.
            if (CommonUtils.isSameText(stationModel.getTerminalCode(),
                    this.activity.terminalCode)) {
                this.activity.viewPager.setCurrentItem(i);
                this.activity.currentPage = i;
                this.activity.terminalCode = "";
            }

            if (this.activity.pagerAdapter != null)
                this.activity.pagerAdapter.notifyDataSetChanged();
        }

        this.activity.refreshCarType();

        this.activity.updatePage(this.activity.currentPage);
        if (this.activity.currentPage < stations.size()
                && stations.get(this.activity.currentPage) != null) {
            if ("Y".equals(((ChargingStationModel) stations
                    .get(this.activity.currentPage)).getIsGetSoc())) {
                // socLoadedFlag counts the updates where the current station reports "Y", and the
                // power curve loads only when it is 0: the flag goes 0, 1, 2, 3 and back to 0, so
                // one load happens on every fourth such update.
                if (this.activity.socLoadedFlag == 0)
                    this.activity.loadPowerCurve(this.activity.currentPage);
                this.activity.socLoadedFlag++;
                if (this.activity.socLoadedFlag == 4)
                    this.activity.socLoadedFlag = 0;
            }
        }
    }
}
