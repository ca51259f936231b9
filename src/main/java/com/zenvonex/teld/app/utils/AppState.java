/*
 * Holds the app's process-wide state in static fields and keeps it in step with login and logout.
 * refreshSession runs once a user has been set. It derives the skin from that user and saves the
 * skin and the login id to preferences. It also switches push on and sends a GET request through
 * the calling activity. logout undoes this by clearing the user, the car list and the session, and
 * by switching push off. Other helpers read and write these fields directly, with no
 * synchronization, so all callers share one copy.
 */
package com.zenvonex.teld.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.bean.MyCarListModel;
import com.zenvonex.teld.app.bean.TeldAppBean;
import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * APP状态值
 */
public final class AppState
{
	/** 微信AppId */
    public static String wechatAppId = "YOUR_WECHAT_APP_ID";
	/** 皮肤类型 (1 | 2) */
	public static int skinType = 1;
	/** 全局用户 */
	public static UserInfo currentUser = null;
	/** 当前城市 */
	public static CityInfo currentCity = null;
	public static String cachedValue;
	
	/** 地图导航模式 (-1：默认 | 1：一般导航 | 3：导航下一页 ) */
	public static int navigationMode = -1;

	public static boolean autoNaviType = false;

	public static boolean voiceBroadcast = false;
	
	public static boolean trafficBroadcast = false;

	/** 待上传用户坐标  */
	public static boolean geoUploadPending = true;

	/** 允许上传坐标  */
    public static boolean geoUploadEnabled = false;

	public static boolean firstLaunch = true;

	public static boolean checkPlatformVersion = true;

	public static boolean promptPlateNumber = true;

	/** 当前版本号  */
	public static String appVersion = "3.2.1";

    /** 用户车辆列表 */
    public static List<MyCarListModel> myCarList;
    
    /** 平台服务热线*/
	public static String servicePhone = "4000000000";
	
	public static boolean noPromptList = false;	

	public static TeldAppBean teldAppBean = null;

	public static TeldAppBean teldAppBeanAlt = null;

	/** 摇一摇找电站 (Setting_OneShake) */
	public static boolean oneShake = true;

	/** 充电站查询页摇一摇导航 (Setting_TwoShake) */
	public static boolean twoShake = true;

	/** 非WiFi下显示图片 (Setting_WifiDisplayImage) */
	public static boolean wifiDisplayImage = true;

	/** 当前网络是否为WiFi */
	public static boolean isWifi = false;

	/** 调试版本 */
	public static boolean debugBuildFlag = false;

	/** 系统Toast */
	public static boolean systemToastFlag = false;

	/** 页面暂停后屏幕已关闭 */
	public static boolean screenOffFlag = false;

	/** 主界面已创建（此后才响应摇一摇） */
	public static boolean mainActivityCreated = false;

	/** 暂不响应Home键广播 */
	public static boolean ignoreHomeKey = false;
	
	/**
	 * Needs currentUser set first; with no user it only resets the skin to 1 and returns, skipping
	 * preferences, push and the request.
	 */
	public static void refreshSession(Context cxt)
	{
		if (currentUser == null)
		{
			skinType = 1;
			return;
		}
		// Skin "1" gives 1; any other value, e.g. "2" or "0", gives 2.
		if (currentUser.getSkin().equals("1"))
			skinType = 1;
		else
			skinType = 2;		
		// The skin is persisted under Start_TeldAppSkin; logout writes 1 back to the same key.
		new PreferenceHelper(cxt).putInt("Start_TeldAppSkin", skinType).commit();
		GlobalConfig.setSessionKey("https://baseapi.evcharge.example/api/GetRSA/UserV2");

		Context context = cxt.getApplicationContext();
		// Push is switched on only when it is off, using the application context rather than the
		// activity.
		if (!PushManager.getInstance().isPushTurnedOn(context))
			PushManager.getInstance().turnOnPush(context);

		// Process_LoginSid mirrors GlobalConfig.userId, and an empty id stores an empty string;
		// CommonUtils.syncCookies reads this entry back when the in-memory id is empty.
		PreferenceHelper ph = new PreferenceHelper(cxt);
		if (currentUser != null && !TextUtils.isEmpty(GlobalConfig.userId))
			ph.putString("Process_LoginSid", GlobalConfig.userId).commit();
		else
			ph.putString("Process_LoginSid", "").commit();
		
		try
		{
			// The cast throws if cxt is not a TeldBaseActivity; the catch below absorbs that, so
			// the request is simply not sent.
			TeldBaseActivity tba = (TeldBaseActivity)cxt;
			if (currentUser != null)
			{
				WebHelper wh = new WebHelper();
				wh.setServiceIp("https://cscsg.evcharge.example/api/");
				wh.setModule("invoke?SID=CSC-CustCashBalanceAdd&CustID="
						+ currentUser.getCustomerID() + "&AppID=YOUR_APP_ID");
	            wh.setMethod(WebMethod.GET);
	            List<WebParam> Params = new ArrayList<WebParam>();
	            // Sent with request code 100006 and an empty parameter list, since the customer id
	            // travels in the query string; the activity handles the reply.
	            tba.connWebService(new WebListAsset(tba, Params, wh, 100006));
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
	}

    /**
     * Resetting geoUploadPending lets LocationHelper.uploadGeolocation send the location once more
     * after the next login.
     */
    public static void logout(Context cxt) {
        currentUser = null;
        skinType = 1;
        geoUploadPending = true;
		Context context = cxt.getApplicationContext();
		if (PushManager.getInstance().isPushTurnedOn(context))
			PushManager.getInstance().turnOffPush(context);
        myCarList = null;
        // Writes skin 1 back and drops the USESTATIONCON_CON entry in a single commit.
        new PreferenceHelper(cxt).putInt("Start_TeldAppSkin", 1).remove("USESTATIONCON_CON").commit();
        GlobalConfig.clearSession();
    }
}
