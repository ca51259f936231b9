/*
 * Bridges JavaScript in web pages into the hosting ActionBarActivity. Its callbacks start login
 * and web screens, update share data, and start wallet and deposit payments through TeldPayUtils.
 * A recharge sends along MD5-signed parameters, and a small AES helper passes decrypted text back
 * to the page's activity. Several callbacks act only when the host is a particular activity
 * subclass. depositRecharge and valueJSCallBack cast the host without a check, so they need a
 * WebVDepositActivity or a WebViewActivity.
 */
package com.zenvonex.teld.app.js;

import Decoder.BASE64Decoder;
import Decoder.CharacterDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.WebRentCarActivity;
import com.zenvonex.teld.app.activity.WebShopViewActivity;
import com.zenvonex.teld.app.activity.WebVDepositActivity;
import com.zenvonex.teld.app.activity.WebViewActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.TeldPayUtils;
import com.zenvonex.teld.app.utils.TeldPayUtils.TeldPayMethod;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class JavaScriptinterface {
    /**
     * Host activity used to start screens, show toasts and track events; many methods test or cast
     * its concrete type.
     */
    ActionBarActivity actionBarActivity;

    public JavaScriptinterface(ActionBarActivity actionBarActivity) {
        this.actionBarActivity = actionBarActivity;
    }

    @JavascriptInterface
    public void goToLogin() {
        // Clears the global user id before opening the login screen.
        GlobalConfig.userId = "";
        actionBarActivity.startNextActivity(null, LoginActivity.class);
    }

    @JavascriptInterface
    public void goToShopPay(String userName, String amount, String productId) {
        // A host of any other activity type ignores the call.
        if (actionBarActivity instanceof WebShopViewActivity) {
            ((WebShopViewActivity) actionBarActivity).startPay(productId, userName, amount);
        }
    }

    @JavascriptInterface
    public void goToCarTrade(String tradeType) {
        HashMap<String, String> map = new HashMap<>();
        // "1" opens the car list for the current city and "2" opens the shop page, each tracked
        // with a different dynamicType; any other value does nothing.
        if (TextUtils.equals(tradeType, "1")) {

            Bundle bundle = new Bundle();
            bundle.putString("url", "https://cmsapi.evcharge.example/Lease/CarList?CityCode=" + AppState.currentCity.getCityCode());
            bundle.putString("cityName", AppState.currentCity.getCityName());
            actionBarActivity.startNextActivity(bundle, WebRentCarActivity.class);
            map.put("dynamicType", "buyCar");
            EventTracker.trackEvent(actionBarActivity, actionBarActivity.getString(R.string.event_dynamic), map);
        } else if (TextUtils.equals(tradeType, "2")) {
            actionBarActivity.startNextActivity(null, WebShopViewActivity.class);
            map.put("dynamicType", "rentCar");
            EventTracker.trackEvent(actionBarActivity, actionBarActivity.getString(R.string.event_dynamic), map);
        }
    }

    @JavascriptInterface
    public void goToAdWeb(String url) {
        EventTracker.trackEvent(actionBarActivity, actionBarActivity.getString(R.string.event_banner));
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("loadUrl", url);
        bundle.putString("shareTitle", "星驰-专业电动汽车充电服务平台");
        // The share image URL is left empty here.
        bundle.putString("shareImgUrl", "");
        actionBarActivity.startNextActivity(bundle, WebViewActivity.class);
    }

    @JavascriptInterface
    public void shareJSCallBack(String title, String content, String imgUrl, String shareUrl) {
        if (actionBarActivity instanceof WebViewActivity) {
            ((WebViewActivity) actionBarActivity).updateShareInfo(title, content, imgUrl, shareUrl);
        }
    }

    @JavascriptInterface
    public void recharge(String paytype, final String amount, String activityId, String promotionId, String userId) {
        // Saves the chosen pay type before any check, so it is stored even if the network or login
        // check stops the recharge.
        new PreferenceHelper(actionBarActivity).putString("payWay", paytype).commit();
        if (!DensityUtil.isNetworkAvailable(actionBarActivity)) {

            DensityUtil.showToast(actionBarActivity, "网络在开小差，检查后再试吧", Toast.LENGTH_SHORT);
        } else if (AppState.currentUser == null) {
            actionBarActivity.startNextActivity(null, LoginActivity.class);
        } else {
            HashMap<String, String> patams = new HashMap<String, String>();
            patams.put("billsource", "1");

            MessageDigest md5 = null;
            // An empty userId means a recharge for oneself. A non-empty one is added to the signed
            // string before the app ID, and counts as a recharge for another user.
            if (TextUtils.isEmpty(userId)){
                if (activityId == null || "".equals(activityId)) {
                    try {
                        patams.put("appID", "YOUR_APP_ID");
                        md5 = MessageDigest.getInstance("MD5");
                        // The sign is the lowercase hex MD5 of fields joined by "^". Example: user
                        // A recharging 10 for himself signs "A^10^" followed by the app ID.
                        patams.put("sign", MD5(GlobalConfig.userId + "^" + amount + "^YOUR_APP_ID", md5));
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        patams.put("appID", "YOUR_APP_ID");
                        patams.put("activityID", activityId);
                        patams.put("promotionID", promotionId);
                        md5 = MessageDigest.getInstance("MD5");
                        // With an activity, both activity and promotion IDs are sent and signed in
                        // order: user^amount^activity^promotion^appID.
                        patams.put("sign", MD5(GlobalConfig.userId + "^" + amount + "^" + activityId + "^" + promotionId + "^YOUR_APP_ID", md5));
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            }else {
                try {
                    if (activityId == null || "".equals(activityId)){
                        md5 = MessageDigest.getInstance("MD5");
                        patams.put("appID", "YOUR_APP_ID");
                        patams.put("sign", MD5(GlobalConfig.userId + "^" + amount+ "^"+ userId+"^YOUR_APP_ID", md5));
                    }else {
                        patams.put("appID", "YOUR_APP_ID");
                        patams.put("activityID", activityId);
                        patams.put("promotionID", promotionId);
                        md5 = MessageDigest.getInstance("MD5");
                        // Example: user A, amount 10, activity 3, promotion 7, target B signs
                        // "A^10^3^7^B^" followed by the app ID.
                        patams.put("sign", MD5(GlobalConfig.userId + "^" + amount + "^" + activityId + "^" + promotionId + "^"+ userId +"^YOUR_APP_ID", md5));
                    }
                }catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }

            // Only "UN", "WX" and "ALI" lead to a payment; other values end the call. A null
            // paytype throws when the switch runs.
            switch (paytype) {
                case "UN":
                    // parseFloat throws on a non-numeric amount. Zero or a negative amount only
                    // shows a toast.
                    if (Float.parseFloat(amount) <= 0) {
                        DensityUtil.showToast(actionBarActivity, "充值金额输入错误", Toast.LENGTH_SHORT);
                    } else {
                        TeldPayUtils.startPaymentWithExtras(actionBarActivity, amount, TeldPayMethod.UN, "支付中心", patams);
                    }
                    // The recharge-channel event is tracked even when the amount was rejected
                    // above.
                    HashMap<String, String> params = new HashMap<String, String>();
                    if (TextUtils.isEmpty(userId)){
                        params.put("isRechargeForSelf", "yes");
                    }else{
                        params.put("isRechargeForSelf", "no");
                    }

                    params.put("rechargeChannel", "UN");
                    EventTracker.trackEvent(actionBarActivity, actionBarActivity.getString(R.string.event_rechargechannel), params);
                    break;
                case "WX":
                    if (Float.parseFloat(amount) <= 0) {
                        DensityUtil.showToast(actionBarActivity, "充值金额输入错误", Toast.LENGTH_SHORT);
                    } else {
                        TeldPayUtils.startPaymentWithExtras(actionBarActivity, amount, TeldPayMethod.WX, "支付中心", patams);
                    }
                    HashMap<String, String> params2 = new HashMap<String, String>();
                    if (TextUtils.isEmpty(userId)){
                        params2.put("isRechargeForSelf", "yes");
                    }else{
                        params2.put("isRechargeForSelf", "no");
                    }

                    params2.put("rechargeChannel", "WX");
                    EventTracker.trackEvent(actionBarActivity, actionBarActivity.getString(R.string.event_rechargechannel), params2);
                    break;
                case "ALI":
                    if (Float.parseFloat(amount) <= 0) {
                        DensityUtil.showToast(actionBarActivity, "充值金额输入错误", Toast.LENGTH_SHORT);
                    } else {
                        TeldPayUtils.startPaymentWithExtras(actionBarActivity, amount, TeldPayMethod.ALI, "支付中心", patams);
                    }
                    HashMap<String, String> params3 = new HashMap<String, String>();
                    if (TextUtils.isEmpty(userId)){
                        params3.put("isRechargeForSelf", "yes");
                    }else{
                        params3.put("isRechargeForSelf", "no");
                    }

                    params3.put("rechargeChannel", "ALI");
                    EventTracker.trackEvent(actionBarActivity, actionBarActivity.getString(R.string.event_rechargechannel), params3);
                    break;
            }
        }
    }

    @JavascriptInterface
    public void openApp(String appPkgName, String apkUrl) {
        if (isAppInstalled(actionBarActivity, appPkgName)) {

            // For an installed package, its launch intent is started.
            Intent launchIntentForPackage = actionBarActivity.getPackageManager().getLaunchIntentForPackage(appPkgName);
            actionBarActivity.startActivity(launchIntentForPackage);
        } else {
            // When the package is not installed, the given URL is opened with a VIEW intent so
            // another app can handle it.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(apkUrl);
            intent.setData(content_url);
            actionBarActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    private boolean isAppInstalled(Context context, String pkgName) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is missing, and that is
            // how absence is detected.
            packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    private String MD5(String str, MessageDigest md) {
        // digest() returns the hash and resets the MessageDigest, so each call hashes only its own
        // string.
        md.update(str.getBytes());
        byte[] digest = md.digest();
        return bytes2Hex(digest); //to HexString
    }

    private String bytes2Hex(byte[] bts) {
        String des = "";

        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF keeps the byte unsigned: byte -13 gives "f3", not "fffffff3".
            // Single-digit results such as "a" are padded to "0a", so each byte gives two
            // characters.
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }

        return des;
    }

    /**
     * 押金充值
     */
    @JavascriptInterface
    public void depositRecharge(String paytype, String amount, String cardId) {
        // Stores the deposit pay type separately from the wallet recharge's "payWay".
        new PreferenceHelper(actionBarActivity).putString("depositPayWay", paytype).commit();
        // The cast throws ClassCastException if the host is not a WebVDepositActivity.
        WebVDepositActivity activity = (WebVDepositActivity) actionBarActivity;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("billsource", "1");
        // ordertype "2" and billsource "1" are the only extras sent for deposits; no sign is
        // added.
        params.put("ordertype", "2");
        switch (paytype) {
            case "UN":
                // The amount comes from the activity's depositAmount field, not from the amount
                // argument.
                if (Float.parseFloat(activity.depositAmount) <= 0) {
                    DensityUtil.showToast(actionBarActivity, "充值金额输入错误", Toast.LENGTH_SHORT);
                } else {
                    TeldPayUtils.startPaymentWithExtras(actionBarActivity, activity.depositAmount, TeldPayMethod.UN, "支付中心", params);
                }
                break;
            case "WX":
                if (Float.parseFloat(activity.depositAmount) <= 0) {
                    DensityUtil.showToast(actionBarActivity, "充值金额输入错误", Toast.LENGTH_SHORT);
                } else {
                    TeldPayUtils.startPaymentWithExtras(actionBarActivity, activity.depositAmount, TeldPayMethod.WX, "支付中心", params);
                }
                break;
            case "ALI":
                if (Float.parseFloat(activity.depositAmount) <= 0) {
                    DensityUtil.showToast(actionBarActivity, "充值金额输入错误", Toast.LENGTH_SHORT);
                } else {
                    TeldPayUtils.startPaymentWithExtras(actionBarActivity, activity.depositAmount, TeldPayMethod.ALI, "支付中心", params);
                }
                break;
        }
    }

    /**
     * 传递是否显示分享出现
     */
    @JavascriptInterface
    public void isEnabledShare(String isLoginPage) {
        if (actionBarActivity instanceof WebViewActivity) {
            // Only the value "no", compared ignoring case, sends message -1 to the activity's
            // handler.
            if ("no".equalsIgnoreCase(isLoginPage)) {
                ((WebViewActivity) actionBarActivity).messageHandler.sendEmptyMessage(-1);
            }
        }
    }

    /**
     * 解码并解密传入的数据
     */
    @JavascriptInterface
    public void valueJSCallBack(String encodestr) {
        try {
            byte[] aesKey = "YOUR_AES_KEY_16B".getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
            // ECB mode takes no IV; the key bytes come from the string literal in the platform
            // default charset.
            Cipher rijndaelCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            rijndaelCipher.init(Cipher.DECRYPT_MODE, keySpec);
            CharacterDecoder streamDecoder = new BASE64Decoder();
            byte[] buffer = new byte[encodestr.length()];
            // This String.getBytes overload keeps only the low 8 bits of each char, which is
            // enough for Base64 text.
            encodestr.getBytes(0, encodestr.length(), buffer, 0);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Base64-decodes the ASCII buffer into outputStream before decryption.
            streamDecoder.decodeBuffer(inputStream, outputStream);
            // doFinal removes the PKCS5 padding. A wrong key or malformed input throws, and the
            // exception is only printed.
            byte[] requestData = rijndaelCipher.doFinal(outputStream.toByteArray());
            String resultString = new String(requestData);

            ((WebViewActivity) actionBarActivity).notifyChargeTips(resultString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
