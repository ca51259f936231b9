/*
 * Drives the polling of a parking lock operation on the terminal details screen. Message -1 resets
 * the poll counter and sends message 0. Each message 0 requests lock info again, up to 15 times.
 * After that it gives up: it restores the lock button from lockStateCode and lockRaised, resets
 * its skin-dependent background and shows a failure toast.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;

final class LandLockHandler extends Handler {

    final TerminalDetailsActivity activity;

    LandLockHandler(TerminalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Drops any other queued 0 messages, so that a single poll is pending at a time.
                removeMessages(0);

                // While lockPollCount is below 15, each message 0 bumps it and polls again. Starting
                // from 0, the fifteenth message raises it to 15; the next one falls through to the
                // failure branch.
                if (activity.lockPollCount < 15) {
                    activity.lockPollCount++;

                    activity.requestLockInfo(false, 11);
                } else {
                    // Codes 02 to 04 show the button, and 01, 05 and 06 hide it. Any other code
                    // leaves visibility unchanged, and a null code makes the string switch throw
                    // NullPointerException.
                    switch (activity.lockStateCode) {
                        case "01":
                            activity.lockButtonText.setVisibility(View.GONE);
                            break;
                        case "02":
                            activity.lockButtonText.setVisibility(View.VISIBLE);
                            break;
                        case "03":
                            activity.lockButtonText.setVisibility(View.VISIBLE);
                            break;
                        case "04":
                            activity.lockButtonText.setVisibility(View.VISIBLE);
                            break;
                        case "05":
                            activity.lockButtonText.setVisibility(View.GONE);
                            break;
                        case "06":
                            activity.lockButtonText.setVisibility(View.GONE);
                            break;
                    }
                    activity.lockButtonText.setEnabled(true);

                    // The label follows lockRaised: true offers to raise the lock and false offers
                    // to lower it.
                    if (activity.lockRaised) {
                        activity.lockButtonText.setText("升起地锁");
                    } else {
                        activity.lockButtonText.setText("降下地锁");
                    }

                    // Skin types 1 and 2 get different backgrounds, and any other value keeps the
                    // current one.
                    switch (AppState.skinType) {
                        case 1:
                            activity.findViewById(R.id.tditd_view_landlock).setBackgroundResource(R.drawable.shape_rectangle_blue_two);
                            break;
                        case 2:
                            activity.findViewById(R.id.tditd_view_landlock).setBackgroundResource(R.drawable.landlock_btn_onclick_selector2);
                            break;
                    }

                    DensityUtil.showToastWithIcon(activity, "地锁操作失败", R.drawable.toast_icon_error);
                }
                break;
            // Resetting here gives each new operation the full number of polls, whatever count an
            // earlier run left. Message 0 is then sent at once.
            case -1:
                activity.lockPollCount = 0;
                sendEmptyMessage(0);
                break;
        }
    }

}
