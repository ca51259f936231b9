/*
 * Parses a semicolon-separated payment result string into status, result and memo values. The
 * class also offers static toast helpers. Each helper either shows a toast through the library
 * DensityUtil or ToastManager, or shows an Android system Toast, depending on the shared
 * isStytemToast flag.
 */
package com.zenvonex.teld.app.payweb.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ToastManager;

import java.io.Serializable;

/**
 * 支付结果
 */
public class PayResult implements Serializable {
    private String resultStatus;
    private String result;
    private String memo;

    // 是否使用系统的Toast
    public static boolean isStytemToast = false;

    /**
     * Each segment is matched by its key prefix, and its value is taken from inside the braces.
     * For example, "memo={ok};resultStatus={x}" sets memo to "ok" and resultStatus to "x". A null
     * or empty input leaves all three fields null.
     */
    public PayResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            String[] resultParams = result.split(";");
            for (String resultParam : resultParams) {
                if (resultParam.startsWith("resultStatus")) {
                    resultStatus = gatValue(resultParam, "resultStatus");
                }
                if (resultParam.startsWith("result")) {
                    this.result = gatValue(resultParam, "result");
                }
                if (resultParam.startsWith("memo")) {
                    memo = gatValue(resultParam, "memo");
                }
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * The value starts after the first "key={" and ends before the last "}" in the segment. For
     * example, "memo={a}" gives "a".
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

    /**
     * 弹出Toast
     */
    public static void showToast(Context ctx, String content, int duration) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(content)) {
            if (!isStytemToast) {
                DensityUtil.showToast(ctx, content, duration);
            } else {
                Toast.makeText(ctx, content, duration).show();
            }
        }
    }

    public static void showToast(Context ctx, int contentId, int duration) {
        // -1 is treated as "no resource", so no string lookup or toast happens.
        if (contentId != -1)
            showToast(ctx, ctx.getString(contentId), duration);
    }

    /**
     * 弹出Toast，type 只接受 0 或 1
     */
    public static void showToast(Context ctx, String content, int type, int duration) {
        if (type == 1 || type == 0) {
            if (!isStytemToast) {
                // Any error from the library toast is printed and swallowed, so the caller never
                // sees it.
                try {
                    ToastManager.makeText(ctx, content, type, duration).show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ctx, content, type).show();
            }
        }
    }

    public static void showToast2(Context ctx, int contentId, int type, int duration) {
        if (contentId != -1)
            showToast(ctx, ctx.getString(contentId), type, duration);
    }
}
