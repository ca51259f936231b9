package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * Ends the splash logo fade: a first start (or the first after an update) opens the guide, which
 * chooses the city itself; otherwise CityCheckRunnable loads the saved city and goes on.
 */
final class SplashAnimationListener implements Animation.AnimationListener {
    final StartActivity activity;

    SplashAnimationListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.firstStartFlag) {
            activity.showAnimation = false;
            activity.startNextActivity(null, GuideActivity.class, true);
        } else {
            new Handler().post(new CityCheckRunnable(this));
        }
    }
}
