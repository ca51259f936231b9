/*
 * Listens for system-dialog close broadcasts and forwards the reason (home key, recent apps, lock
 * or assist) to a HomeKeyCallback. The owning activity registers it through registerActions and
 * sets the callback with setListener. Until a listener is set, every broadcast is ignored.
 */
package com.zenvonex.teld.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenvonex.teld.app.TeldCarApplication;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;

/**
 * Home键监听
 */
public class HomeKeyDownReceivcer extends BroadcastReceiver {
    /**
     * 回调
     */
    private HomeKeyCallback listener;
    /**
     * 系统Dialog的原因参数
     */
    private final String reasonKey = "reason";
    /**
     * 原因值
     */
    private final String recentAppsKey = "recentapps";
    /**
     * 原因值
     */
    private final String homeKeyValue = "homekey";
    /**
     * 原因值
     */
    private final String lockKeyValue = "lock";
    /**
     * 原因值
     */
    private final String assistKeyValue = "assist";

    /**
     * 是否只在当前activity处于前台时响应
     */
    private boolean enabled = true;

    /**
     * 当前activity
     */
    private TeldBaseActivity activity;

    public HomeKeyDownReceivcer(TeldBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!isReceiverActive()) {
            return;
        }

        String action = intent.getAction();
        // Media eject and mount broadcasts also arrive here but match no branch, so nothing
        // happens for them.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) { // 接收原因
            String reason = intent.getStringExtra(reasonKey);
            if (homeKeyValue.equals(reason)) {
                listener.onHomeKey();
            } else if (recentAppsKey.equals(reason)) {
                listener.onRecentApps();
            } else if (lockKeyValue.equals(reason)) {
                listener.onLock();
            } else if (assistKeyValue.equals(reason)) {
                listener.onRecentApps();
            }
        }
    }

    private boolean isReceiverActive() {
        if (AppState.ignoreHomeKey || listener == null || activity == null) {
            return false;
        }
        // When the activity is finishing, the receiver unregisters itself and drops the activity.
        // Every later broadcast then stops at the null check. An unregister failure is ignored.
        if (activity.isFinishing()) {
            try {
                activity.unregisterReceiver(this);
            } catch (Throwable e) {
            }
            activity = null;
            return false;
        }
        // enabled starts true and nothing shown changes it. Events therefore pass only when no
        // current activity is recorded in the application, or when the current one has the same
        // hashCode as this activity.
        return !enabled || TeldCarApplication.baseActionBarActivity == null
                || TeldCarApplication.baseActionBarActivity.hashCode() == activity.hashCode();
    }

    /**
     * activity must be non-null here, because the receiver is registered on it.
     */
    public final void registerActions() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        activity.registerReceiver(this, intentFilter);
    }

    public final void setListener(HomeKeyCallback listener) {
        this.listener = listener;
    }

}
