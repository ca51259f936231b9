/*
 * Reacts to a tap on one ad page. It tracks the tap as a non-close advertisement event and marks
 * that ad as clicked, both on the bean and in a comma-joined id list kept in preferences. It hides
 * the popup once every ad in the list is marked, and then opens a target screen chosen by the ad's
 * jump type. The list is held by reference, so select flags set here stay on the beans for later
 * taps.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.OnPageItemClickListener;
import com.zenvonex.teld.app.bean.TeldAppBean;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 广告图点击监听事件
 *
 */
final class AdItemClickListener implements OnPageItemClickListener {
    final MainActivity activity;
    /**
     * Raw list whose elements are cast to TeldAppBean; an element of any other type throws
     * ClassCastException on tap.
     */
    private final List adList;

    AdItemClickListener(MainActivity activity, List list) {
        this.activity = activity;
        this.adList = list;
    }

    @Override
    public final void onItemSelected(int index) {
        {
            // 点击广告事件统计
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("isClickClose", "no");
            EventTracker.trackEvent(activity, activity.getString(R.string.j_event_advertisement), hashMap);

            //先标记该广告已经点击(sharedPreference  保存点击过的广告)
            PreferenceHelper helper = new PreferenceHelper(activity);
            // Empty string when no clicked ids have been saved yet.
            String savedClickedIds = helper.getString("Main_ActionAdJson2", "");
            TeldAppBean clickedAd = (TeldAppBean) adList.get(index);
            clickedAd.setSelectFlag(true);
            String clickedAId = "";
            // Example: saved "a,b" and clicked id "c" give "a,b,c"; with nothing saved the result
            // is just "c". The id is appended even if already present, so repeat taps on one ad
            // add duplicates.
            if (TextUtils.isEmpty(savedClickedIds)) {
                clickedAId = clickedAd.getId();
            } else {
                clickedAId = savedClickedIds + "," + clickedAd.getId();
            }
            // The joined list replaces the stored value under the same key.
            helper.putString("Main_ActionAdJson2", clickedAId).commit();
            boolean isHaveAdNotClick = false;
            //判断还有没有未点击的活动
            for (int i = 0; i < adList.size(); i++) {
                final TeldAppBean ad = (TeldAppBean) adList.get(i);
                if (!ad.isSelectFlag()) {
                    isHaveAdNotClick = true;
                    break;
                }
            }

            //如果点击完了广告，关闭窗口
            if (!isHaveAdNotClick) {
                if (activity.popupLayout.getVisibility()
                        == View.VISIBLE) {
                    activity.popupLayout.setVisibility(View.GONE);
                    activity.popupButton.setVisibility(View.GONE);
                }
            }
            //跳转页面
            if (!TextUtils.equals(clickedAd.getJumpType(), "0")) {
                if (TextUtils.equals(clickedAd.getJumpType(), "1")) {
                    Bundle data = new Bundle();
                    data.putBoolean("noShareFlag", false);
                    data.putString("loadUrl", clickedAd.getJumpto());
                    data.putInt("type", 2);
                    data.putString("shareTitle", clickedAd.getTitle());
                    data.putString("shareImgUrl", clickedAd.getLittleImgUrl());
                    data.putString("summary", clickedAd.getTitle());
                    activity.startNextActivity(data, WebViewActivity.class);
                } else if (TextUtils.equals(clickedAd.getJumpType(), "2")) {
                    Bundle data = new Bundle();
                    data.putString("stationIds", clickedAd.getJumpto());
                    data.putString("titleStr", clickedAd.getTitle());
                    activity.startNextActivity(data, StationPopADActivity.class);
                }

            }
        }
    }
}
