/*
 * Handles a tap on the ad popup's close button. While the popup layout is showing, it records an
 * advertisement event flagged as a close, then hides both the popup layout and its button.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.EventTracker;

import java.util.HashMap;

/**
 * 广告关闭按钮点击监听
 *
 */
final class AdCloseClickListener implements View.OnClickListener {
    final MainActivity activity;

    AdCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // The visibility check makes repeat taps harmless: once the popup is gone, no further
        // close event is tracked.
        if (this.activity.popupLayout.getVisibility() == View.VISIBLE) {
            // 关闭广告事件统计
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("isClickClose", "yes");
            EventTracker.trackEvent(activity, activity.getString(R.string.j_event_advertisement)
                    , hashMap);

            this.activity.popupLayout.setVisibility(View.GONE);
            this.activity.popupButton.setVisibility(View.GONE);
        }
    }

}
