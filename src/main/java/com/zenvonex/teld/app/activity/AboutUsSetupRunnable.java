/*
 * Runs once against an about-page activity: it hides the loading view, builds a share popup tagged
 * "app" over the relative layout, stores it in the activity's popup field, turns its shared-text
 * flag off, and sets a fixed share message and default title.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.SharePopupHelper;

final class AboutUsSetupRunnable implements Runnable {
    final AboutUsActivity activity;

    AboutUsSetupRunnable(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        //分享系统条
        activity.findViewById(R.id.news_comprehensive_loading).setVisibility(View.GONE);

        activity.popup = new SharePopupHelper(activity, activity.findViewById(R.id.news_comprehensive_relative),
                activity.findViewById(R.id.news_comprehensive_loading), "app");
        activity.popup.setUseSharedText(false);
        activity.popup.setShareText("我最近在使用绿行App给汽车充电，便捷、安全，推荐您一起来使用！");
        activity.popup.setDefaultShareText("绿行-专业电动汽车充电服务平台");
    }
}
