/*
 * Wraps one named SharedPreferences file opened in multi-process mode, with typed getters and
 * chainable setters. Every put and remove goes into a single editor created in the constructor.
 * None of them reaches storage until commit is called, which writes synchronously and reports
 * whether it succeeded.
 */
package com.zenvonex.teld.libs.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * shared preferences helper for prefs manipulation and retrieval
 */

@TargetApi(11)
public final class PreferenceHelper {
	public static String prefsName = "teldApp";

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public PreferenceHelper(Context ctx) {
		prefs = ctx.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
		editor = prefs.edit();
	}

	public final String getString(String key, String value) {
		return prefs.getString(key, value);
	}

	public final int getInt(String key, int value) {
		return prefs.getInt(key, value);
	}

	public final boolean getBoolean(String key, boolean value) {
		return prefs.getBoolean(key, value);
	}
	
	/**
	 * Unlike the other getters, the fallback for a missing key is fixed at 0.
	 */
	public final long getLong(String key) {
		return prefs.getLong(key, 0l);
	}

	/**
	 * Returns this so calls can chain, e.g. putInt(k, 1).putString(s, v).commit().
	 */
	public final PreferenceHelper putString(String key, String value) {
		editor.putString(key, value);
		return this;
	}

	public final PreferenceHelper putInt(String key, int value) {
		editor.putInt(key, value);
		return this;
	}

	public final PreferenceHelper putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		return this;
	}
	
	public final PreferenceHelper putLong(String key, long value) {
		editor.putLong(key, value);
		return this;
	}

	public final PreferenceHelper remove(String key) {
		editor.remove(key);
		return this;
	}
	
	/**
	 * Applies everything staged since the last commit.
	 */
	public final boolean commit() {
		return editor.commit();
	}
}
