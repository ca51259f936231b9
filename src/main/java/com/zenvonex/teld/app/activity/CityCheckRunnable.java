package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.utils.AppState;

/**
 * Runnable: if city not chosen -> ChoiceCityActivity, else -> checkStartAd()
 */
final class CityCheckRunnable implements Runnable {
    private final SplashAnimationListener holder;

    CityCheckRunnable(SplashAnimationListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        StartActivity activity = this.holder.activity;
        // loadLastCityInfo runs first, so it happens on both branches.
        StartActivity.loadLastCityInfo(activity);
        // A null current city sends the user to city selection instead of the post-animation flow.
        if (AppState.currentCity == null) {
            activity.startNextActivity(null, ChoiceCityActivity.class, true);
        } else {
            StartActivity.checkStartAd(activity);
        }
    }
}
