/*
 * Process-wide mutable settings kept in static fields: domain suffixes, a user id and session key,
 * and a busy flag with a msgFlags list that ResetStateTask clears. clearSession empties both the
 * session key and the user id.
 */
package com.zenvonex.teld.libs.util;

import java.util.ArrayList;
import java.util.List;

public final class GlobalConfig {

    public static String cnDomain = ".portal-cn.example";
    public static String netDomain = ".portal-net.example";

    public static String userId = "";
    public static String sessionKey = "";
    public static boolean busy = false;
    public static List<Integer> msgFlags = new ArrayList<Integer>();

    public static void setSessionKey(String value)
    {
        sessionKey = value;
    }

    public static void clearSession()
    {
        sessionKey = "";
        userId = "";
    }
}
