/*
 * Forwards custom analytics events to Umeng's MobclickAgent, with or without string attributes,
 * and silently drops the event when the context is null or the event id is null or empty.
 */
package com.zenvonex.teld.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class EventTracker {
    public static void trackEvent(Context context, String eventId) {
        if (!(context == null || TextUtils.isEmpty(eventId))) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    public static void trackEvent(Context context, String eventId, HashMap<String, String> attributes) {
        if (!(context == null || TextUtils.isEmpty(eventId))) {
            MobclickAgent.onEvent(context, eventId, attributes);
        }
    }
}
