/* Stand-in for Umeng's com.umeng.socialize.bean.SHARE_MEDIA (Umeng share and sign-in is not served; see stubs/README). */
package com.umeng.socialize.bean;

/** The platforms the app shares to and signs in with. */
public enum SHARE_MEDIA {
	SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
