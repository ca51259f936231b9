/*
 * Process-wide mutable screen and bar measurements, held as public static fields that all start at
 * zero until assigned.
 */
package com.zenvonex.teld.libs.util;

/**
 * 全局共享的静态数值
 */
public final class ConstantValues {
	public static float ratio = 0f;
	public static int displayWidth = 0;
	public static int displayHeight = 0;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int statusBarHeight = 0;
	public static int titleBarHeight = 0;
}
