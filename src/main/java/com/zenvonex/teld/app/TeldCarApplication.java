/*
 * Application entry point that starts libraries and turns a burst of strong accelerometer readings
 * into a station search. onCreate sets up the hotfix, device info, xUtils, the cache directory and
 * the database. It then posts SensorInitRunnable, which registers this class as sensor listener
 * and chains AppInitRunnable. onSensorChanged checks AppState switches and navigationMode, counts
 * strong readings in a time window, and then sends a search from StationSearchActivity, offers a
 * city switch, or opens StationSearchActivity. The static baseActionBarActivity, set in
 * ActionBarActivity.onResume, is the activity these actions act on.
 */
package com.zenvonex.teld.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenvonex.teld.app.activity.BNavigatorActivity;
import com.zenvonex.teld.app.activity.StationSearchActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.DeviceInfo;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.activity.TeldBaseApplication;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.taobao.sophix.SophixManager;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class TeldCarApplication extends TeldBaseApplication implements SensorEventListener {
    /**
     * Written only by ActionBarActivity.onResume in this code, and not cleared when that activity
     * pauses.
     */
    public static ActionBarActivity baseActionBarActivity;
    /**
     * Number of strong readings counted in the current window.
     */
    private int numTime;
    /**
     * Time at which the current detection window opened.
     */
    private long paddingTime = 0;
    /**
     * Set false right after a shake is detected and back to true by PaddingResetRunnable, so one
     * shake fires only once.
     */
    boolean timePaddingFlag = true;
    Sensor sensor;
    List<Sensor> sensors;

    @Override
    public void onCreate() {
        super.onCreate();
        // The hotfix starts first, before any other library.
        initHotfix();
        DeviceInfo.init(this);
        x.Ext.init(this);
        x.Ext.setDebug(false);
        AppState.cachedValue = DensityUtil.getCacheDir(this, DensityUtil.getCacheKey(this));
        DbHelper.init();
        if (DensityUtil.isDebugBuild(this)) {
            AppState.debugBuildFlag = true;
        } else {
            AppState.debugBuildFlag = false;
        }
        // The sensor chain and X5 setup are started only while the overlay views are not yet
        // inflated in this process. X5 setup starts at once, without the delay.
        if (TeldBaseLayOut.loadingView == null) {
            final Handler handler = new Handler();
            handler.postDelayed(new SensorInitRunnable(this), 300);
            initX5WebView();
        }
    }

    final void initJarSdk() {
        final Handler handler = new Handler();
        // Called by SensorInitRunnable. The Handler uses the calling thread's looper.
        handler.postDelayed(new AppInitRunnable(this), 150);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Shakes count only when one-shake is enabled, the main activity exists, no cooldown is
        // running and the mode is 1 or 2. Mode 2 also needs twoShake.
        if (AppState.oneShake && AppState.mainActivityCreated && timePaddingFlag) {
            if (AppState.navigationMode == 2
                    || AppState.navigationMode == 1) {
                if (AppState.navigationMode != 2 || AppState.twoShake) {
                    // Shakes are ignored while the app is in the background, after the screen was
                    // seen off, when no activity is recorded, or while BNavigatorActivity is
                    // current.
                    if (DensityUtil.isForeground(this) && !AppState.screenOffFlag) {
                        if (TeldCarApplication.baseActionBarActivity != null) {
                            if (TeldCarApplication.baseActionBarActivity instanceof BNavigatorActivity) {
                                return;
                            }
                        } else {
                            return;
                        }
                        float s = event.values[0];
                        // A reading above 17.5 more than 2000 ms after the window opened starts a
                        // new window with count 0. Readings within 1500 ms raise the count, and
                        // readings between 1500 and 2000 ms are ignored. For example, a first
                        // reading at t=0 followed by five more before t=1500 reaches 5 and fires.
                        if (s > 17.5) {
                            if (System.currentTimeMillis() - paddingTime > 2000) {
                                paddingTime = System.currentTimeMillis();
                                numTime = 0;
                            } else {
                                if (System.currentTimeMillis() - paddingTime < 1500) {
                                    numTime++;
                                    if (numTime >= 5) {
                                        numTime = 0;
                                        timePaddingFlag = false;
                                        Handler handler = new Handler();
                                        handler.postDelayed(new PaddingResetRunnable(this), 800);
                                        // In mode 2, the search fires only when
                                        // StationSearchActivity is current.
                                        if (AppState.navigationMode == 2) {
                                            if (TeldCarApplication.baseActionBarActivity != null) {
                                                if (TeldCarApplication.baseActionBarActivity instanceof StationSearchActivity && AppState.twoShake) {
                                                    Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                                                    vibrator.vibrate(500);
                                                    StationSearchActivity stationSearchActivity = (StationSearchActivity) TeldCarApplication.baseActionBarActivity;
                                                    // The mode becomes 3 before the city check, so
                                                    // further shakes are ignored even when the search
                                                    // fails.
                                                    AppState.navigationMode = 3;
                                                    if (LocationHelper.matchedCity == null) {
                                                        DensityUtil.showToast(stationSearchActivity, "一键导航失败", Toast.LENGTH_SHORT);
                                                        return;
                                                    }
                                                    AMapLocation aMapLocation = LocationHelper.getLastLocation(stationSearchActivity);

                                                    LatLng latLng = LocationHelper.gcjToBd09(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                                    // The flags are set before connWebService so the
                                                    // copy made there shows loading and progress for
                                                    // this request.
                                                    stationSearchActivity.setAnimLoadingFlag(true);
                                                    stationSearchActivity.setAnimProsgressFlag(true);

                                                    WebHelper webHelper = new WebHelper();
                                                    webHelper.setServiceIp("https://baseapi.chargeapp.example/api/");
                                                    webHelper.setModule("StationSearch/StaV3");
                                                    webHelper.setMethod(WebHelper.WebMethod.GET);
                                                    List<WebParam> params = new ArrayList<WebParam>();
                                                    params.add(new WebParam("cityCode", LocationHelper.matchedCity.getCityCode()));
                                                    params.add(new WebParam("lat", latLng.latitude + ""));
                                                    params.add(new WebParam("lng", latLng.longitude + ""));
                                                    params.add(new WebParam("coordinateType", "gaode"));
                                                    // The request uses msgFlag 54. The three-argument
                                                    // overload also calls addHeaderInfo.
                                                    stationSearchActivity.connWebService(new WebListAsset(stationSearchActivity, params, webHelper, 54));
                                                }
                                            }
                                        } else {
                                            if (TeldCarApplication.baseActionBarActivity != null) {
                                                if (LocationHelper.matchedCity != null) {
                                                    // In mode 1, a matched city without stations only
                                                    // shows a toast. A matched city whose name differs
                                                    // from the current city opens the switch dialog.
                                                    // Otherwise, including when there is no matched
                                                    // city, the station list opens.
                                                    if (!TextUtils.equals(LocationHelper.matchedCity.getHasStation(), "Y")) {
                                                        DensityUtil.showToast(TeldCarApplication.baseActionBarActivity, LocationHelper.matchedCity.getCityName() + "市暂未建设电站，敬请期待", Toast.LENGTH_SHORT);
                                                        return;
                                                    }
                                                    if (!TextUtils.equals(LocationHelper.matchedCity.getCityName(), AppState.currentCity.getCityName())) {
                                                        //切换城市提示
                                                        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                                                        vibrator.vibrate(500);
                                                        showChangeCityDialog(TeldCarApplication.baseActionBarActivity, AppState.navigationMode);
                                                        return;
                                                    }
                                                }
                                                startShakeJump();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Vibrates for 500 ms, then opens StationSearchActivity at the last known location, with flags
     * marking a search from the user's own position and empty keywords.
     */
    final void startShakeJump() {
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
        AMapLocation aMapLocation = LocationHelper.getLastLocation(baseActionBarActivity);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putDouble("staArmLatD", aMapLocation.getLatitude());
        bundle.putDouble("staArmLngD", aMapLocation.getLongitude());
        bundle.putBoolean("isMyLocationFlag", true);
        bundle.putBoolean("mapFlag", false);
        bundle.putString("keyWord", "");
        bundle.putString("armAddrWord", "");
        intent.putExtras(bundle);
        // NEW_TASK is needed because the activity is started from the application context and not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, StationSearchActivity.class);
        this.startActivity(intent);
        baseActionBarActivity.overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
    }

    //城市切换
    private void showChangeCityDialog(final ActionBarActivity teldBaseActivity, final int navigationMode) {
        // The dialog is built on the current activity, not on this application.
        final ConfirmDialog dialog = new ConfirmDialog(teldBaseActivity);
        dialog.setButtonTexts("切换", "取消");
        dialog.setMessage("系统定位您在" + LocationHelper.matchedCity.getCityName() + "，是否切换？");
        // Mode 3 while the dialog shows; either answer sets the mode back to navigationMode.
        AppState.navigationMode = 3;
        // The listener gets this application, the dialog and the mode that was active before it
        // was set to 3.
        dialog.setCallback(new CityChangeListener(this, dialog, navigationMode));
        dialog.show();
    }

    private void initX5WebView() {
        QbSdk.PreInitCallback callback = new PreInitListener(this);
        // Both listeners are set before initX5Environment starts.
        QbSdk.setTbsListener(new TbsLogListener(this));
        QbSdk.initX5Environment(getApplicationContext(), callback);
    }

    /**
     * 热修复
     */
    private void initHotfix() {
        // "1.0.0" is used when the package lookup throws.
        String appVersion = "1.0.0";
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        SophixManager.getInstance().setContext(this)
                .setAppVersion(appVersion)
                .setAesKey(null)
                .setEnableDebug(false)
                .setPatchLoadStatusStub(new PatchLoadListener(this))
                .initialize();

        // Runs only after initialize() has configured SophixManager.
        SophixManager.getInstance().queryAndLoadNewPatch();
    }
}
