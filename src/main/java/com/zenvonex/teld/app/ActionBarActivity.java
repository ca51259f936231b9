/*
 * Base activity that connects the request pipeline of TeldBaseActivity to an on-screen
 * TeldBaseLayOut overlay and to app-wide state. The connWebService overloads can rebuild the
 * request headers, and where they receive or build a WebListAsset they copy the three animation
 * flags onto it before passing it to the superclass. The requestJsonOn* callbacks then show or
 * hide loading, show toasts or the error view, and pass non-empty JSON to callJsonBack. The
 * overlay is available only after setContentView looks up teldBaseLayout. Lifecycle overrides
 * record the resumed activity in TeldCarApplication.baseActionBarActivity, report page timing to
 * MobclickAgent and post delayed runnables.
 */
package com.zenvonex.teld.app;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.igexin.sdk.PushManager;
import com.zenvonex.teld.app.activity.BNavigatorActivity;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.DeviceInfo;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.bean.WebHeaderParam;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class ActionBarActivity extends TeldBaseActivity {
    /**
     * Copied onto each outgoing WebListAsset. setAnimProsgressFlag also pushes it to the layout.
     */
    private boolean animProsgressFlag; // 是否需要动画
    /**
     * Read by requestJsonOnStart to decide whether loading is shown, and copied onto outgoing
     * assets.
     */
    public boolean animLoadingFlag = false; // 是否需要动画
    /**
     * Gates showError in requestJsonOnError.
     */
    private boolean animLoadingFailureFlag = false; // 是否需要失败页面显示
    /**
     * Passed to showError as the failure text. Only the two-argument setAnimLoadingFailureFlag
     * sets it.
     */
    private String animLoadingfailureContent = null; // 失败内容
    /**
     * When false, onResume and onPause make no MobclickAgent calls.
     */
    public boolean uMengNoFragmentFlag = true; // 不是fragment的友盟统计
    /**
     * Set from R.id.main_content by setContentView or setContentViewNoStatus. It is null before
     * that, or when the layout has no such view. Most uses check for null first.
     */
    public TeldBaseLayOut teldBaseLayout = null;
    /**
     * Public and static, so a change applies to every later setContentView call in any subclass.
     */
    public static int TOP_STATUS_BGCOLOR = Color.parseColor("#F7F7F8");

    @Override
    public void connWebService(WebListAsset webListAsset) {
        // The flags are set before the superclass call so that the request uses this activity's
        // current settings. addHeaderInfo then replaces any headers already on the helper.
        webListAsset.setAnimLoadingFlag(animLoadingFlag);
        webListAsset.setAnimProgressFlag(animProsgressFlag);
        webListAsset.setAnimFailureFlag(animLoadingFailureFlag);
        this.addHeaderInfo(webListAsset.getWebHelper());
        super.connWebService(webListAsset);
    }

    @Override
    public void connWebService(WebHelper webHelper, List<WebParam> params, int msgFlag) {
        // This overload adds headers but does not copy the animation flags.
        this.addHeaderInfo(webHelper);
        super.connWebService(webHelper, params, msgFlag);

    }

    /**
     * 判断是否加请求头信息
     *
     * @param webListAsset
     * @param addHeaderFlag
     */
    public void connWebService(WebListAsset webListAsset, boolean addHeaderFlag) {
        webListAsset.setAnimLoadingFlag(animLoadingFlag);
        webListAsset.setAnimProgressFlag(animProsgressFlag);
        webListAsset.setAnimFailureFlag(animLoadingFailureFlag);
        // When false, the headers already on the helper are sent unchanged, because only
        // addHeaderInfo clears and refills the list.
        if (addHeaderFlag) {
            this.addHeaderInfo(webListAsset.getWebHelper());
        }
        super.connWebService(webListAsset);
    }

    /**
     * 控制是否加请求头
     *
     * @param webHelper
     * @param params
     * @param msgFlag
     * @param addHeaderFlag
     */
    public void connWebService(WebHelper webHelper, List<WebParam> params, int msgFlag,
                               boolean addHeaderFlag) {
        if (addHeaderFlag) {
            this.addHeaderInfo(webHelper);
        }
        // The new asset gets the same animation flags as the WebListAsset overloads.
        WebListAsset webListAsset = new WebListAsset(this, params, webHelper, msgFlag);
        webListAsset.setAnimLoadingFlag(animLoadingFlag);
        webListAsset.setAnimProgressFlag(animProsgressFlag);
        webListAsset.setAnimFailureFlag(animLoadingFailureFlag);
        super.connWebService(webListAsset);
    }

    /**
     * 设置加载等控件背景距离四边的距离
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setAnimMagin(int left, int top, int right, int bottom) {
        // With no overlay the call does nothing, and the margins are not stored for later.
        if (teldBaseLayout != null) {
            teldBaseLayout.setMargins(left, top, right, bottom);
        }
    }

    /**
     * 设置是否需要进度动画
     *
     * @param progressFlag
     */
    public void setAnimProsgressFlag(boolean progressFlag) {
        // The flag is always stored. The layout is updated only when teldBaseLayout exists.
        animProsgressFlag = progressFlag;
        if (teldBaseLayout != null) {
            teldBaseLayout.setAnimProgressFlag(progressFlag);
        }
    }

    /**
     * 设置是否需要loading
     *
     * @param animLoadingFlag
     */
    public void setAnimLoadingFlag(boolean animLoadingFlag) {
        // Only stored. It takes effect on the next connWebService call or on a retry.
        this.animLoadingFlag = animLoadingFlag;
    }

    /**
     * 设置是否需要失败类型页面
     *
     * @param animLoadingFailureFlag
     */
    public void setAnimLoadingFailureFlag(boolean animLoadingFailureFlag) {
        this.animLoadingFailureFlag = animLoadingFailureFlag;
    }

    /**
     * 设置是否需要失败类型页面
     *
     * @param animLoadingFailureFlag
     * @param failContent
     */
    public void setAnimLoadingFailureFlag(boolean animLoadingFailureFlag, String failContent) {
        this.animLoadingFailureFlag = animLoadingFailureFlag;
        // The text is kept until the next call to this overload, and is used for every later error
        // view.
        this.animLoadingfailureContent = failContent;
    }

    /**
     * 配置ActionBar
     */
    public abstract void configActionBar();

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag lets shake detection in TeldCarApplication run again after
        // PauseCheckRunnable set it.
        AppState.screenOffFlag = false;
        if (uMengNoFragmentFlag) {
            //友盟统计SDK
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
            //友盟统计SDK
            MobclickAgent.onResume(this);
        }
        TeldCarApplication.baseActionBarActivity = this;
        // Any mode other than -1 becomes 3 when BNavigatorActivity resumes. For example, mode 1
        // becomes 3, and onSensorChanged then ignores shakes because it acts only on modes 1 and
        // 2. Mode -1 stays -1.
        if (AppState.navigationMode != -1) {
            if (TeldCarApplication.baseActionBarActivity instanceof BNavigatorActivity) {
                AppState.navigationMode = 3;
            }
        }
    }

    @Override
    public void requestJsonOnStart(int msgFlag) {
        // Code -1001 never touches the overlay, which matches requestJsonOnSucceed.
        if (msgFlag != -1001) {
            if (teldBaseLayout != null) {
                if (animLoadingFlag) {
                    teldBaseLayout.showLoading();
                }
            }
        }
    }

    @Override
    public void requestJsonOnError(int msgFlag, WebListAsset webListAsset) {
        // Codes -1001 and 100005 produce no UI at all. For example, 100004 shows the
        // authentication-failure toast, hides loading and shows the error view if
        // animLoadingFailureFlag is set.
        if (msgFlag != -1001 && msgFlag != 100005) {
            // Code -200 shows no toast but still hides loading and may show the error view.
            if (msgFlag == -200) {
            } else if (msgFlag == 100004) {
                DensityUtil.showToast(this, "身份验证失败", Toast.LENGTH_SHORT);
            } else {
                DensityUtil.showToast(this, "网络在开小差，检查后再试吧", Toast.LENGTH_SHORT);
            }
            if (teldBaseLayout != null) {
                teldBaseLayout.hideLoading();
                if (animLoadingFailureFlag) {
                    teldBaseLayout.showError(webListAsset, animLoadingfailureContent);
                }
            }
        }
    }

    @Override
    public void requestJsonOnSucceed(String webJson, int msgFlag) {
        // Code 100003 is ignored entirely: loading is not hidden and callJsonBack is not called.
        if (msgFlag != 100003) {
            // Code -1001 bypasses the layout, and an empty reply shows no toast.
            // Loading is never hidden here because it was never shown.
            if (msgFlag == -1001) {
                if (!TextUtils.isEmpty(webJson)) {
                    callJsonBack(webJson, msgFlag);
                }
                return;
            }
            // For all other codes, loading is hidden when the activity has the teldBaseLayout view.
            if (teldBaseLayout != null) {
                teldBaseLayout.hideLoading();
            }
            if (!TextUtils.isEmpty(webJson)) {
                callJsonBack(webJson, msgFlag);
            } else {
                DensityUtil.showToast(this, "数据返回为空", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 加载失败重载
     *
     * @param webListAsset
     */
    public void failureReload(WebListAsset webListAsset) {
        // A retry goes ahead only if the asset's activity is still alive and is in the same task
        // as the last resumed activity, or if no activity has been recorded. It calls the
        // superclass directly, so the headers already on the asset's helper are reused and
        // addHeaderInfo is not called again.
        if (webListAsset != null) {
            TeldBaseActivity teldBaseActivity = webListAsset.getTeldBaseActivity();
            if (teldBaseActivity != null && !teldBaseActivity.isFinishing()) {
                if (TeldCarApplication.baseActionBarActivity == null
                        || teldBaseActivity.getTaskId() == TeldCarApplication.baseActionBarActivity.getTaskId()) {
                    try {
                        // Any exception here is ignored, including the one raised when
                        // teldBaseLayout is null.
                        teldBaseLayout.hideAll();
                    } catch (Exception e) {
                    }
                    // The asset's own flags are restored into this activity, so the retry animates
                    // like the original request.
                    setAnimLoadingFlag(webListAsset.isAnimLoadingFlag());
                    setAnimProsgressFlag(webListAsset.isAnimProgressFlag());
                    setAnimLoadingFailureFlag(webListAsset.isAnimFailureFlag());
                    super.connWebService(webListAsset);
                }
            }
        }
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // The cast requires main_content to be a TeldBaseLayOut. configActionBar runs only after
        // the view exists and has been looked up.
        teldBaseLayout = (TeldBaseLayOut) this.findViewById(R.id.main_content);
        configActionBar();
        // The second argument is false only on devices flagged by DeviceInfo.needsStatusBarFix
        // that run below Lollipop.
        if (DeviceInfo.needsStatusBarFix && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.setTopStatusBarBg(TOP_STATUS_BGCOLOR, false, false);
        } else {
            this.setTopStatusBarBg(TOP_STATUS_BGCOLOR, true, false);
        }
    }

    /**
     * 设置布局(不加动态状态栏)
     *
     * @param layoutResID
     */
    public void setContentViewNoStatus(final int layoutResID) {
        // Same as setContentView except that setTopStatusBarBg is not called.
        super.setContentView(layoutResID);
        teldBaseLayout = (TeldBaseLayOut) this.findViewById(R.id.main_content);
        configActionBar();
    }

    @Override
    public void onBackPressed() {
        try {
            // Exceptions from the superclass are caught and printed instead of propagating. The
            // overlay is cleared 200 ms later by LayoutResetRunnable.
            super.onBackPressed();
            if (teldBaseLayout != null) {
                final Handler handler = new Handler();
                handler.postDelayed(new LayoutResetRunnable(this), 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Posted even when teldBaseLayout is null, because LayoutFinishRunnable swallows the
        // failure.
        final Handler handler = new Handler();
        handler.postDelayed(new LayoutFinishRunnable(this), 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.uMengNoFragmentFlag) {
            //友盟统计SDK
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
            //友盟统计SDK, 配合onResume， 统计fragment
            MobclickAgent.onPause(this);
        }
        final Handler handler = new Handler();
        // After 800 ms, PauseCheckRunnable marks the screen as off if it is, and onResume clears
        // that mark.
        handler.postDelayed(new PauseCheckRunnable(this), 800);
    }

    /**
     * Builds one "Device" header whose value is a list of key=value pairs joined by '&', plus a
     * TELDAppID header.
     */
    private void addHeaderInfo(WebHelper webHelper) {
        if (webHelper.getWebHeaderParamList() == null) {
            webHelper.setWebHeaderParamList(new ArrayList<WebHeaderParam>());
        }
        List<WebHeaderParam> webHeaderParamList = webHelper.getWebHeaderParamList();
        // Clearing first means repeated calls on the same helper never pile up duplicate headers.
        webHeaderParamList.clear();
        StringBuffer strInfo = new StringBuffer();
        strInfo.append("network=" + DeviceInfo.networkType + "&");
        strInfo.append("app_version=" + DensityUtil.getAppVersion(this) + "&");
        strInfo.append("client=android&");
        strInfo.append("os_version=" + DeviceInfo.osVersion + "&");
        // Only the device name and the city names pass through encodeValue. The network type,
        // versions and device id are appended raw.
        strInfo.append("device_name=" + DensityUtil.encodeValue(DeviceInfo.deviceModel) + "&");
        String mClientId = PushManager.getInstance().getClientid(this);
        // The push client id is preferred, and DeviceInfo.deviceId is used when that id is empty.
        if (!TextUtils.isEmpty(mClientId)) {
            strInfo.append("device_id=" + mClientId + "&");
        } else {
            strInfo.append("device_id=" + DeviceInfo.deviceId + "&");
        }
        if (AppState.currentCity != null) {
            strInfo.append("city_code=" + AppState.currentCity.getCityCode() + "&");
            strInfo.append("city_name=" + DensityUtil.encodeValue(AppState.currentCity.getCityName()) + "&");
        } else {
            // With no current city, the default city code 11 and name 北京 are sent.
            strInfo.append("city_code=" + "11" + "&");
            strInfo.append("city_name=" + DensityUtil.encodeValue("北京") + "&");
        }
        AMapLocation aMapLocation = LocationHelper.getLastLocation(this);
        // An empty location city still sends the key with an empty value. The value is appended
        // with encodeValue.
        if (!TextUtils.isEmpty(aMapLocation.getCity())) {
            strInfo.append("location_city_name=" + DensityUtil.encodeValue(aMapLocation.getCity()) + "&");
        } else {
            strInfo.append("location_city_name=&");
        }
        // lat and lng are raw double strings. lng comes last, so the value has no trailing '&'.
        strInfo.append("lat=" + aMapLocation.getLatitude() + "&").append("lng=" + aMapLocation.getLongitude());
        webHeaderParamList.add(new WebHeaderParam("Device", strInfo.toString()));
        webHeaderParamList.add(new WebHeaderParam("TELDAppID", "YOUR_APP_ID"));
    }

    @Override
    public void requestJsonOnSIDError(int msgFlag, boolean needRelogin) {
        // Loading is hidden and the user logged out even when the current activity is
        // LoginActivity. In that case nothing else happens.
        if (teldBaseLayout != null) {
            teldBaseLayout.hideLoading();
        }
        AppState.logout(this);
        if (TeldCarApplication.baseActionBarActivity instanceof LoginActivity) {
            return;
        }
        EventTracker.trackEvent(this, getString(R.string.z_umeng_event_id_forcedExit));
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        long lastLoginTime = preferenceHelper
                .getLong("Start_LastLoginTime");
        int loginCount = preferenceHelper.getInt("Start_LoginCount", 0);
        // Forced logouts are counted within a two-minute window. For example, a previous one 60 s
        // ago with count 2 gives count 3. A previous one 3 minutes ago resets the count to 0, then
        // 1.
        if (System.currentTimeMillis() - lastLoginTime > 120000l) {
            loginCount = 0;
        }
        loginCount++;
        preferenceHelper.putInt("Start_LoginCount", loginCount)
                .putLong("Start_LastLoginTime", System.currentTimeMillis()).commit();
        Bundle bundle = new Bundle();
        // timeOutFlag is 2 only when needRelogin is true and this is at least the third forced logout in
        // the window. Otherwise it is 1.
        if (needRelogin && loginCount > 2) {
            bundle.putInt("timeOutFlag", 2);
        } else {
            bundle.putInt("timeOutFlag", 1);
        }
        AppState.logout(this);
        // The table drop runs in the background and is not waited for before LoginActivity starts.
        UserInfoPreloadThread preloadThread = new UserInfoPreloadThread(this);
        preloadThread.start();
        startNextActivity(bundle, LoginActivity.class);
    }

    /**
     * Declared for subclasses and not called anywhere in this class.
     */
    public abstract void skinConfig();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the HOME key-down is consumed: it sends the task to the back and returns true.
        // Every other key goes to the superclass.
        if (KeyEvent.KEYCODE_HOME == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 执行按下HOME键的操作
            moveTaskToBack(true);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
