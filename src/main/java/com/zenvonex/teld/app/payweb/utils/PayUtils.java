/*
 * Static payment state that is shared across screens, plus small network and JSON helpers. The
 * flags live in public static fields, so any class can read or write them, and reset() clears
 * them.
 */
package com.zenvonex.teld.app.payweb.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付工具
 */
public final class PayUtils {
    public static boolean isPaying = false;
    public static int payState = 0;
    public static boolean isCheckingPay = false;
    public static String payResultStatus = "cancel";
    public static boolean isPayDone = false;

    /**
     * payResultStatus is not touched here. It keeps its last value, for example "cancel", until it
     * is assigned again.
     */
    public static void reset() {
        isPaying = false;
        payState = 0;
        isCheckingPay = false;
        isPayDone = false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Reports true only when an active network exists, is connected and is in the
            // CONNECTED state.
            if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keys and values are inserted as-is, with no escaping. For example, {a=1} gives {"a":"1"}
     * after the trailing comma is cut. An empty map has no comma, so substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public static String toJson(HashMap<String, String> params) {
        String str = "{";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            str = str + "\"" + entry.getKey() + "\":";
            str = str + "\"" + entry.getValue() + "\",";
        }
        String substring = str.substring(0, str.lastIndexOf(","));
        return substring + "}";
    }
}
