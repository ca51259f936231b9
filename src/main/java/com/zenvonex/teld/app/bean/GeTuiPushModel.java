/*
 * Carries the title, message and event fields of a push payload; only getEventParam differs from a
 * plain accessor, reshaping eventParam when eventType is "02".
 */
package com.zenvonex.teld.app.bean;

import android.text.TextUtils;

public class GeTuiPushModel {
    private String message;
    private String title;
    private String eventParam;
    private String eventType;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * With eventType "02" and eventParam "abc" this returns "abc, ". Values such as "a,b", null or
     * empty, and any other event type, come back unchanged. The stored field is never modified.
     */
    public String getEventParam() {
        // 类型为02且eventParam没有逗号时补上", "
        if (eventType != null && TextUtils.equals("02", eventType)
                && !TextUtils.isEmpty(eventParam) && !eventParam.contains(",")) {
            return eventParam + ", ";
        } else {
            return eventParam;
        }
    }

    public void setEventParam(String eventParam) {
        this.eventParam = eventParam;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
