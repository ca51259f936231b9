/*
 * Wraps AMap location for the app. It covers a one-shot fix, a last location cached and restored
 * from preferences, coordinate parsing and conversion, city matching, a once-per-login upload of
 * the user's position and the hand-off to the navigation screen. lastLocation is shared static
 * state. getLastLocation fills it lazily, while matchCityFromLocation and uploadGeolocation read
 * the field directly, so it must be populated before they run. AppState flags gate the upload and
 * record the navigation mode.
 */
package com.zenvonex.teld.app.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.TeldCarApplication;
import com.zenvonex.teld.app.activity.BNavigatorActivity;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.callback.PopupListener;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位辅助类<br/>
 * getLastLocation()// 获取上一次定位信息<br/>
 * parseLatLng(lat,lng)// 解析高德地图坐标点<br/>
 * gcjToBd09(lat,lng)// 高德转百度坐标点<br/>
 * startLocation(activity, listener)// 高德API定位<br/>
 * matchCityFromLocation()// 根据定位获取匹配城市<br/>
 * uploadGeolocation(activity)// 上传用户定位<br/>
 * startNavigation(activity,currLocation,endLocation)// 开始导航<br/>
 */
public final class LocationHelper {

    /**
     * Package-visible, so classes in this package can read or replace it; getLastLocation fills it
     * only while it is null.
     */
    static AMapLocation lastLocation = null;								//最后一次定位的消息
    /**
     * Scale factor used inside the sin and cos terms of gcjToBd09.
     */
    public static double x_pi = Math.PI * 3000.0 / 180.0;

    /** 当前城市(匹配) */
    public static CityInfo matchedCity = null;

    /**
     * 根据上次定位回缓存获取定位信息
     *
     * @param cxt
     * @return
     */
    public static AMapLocation getLastLocation(Context cxt)
    {
        // Once set, the cached object is returned without rereading preferences; a missing entry
        // leaves an empty AMapLocation, so this never returns null.
        if (lastLocation == null)
        {
            String jsonStr = new PreferenceHelper(cxt).getString("Loaction_MyBDLocation2", null);
            if (!TextUtils.isEmpty(jsonStr))
            {
                lastLocation = JSONObject.parseObject(jsonStr, TeldAMapLocation.class);
                String city = lastLocation.getCity();
                // A trailing 市 is trimmed, e.g. "北京市" becomes "北京"; a name of one character is
                // kept as is.
                if (!TextUtils.isEmpty(city) && city.length() > 1 && city.endsWith("市"))
                    city = city.substring(0, city.length() - 1);
                lastLocation.setCity(city);
            }
            if (lastLocation == null)
                lastLocation = new AMapLocation("");
        }
        return lastLocation;
    }

    /**
     * 解析高德地图坐标点
     *
     * @param lat
     * @param lng
     * @return
     */
    public static LatLng parseLatLng(String lat, String lng)
    {
        // A parse failure, including null input, leaves the unparsed value at 0; e.g. ("31.2",
        // "x") gives (31.2, 0).
        double fLat = 0, fLng = 0;
        try
        {
            fLat = Double.parseDouble(lat);
            fLng = Double.parseDouble(lng);
        }
        catch (Exception ex)
        {
            //error
        }
        return new LatLng(fLat, fLng);
    }

    /**
     * 高德地图坐标点转换百度地图坐标点
     *
     * @param lat
     * @param lng
     * @return
     */
    public static LatLng gcjToBd09(double lat, double lng)
    {
        // Works in polar form: the radius and angle get small latitude- and longitude-dependent
        // corrections, then fixed offsets are added to the result.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
        double cg_lng = z * Math.cos(theta) + 0.0065;
        double cg_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(cg_lat, cg_lng);
    }

    /**
     * 定位
     *
     * @param activity
     * @param listener
     */
    public static void startLocation(TeldBaseActivity activity, PopupListener listener) {
        // A fresh client per call; the one-shot, high-accuracy request with address lookup and
        // mock locations refused reports to LocationHandler, which also receives the client and
        // the listener.
        AMapLocationClient client = new AMapLocationClient(activity);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        client.setLocationListener(new LocationHandler(activity, listener, client));
        client.setLocationOption(option);
        client.startLocation();
    }

