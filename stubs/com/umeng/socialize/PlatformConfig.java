/* Stand-in for Umeng's com.umeng.socialize.PlatformConfig (Umeng share and sign-in is not served; see stubs/README). */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/** The app keys registered per platform; a platform without a key cannot share or sign in. */
public class PlatformConfig {
	private static final Map<SHARE_MEDIA, String> KEYS = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);

	public static void setWeixin(String appId, String appSecret) {
		KEYS.put(SHARE_MEDIA.WEIXIN, appId);
		KEYS.put(SHARE_MEDIA.WEIXIN_CIRCLE, appId);
	}

	public static void setQQZone(String appId, String appKey) {
		KEYS.put(SHARE_MEDIA.QQ, appId);
		KEYS.put(SHARE_MEDIA.QZONE, appId);
	}

	public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
		KEYS.put(SHARE_MEDIA.SINA, appKey);
	}

	static String getKey(SHARE_MEDIA platform) {
		return KEYS.get(platform);
	}
}
