/*
 * Sends the avatar upload request once a message arrives, using the bitmap that AvatarDecodeThread
 * has already stored in the activity's headBitmap. It switches the screen into its loading state
 * and sets up a JSON PUT request that needs a session ID. The Base64 form of the bitmap is wrapped
 * in a single JSON parameter and passed to connWebService with 13. If any exception occurs during
 * setup, the loading view is hidden again.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AvatarUploadHandler extends Handler {

    final PersonalInfoActivity activity;

    AvatarUploadHandler(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // The message content is not read, so every message triggers one upload attempt.
        try {
            activity.setAnimLoadingFlag(true);
            activity.setAnimProsgressFlag(true);
            activity.teldBaseLayout.showLoading();
            WebHelper webHelper = new WebHelper();
            webHelper.setServiceIp("https://userapi.charging.example/api/");
            webHelper.setModule("v2/user/updateAvatar");
            webHelper.setNeedSIDFlag(1);
            webHelper.setMethod(WebHelper.WebMethod.PUT);
            webHelper.setJsonTypeFlag(true);
            List<WebParam> param = new ArrayList<>();
            Map<String, String> jsonMap = new HashMap<>();
            // If encoding the bitmap throws, the catch block below hides the loading view and
            // nothing is sent.
            jsonMap.put("base64Img", DensityUtil.bitmapToBase64(activity.headBitmap));
            JSONObject json = new JSONObject();
            json.putAll(jsonMap);
            param.add(new WebParam(json.toJSONString()));
            activity.connWebService(webHelper, param, 13);
        } catch (Exception e) {
            e.printStackTrace();
            activity.teldBaseLayout.hideLoading();
        }
    }
}
