/*
 * Handles push-service broadcasts while a user record exists in the local database. Power, unlock
 * and screen-on events start the push service again with the application context. A pass-through
 * message sends delivery feedback first. Its payload is then parsed as JSON into GeTuiPushModel,
 * and showNotification turns the model into a notification whose tap target depends on the event
 * type and on whether the app is running.
 */
package com.zenvonex.teld.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.ChargeDetailActivity;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.activity.WebViewActivity;
import com.zenvonex.teld.app.bean.GeTuiPushModel;
import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.Random;

public class TeldPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        // With no stored UserInfo, every broadcast is ignored.
        if (DbHelper.findFirst2(UserInfo.class) != null) {
            if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED) ||
                    intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)
                    || intent.getAction().equals(Intent.ACTION_USER_PRESENT)
                    || intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                PushManager.getInstance().initialize(context.getApplicationContext());
                PushManager.getInstance().turnOnPush(context.getApplicationContext());
            }

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Any exception here, including a payload parse failure, is logged and swallowed
                // so the receiver returns normally.
                try {
                    // Only action 10001 is handled; any other value falls through with no effect.
                    switch (bundle.getInt("action")) {
                        case 10001:
                            // 获取透传数据
                            byte[] payload = bundle.getByteArray("payload");
                            String taskid = bundle.getString("taskid");
                            String messageid = bundle.getString("messageid");
                            // 第三方回执调用接口
                            PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                            if (payload != null) {
                                // The bytes are decoded with the platform default charset before
                                // fastjson maps them onto the model.
                                GeTuiPushModel geTuiPushModel = JSONObject.parseObject(new String(payload), GeTuiPushModel.class);
                                try {//eventType: 01通知、02H5、03跳转业务
                                    String eventType = geTuiPushModel.getEventType();

                                    if (payload != null) {
                                        showNotification(context, geTuiPushModel, eventType);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If the typed notification throws, the same message is shown
                                    // again as a plain "01" notice. This happens for a null event
                                    // type, or for a "02" parameter without a comma.
                                    showNotification(context, geTuiPushModel, "01");
                                }

                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
	}

    /**
     * Picks the activity to open from the event type and app state, builds a PendingIntent for it,
     * and posts a custom-layout notification with the push title and message.
     */
    private static void showNotification(Context context, GeTuiPushModel geTuiPushModel, String eventType) {

        Intent notificationIntent = new Intent();
        Bundle bundle = new Bundle();

        // The app is treated as running when DensityUtil reports the current package as running.
        int appRunning = 0;
        if (DensityUtil.isAppRunning(context, DensityUtil.getAppPackageName(context))) {
            appRunning = 1;
        }
        // Switching on a null eventType throws NullPointerException, which is handled by the
        // caller's fallback.
        switch (eventType) {
            case "01":
                if (appRunning == 0) {
                    notificationIntent.setClass(context, MainActivity.class);
                }
                break;

            case "02":
                // eventParam holds the page address, a comma, then an ID. For example, "u,7" gives
                // loadUrl "u" and smrId "7". The ID is trimmed only when the app is running.
                String[] params = geTuiPushModel.getEventParam().split(",");

                if (appRunning != 0) {
                    bundle.putString("shareTitle", geTuiPushModel.getTitle());
                    bundle.putString("loadUrl", params[0]);
                    bundle.putString("smrId", params[1].trim());
                    bundle.putString("eventType",eventType);
                    notificationIntent.setClass(context, WebViewActivity.class);
                    notificationIntent.putExtras(bundle);
                } else {
                    bundle.putString("eventType", eventType);
                    bundle.putString("shareTitle", geTuiPushModel.getTitle());
                    bundle.putString("loadUrl", params[0]);
                    bundle.putString("smrId", params[1]);
                    notificationIntent.setClass(context, MainActivity.class);
                    notificationIntent.putExtras(bundle);
                }
                break;

            case "03":
                // The whole eventParam becomes the charge detail id. ChargeDetailActivity opens it
                // when the app is running, and otherwise MainActivity receives it.
                if (appRunning != 0) {
                    bundle.putString("id", geTuiPushModel.getEventParam());
                    notificationIntent.setClass(context, ChargeDetailActivity.class);
                    notificationIntent.putExtras(bundle);
                } else {
                    bundle.putString("id", geTuiPushModel.getEventParam());
                    notificationIntent.setClass(context, MainActivity.class);
                    notificationIntent.putExtras(bundle);
                }
                break;
        }

        // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP removes
        // activities above an existing instance of the target.
        notificationIntent
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        Random random = new Random();
        // A random request code makes each PendingIntent distinct. Because of this,
        // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                random.nextInt(99999999), notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        Notification notification;

        notification = new Notification();
        // Auto-cancel removes the notification once it is tapped, and the default sound plays when
        // it is posted.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.icon = R.drawable.push_small_icon;
        notification.tickerText = geTuiPushModel.getTitle();
        notification.contentView = new RemoteViews(context.getPackageName(),
                R.layout.push_norify_layout);
        notification.contentIntent = contentIntent;
        notification.contentView.setImageViewResource(R.id.push_notify_icon,
                R.drawable.push_notify_image);
        notification.contentView.setTextViewText(R.id.push_notify_title,
                geTuiPushModel.getTitle());
        notification.contentView.setTextViewText(R.id.push_notify_message,
                geTuiPushModel.getMessage());

        // A random notification ID posts each push as a separate entry instead of replacing the
        // previous one.
        notificationManager.notify(random.nextInt(), notification);
    }
}
