package com.meldedex.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldedex.statics.statics;

/**
 * The app's settings file, over statics.getContext(). Writes are committed at once, so a read
 * right after sees them.
 */
public class MySharedPreferences {

	private static final String FILE = "settings";

	static SharedPreferences get(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	private static SharedPreferences get() {
		return get(statics.getContext());
	}

	/**
	 * @return the value, or Integer.MIN_VALUE for a missing key
	 */
	static int getIntValue(Context context, String key) {
		return get(context).getInt(key, Integer.MIN_VALUE);
	}

	public static int getIntValue(String key) {
		return getIntValue(statics.getContext(), key);
	}

	public static void setInt(String key, int value) {
		get().edit().putInt(key, value).commit();
	}

	/**
	 * @return the value, or null for a missing key
	 */
	public static String getStringValue(String key) {
		return get().getString(key, null);
	}

	public static void setString(String key, String value) {
		get().edit().putString(key, value).commit();
	}

	public static void deletekey(String key) {
		get().edit().remove(key).commit();
	}
}
