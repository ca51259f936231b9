/*
 * Performs main screen startup work in order. It builds the tabs, updates them with -1, creates
 * the app updater and checks for an update, sends a GET request for the maintenance notice with no
 * parameters and request code 101, and then requests app ads.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.utils.AppUpdater;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;

import java.util.ArrayList;

final class LoadMaintenanceNoticeRunnable implements Runnable {
    final MainActivity activity;

    LoadMaintenanceNoticeRunnable(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // Any Throwable stops the remaining steps silently, so an early failure also skips the
        // notice and ad requests.
        try {
            MainActivity.initTabs(this.activity);
            this.activity.updateTabs(-1);
            // The updater is kept in dataManager, so the activity still holds it after this task
            // ends.
            this.activity.dataManager = new AppUpdater(this.activity);
            this.activity.dataManager.checkUpdate();
            MainActivity mainActivity = this.activity;
            WebHelper webHelper = new WebHelper();
            webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
            webHelper.setModule("GetMaintenanceNotice/OtherV2");
            webHelper.setMethod(WebHelper.WebMethod.GET);
            ArrayList<WebParam> emptyList = new ArrayList<>();
            mainActivity.connWebService(new WebListAsset(mainActivity, emptyList, webHelper, 101));
            mainActivity.requestAppAds();
            MainActivity.emptyStatic();
            MainActivity.emptyStatic();
            MainActivity.emptyStatic();
            MainActivity.emptyStatic();
        } catch (Throwable e) {
        }
    }
}
