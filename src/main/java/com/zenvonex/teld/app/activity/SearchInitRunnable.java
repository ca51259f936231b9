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
        // access$1900 runs before any saved conditions are read.
        StationSearchActivity.access$1900(this.activity);

        PreferenceHelper prefs = new PreferenceHelper(this.activity);
        // Saved station conditions apply only when they were saved for the current city.
        // AppState.currentCity must be non-null here.
        String cityCode = prefs.getString("STATIONSEARCH_CON_CITYCODE", "");

        // Check if station search conditions are for the same city
        if (TextUtils.equals(cityCode, AppState.currentCity.getCityCode())) {
            String conditions = prefs.getString("STATIONSEARCH_CON", "");
            if (!TextUtils.isEmpty(conditions)) {
                this.activity.handleStationConditions(conditions, false);
            }
        }

        StationSearchActivity.access$2100(this.activity);

        // Logged-in users get their saved conditions, or access$2200 when none are saved. Guests
        // search at once from armLatitude and armLongitude.
        if (AppState.currentUser != null) {
            String userConditions = prefs.getString("USESTATIONCON_CON2", "");
            if (!TextUtils.isEmpty(userConditions)) {
                this.activity.handleUserConditions(userConditions, 0, false);
                this.activity.refreshCarTypeFilter();
            } else {
                StationSearchActivity.access$2200(this.activity);
            }
        } else {
            this.activity.searchStations(false, true, false, this.activity.armLatitude, this.activity.armLongitude);
        }

        // access$2300 runs last, after every branch.
        StationSearchActivity.access$2300(this.activity);
    }
}
