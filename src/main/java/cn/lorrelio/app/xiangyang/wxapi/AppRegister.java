/*
 * Registers the app's WeChat app id with the WeChat SDK whenever this receiver gets a broadcast,
 * creating the API object without an id first.
 */
package cn.lorrelio.app.xiangyang.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvonex.teld.app.utils.AppState;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册
 */
public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
		iwxapi.registerApp(AppState.wechatAppId); // 将该app注册到微信 
	}
}
