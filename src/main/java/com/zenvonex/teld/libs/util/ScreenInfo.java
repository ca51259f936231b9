/*
 * Process-wide static screen measurements, shared by all code; each reads zero until assigned.
 */
package com.zenvonex.teld.libs.util;

/**
 * 屏幕尺寸（像素），由TeldBaseActivity在首个界面创建时填入
 */
public final class ScreenInfo {
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int statusBarHeight = 0;
}
