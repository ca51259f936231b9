package com.zenvonex.teld.app.activity;

import android.text.TextUtils;

import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.PreferenceHelper;

/**
 * Runnable that initializes all filter conditions from preferences and triggers the initial search.
 */
final class SearchInitRunnable implements Runnable {
    final StationSearchActivity activity;

    SearchInitRunnable(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The views and panels are set up before any saved conditions are read.
        this.activity.initViews();

        PreferenceHelper prefs = new PreferenceHelper(this.activity);
        // Saved station conditions apply only when they were saved for the current city.
        // AppState.currentCity must be non-null here.
        String cityCode = prefs.getString("STATIONSEARCH_CON_CITYCODE", "");

        // Check if station search conditions are for the same city
        if (TextUtils.equals(cityCode, AppState.currentCity.getCityCode())) {
            String conditions = prefs.getString("STATIONSEARCH_CON", "");
            if (!TextUtils.isEmpty(conditions)) {
                this.activity.parseSearchConditions(conditions, false);
            }
        }

        this.activity.requestStationConditions();

        // Logged-in users get their saved conditions, or request them when none are saved. Guests
        // search at once from armLatitude and armLongitude.
        if (AppState.currentUser != null) {
            String userConditions = prefs.getString("USESTATIONCON_CON2", "");
            if (!TextUtils.isEmpty(userConditions)) {
                this.activity.parseUserSearchConditions(userConditions, 0, false);
                this.activity.updateCarTypeFilter();
            } else {
                this.activity.requestUserStationConditions(11);
            }
        } else {
            this.activity.proSearch(false, true, false, this.activity.armLatitude, this.activity.armLongitude);
        }

        // The navigation popup is built last, after every branch.
        this.activity.showNaviPopup();
    }
}
