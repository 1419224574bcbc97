package com.meldedex.sharedPreferences;

import android.content.Context;

/**
 * MySharedPreferences' file over a given context, for the widget, which may run before any
 * activity has set statics' context.
 */
public class OurSharedPreferences {

	private final Context context;

	public OurSharedPreferences(Context context) {
		this.context = context;
	}

	public int getIntValue(String key) {
		return MySharedPreferences.getIntValue(context, key);
	}
}
