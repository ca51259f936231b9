/*
 * Keeps device fields in statics filled once by init; until init runs they read as empty strings
 * and "gprs". init reads the device ID, model and OS release, sets needsStatusBarFix, and picks
 * the network type.
 */
package com.zenvonex.teld.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.zenvonex.teld.app.service.NetWorkBroadReceiver;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * 设备信息，应用启动时取一次，放进请求头的Device里；networkType随网络变化由NetWorkBroadReceiver更新
 */
public final class DeviceInfo {
	public static String deviceId = "";
	public static String deviceModel = "";
	public static String osVersion = "";
	public static String networkType = "gprs";
	/**
	 * 5.0以下只有小米、魅族能把状态栏图标改成深色，其它设备用浅色图标
	 */
	public static boolean needsStatusBarFix;

	public static void init(Context context) {
		deviceId = DensityUtil.getDeviceId(context);
		deviceModel = Build.MODEL;
		osVersion = Build.VERSION.RELEASE;
		// True for any manufacturer other than the two named, compared ignoring case.
		needsStatusBarFix = !"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
				&& !"Meizu".equalsIgnoreCase(Build.MANUFACTURER);
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiInfo != null && wifiInfo.isConnected()) {
			networkType = "wifi";
		} else {
			// Without Wi-Fi, the mobile network info, possibly null, is passed on, and networkType
			// is left to NetWorkBroadReceiver.
			NetWorkBroadReceiver.updateNetworkType(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
		}
	}
}
