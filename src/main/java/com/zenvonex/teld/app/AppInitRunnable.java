/*
 * Deferred application startup, posted by TeldCarApplication.initJarSdk and run 150 ms later. It
 * sets global config and toast switches, starts the speech SDK only in the main process, and
 * configures sharing. It then loads user settings from preferences into AppState, wipes the image
 * cache once, and passes the resulting flags to ImageLoader.
 */
package com.zenvonex.teld.app;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechUtility;
import com.zenvonex.teld.app.payweb.utils.PayResult;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.SharePopupHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.io.File;

final class AppInitRunnable implements Runnable {
    final TeldCarApplication application;

    AppInitRunnable(final TeldCarApplication application) {
        super();
        this.application = application;
    }

    @Override
    public final void run() {
        GlobalConfig.cnDomain = ".chargeapp.example";
        // Both DensityUtil and PayResult follow the same AppState.systemToastFlag value.
        DensityUtil.toastEnabled = AppState.systemToastFlag;
        PayResult.isStytemToast = AppState.systemToastFlag;
        int pid = android.os.Process.myPid();
        Context context = application.getApplicationContext();
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The current process name is found by matching the pid. If no entry matches, processName
        // stays null and speech setup is skipped.
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo.pid == pid) {
                processName = procInfo.processName;
                break;
            }
        }
        // Only the process named after the package runs this, so the app's other processes never
        // initialise the speech SDK.
        if (!TextUtils.isEmpty(processName) && processName.equals(application.getPackageName())) {
            // 讯飞APPID
            String appId = "appid=" + application.getString(R.string.iat_xunfei_key);
            SpeechUtility.createUtility(application, appId);
        }
        SharePopupHelper.initPlatformConfig();

        PreferenceHelper preferenceHelper = new PreferenceHelper(application);
        // Each setting defaults to true when it has never been saved.
        AppState.wifiDisplayImage = preferenceHelper.getBoolean("Setting_WifiDisplayImage", true);
        AppState.oneShake = preferenceHelper.getBoolean("Setting_OneShake", true);
        AppState.twoShake = preferenceHelper.getBoolean("Setting_TwoShake", true);
        //缓存文件是否需要删除
        if (preferenceHelper.getBoolean("IMGUPVERSION_NEEDDEL", true)) {
            File file = new File(AppState.cachedValue);
            DensityUtil.deleteFile(file);
            preferenceHelper.putBoolean("IMGUPVERSION_NEEDDEL", false).commit();
        }
        // This must come after wifiDisplayImage is loaded above.
        ImageLoader.setLoadFlags(AppState.debugBuildFlag, AppState.wifiDisplayImage);
    }
}
