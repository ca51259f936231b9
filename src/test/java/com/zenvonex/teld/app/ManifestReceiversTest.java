/*
 * Robolectric tests that send broadcasts through the application context and check what the app's
 * receivers leave behind. The connectivity tests write shadow network info for each network type,
 * broadcast a connectivity change and idle the main looper. They then read the static network
 * values in AppState and DeviceInfo. The WeChat test installs a package carrying the SDK's
 * expected signature, sends the refresh action and looks for the registration broadcast the app
 * sends back.
 */
package com.zenvonex.teld.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.DeviceInfo;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The receivers the manifest declares, reached by broadcasts sent through the context.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestReceiversTest {

	private Application app;
	private ShadowConnectivityManager connectivity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The shadow lets each test set the NetworkInfo that the connectivity service reports for
		// a network type.
		connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
	}

	private void network(int type, int subtype, boolean connected) {
		// Marked available in both cases; connected decides both the detailed and the coarse
		// state.
		connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, subtype, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	private void connectivityChanged() {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling runs the receivers queued on the main looper before the assertions read their
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aNetworkChangeUpdatesTheNetworkTypeTheRequestsSend() {
		network(ConnectivityManager.TYPE_WIFI, 0, true);
		// With Wi-Fi and LTE both connected, Wi-Fi is the expected type.
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
		connectivityChanged();
		assertTrue(AppState.isWifi);
		assertEquals("wifi", DeviceInfo.networkType);

		// Dropping only Wi-Fi leaves LTE, expected as 4g.
		network(ConnectivityManager.TYPE_WIFI, 0, false);
		connectivityChanged();
		assertFalse(AppState.isWifi);
		assertEquals("4g", DeviceInfo.networkType);
	}

	@Test
	public void offWifiTheMobileSubtypeGivesTheGeneration() {
		network(ConnectivityManager.TYPE_WIFI, 0, false);
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true);
		connectivityChanged();
		assertEquals("2g", DeviceInfo.networkType);

		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP, true);
		connectivityChanged();
		assertEquals("3g", DeviceInfo.networkType);

		// With the mobile network disconnected as well, the expected value is gprs.
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, false);
		connectivityChanged();
		assertEquals("gprs", DeviceInfo.networkType);
	}

	@Test
	public void weChatsRefreshRegistersTheAppWithWeChat() throws Exception {
		// WeChat on the phone: the SDK sends the registration only to a WeChat with WeChat's own signature.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.signatures = new Signature[] {new Signature(weChatSignature())};
		// Installed so the package manager reports this package with that signature.
		shadowOf(app.getPackageManager()).installPackage(weChat);

		app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		shadowOf(Looper.getMainLooper()).idle();

		Intent register = null;
		// Scans every broadcast the app sent and keeps the last register intent found.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction())) {
				register = sent;
			}
		}
		assertNotNull(register);
		assertEquals("weixin://registerapp?appid=" + AppState.wechatAppId, register.getStringExtra("_mmessage_content"));
		assertEquals(app.getPackageName(), register.getStringExtra("_mmessage_appPackage"));
	}

	/** The signature the WeChat SDK checks WeChat's package against. */
	private static String weChatSignature() throws Exception {
		// Reads the SDK's private static constant by reflection; a renamed field fails here with
		// NoSuchFieldException.
		Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		field.setAccessible(true);
		return (String) field.get(null);
	}
}