    /**
     * 匹配定位城市
     */
    public static void matchCityFromLocation() {
        // Does nothing while AppState.currentCity is null; otherwise matchedCity becomes the first
        // stored city whose name equals the cached city, or null when none matches.
        boolean cityExist = false;
        // 匹配城市
        if (AppState.currentCity != null) {
            List<CityInfo> cities = DbHelper.findAll2(CityInfo.class);
            if (cities != null) {
                for (int i = 0; i < cities.size(); i++) {
                    if (TextUtils.equals(lastLocation.getCity(), cities.get(i).getCityName())) {
                        matchedCity = cities.get(i);
                        cityExist = true;
                        break;
                    }
                }
            }
            if (!cityExist)
                matchedCity = null;
        }
    }

    /**
     * 上传用户定位
     *
     * @param activity
     */
    public static void uploadGeolocation(TeldBaseActivity activity) {
        // Runs at most once per login: the pending flag is cleared before the request is sent, and
        // only AppState.logout sets it back. It also needs the enable flag, a cached location and
        // a logged-in user.
        if (AppState.geoUploadPending && AppState.geoUploadEnabled && lastLocation != null && AppState.currentUser != null) {
            AppState.geoUploadPending = false;

            // 创建WebHelper对象
            WebHelper helper = new WebHelper();
            helper.setServiceIp("https://userapi.evcharge.example/api/");
            helper.setModule("usergeolocation");
            helper.setMethod(WebMethod.POST);
            helper.setNeedSIDFlag(1);

            List<WebParam> params = new ArrayList<WebParam>();
            params.add(new WebParam("Province", lastLocation.getProvince()));//省名称
            params.add(new WebParam("City", lastLocation.getCity()));//城市名称
            params.add(new WebParam("CityCode", lastLocation.getCityCode()));//城市完整编码
            params.add(new WebParam("District", lastLocation.getDistrict()));//区（县）名称
            params.add(new WebParam("Street", lastLocation.getStreet()));//街道名称
            params.add(new WebParam("StreetNum", lastLocation.getStreetNum()));//门牌号
            // Longitude comes first, e.g. longitude 116.4 and latitude 39.9 give "116.4,39.9".
            params.add(new WebParam("Point", lastLocation.getLongitude() + "," + lastLocation.getLatitude()));//定位坐标经度，纬度
            params.add(new WebParam("Source", "APP")); //定位坐标来源
            params.add(new WebParam("UserID", AppState.currentUser.getUserID()));//用户号

            // Request code 100005 tells this reply apart in the activity's handler from 100006,
            // which AppState.refreshSession uses.
            activity.connWebService(new WebListAsset(activity, params, helper, 100005));
        }
    }

    /**
     * 开始导航
     *
     * @param activity
     * @param currLocation
     * @param endLocation
     */
    public static void startNavigation(ActionBarActivity activity, LatLng currLocation, LatLng endLocation) {
        // When the top activity is already the navigator, only the loading indicator is hidden, so
        // no second navigator is started.
        if (TeldCarApplication.baseActionBarActivity instanceof BNavigatorActivity) {
            activity.teldBaseLayout.hideLoading();
            return;
        }
        // With no destination, only the mode is recorded and nothing starts. With one, mode 3 is
        // set and both points go to BNavigatorActivity in the bundle, so currLocation must then be
        // non-null.
        if (endLocation == null) {
            if (TeldCarApplication.baseActionBarActivity instanceof BNavigatorActivity)
                AppState.navigationMode = 3;
            else
                AppState.navigationMode = 1;
            activity.teldBaseLayout.hideLoading();
        } else {
            AppState.navigationMode = 3;
            // 开始导航
            Bundle bundle = new Bundle();
            bundle.putDouble("startLat", currLocation.latitude);
            bundle.putDouble("startLng", currLocation.longitude);
            bundle.putDouble("endLat", endLocation.latitude);
            bundle.putDouble("endLng", endLocation.longitude);
            // Loading is hidden in every branch before returning or leaving the screen.
            activity.teldBaseLayout.hideLoading();
            // 转到导航模块
            activity.startNextActivity(bundle, BNavigatorActivity.class);
        }
    }
}
