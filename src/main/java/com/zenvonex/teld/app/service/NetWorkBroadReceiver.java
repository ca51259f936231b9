/*
 * Reacts to connectivity broadcasts by starting location updates when a network is up. It records
 * whether the device is on Wi-Fi, and stores a network type label such as "wifi" or "4g" in
 * DeviceInfo. It also passes the Wi-Fi state to ImageLoader so image loading can follow the user's
 * Wi-Fi-only setting.
 */
package com.zenvonex.teld.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zenvonex.teld.app.TeldCarApplication;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.DeviceInfo;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.libs.util.ImageLoader;

public class NetWorkBroadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // By operator precedence, the null check on baseActionBarActivity guards only the mobile
        // case. A connected Wi-Fi starts location even when no activity is recorded, and then null
        // is passed. Any exception from starting location is swallowed.
        if ((TeldCarApplication.baseActionBarActivity != null && mobNetInfo != null && mobNetInfo.isConnected())
                || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
            try {
                LocationHelper.startLocation(TeldCarApplication.baseActionBarActivity, null);
            } catch (Exception e) {
            }
        }

        // Wi-Fi wins when both networks are up. In that case networkType is set to "wifi" and the
        // mobile subtype is not checked.
        if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
            AppState.isWifi = true;
            DeviceInfo.networkType = "wifi";
            ImageLoader.setLoadFlags(AppState.isWifi, AppState.wifiDisplayImage);
        }
        else {
            AppState.isWifi = false;
            ImageLoader.setLoadFlags(AppState.isWifi, AppState.wifiDisplayImage);
            // The label is derived from the mobile network info, which may be null or
            // disconnected.
            NetWorkBroadReceiver.updateNetworkType(mobNetInfo);
        }
    }

    /**
     * 判断网络类型
     */
    public static void updateNetworkType(NetworkInfo info) {
        // The mobile subtype decides the label. For example, HSPAP gives "3g" and LTE gives "4g".
        // Any subtype not listed, an unknown one, or a missing or disconnected network gives
        // "gprs".
        if (info != null && info.isConnected()) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_CDMA:     // = 4
                case TelephonyManager.NETWORK_TYPE_EDGE:     // = 2
                case TelephonyManager.NETWORK_TYPE_GPRS:     // = 1
                case TelephonyManager.NETWORK_TYPE_1xRTT:    // = 7
                case TelephonyManager.NETWORK_TYPE_IDEN:     // = 11
                    DeviceInfo.networkType = "2g";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:    // = 14
                case TelephonyManager.NETWORK_TYPE_EVDO_0:   // = 5
                case TelephonyManager.NETWORK_TYPE_EVDO_A:   // = 6
                case TelephonyManager.NETWORK_TYPE_EVDO_B:   // = 12
                case TelephonyManager.NETWORK_TYPE_HSDPA:    // = 8
                case TelephonyManager.NETWORK_TYPE_HSPA:     // = 10
                case TelephonyManager.NETWORK_TYPE_HSPAP:    // = 15
                case TelephonyManager.NETWORK_TYPE_HSUPA:    // = 9
                case TelephonyManager.NETWORK_TYPE_UMTS:     // = 3
                    DeviceInfo.networkType = "3g";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:      // = 13
                    DeviceInfo.networkType = "4g";
                    break;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:  // = 0
                default:
                    DeviceInfo.networkType = "gprs";
                    break;
            }
        } else {
            DeviceInfo.networkType = "gprs";
        }
    }
}
