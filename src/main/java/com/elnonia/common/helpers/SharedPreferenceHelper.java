package com.elnonia.common.helpers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String values kept in the default shared preferences.
 */
public class SharedPreferenceHelper {

	/**
	 * @return the string stored under key, or null
	 */
	public static String getPreference(Activity activity, String key){
		return PreferenceManager.getDefaultSharedPreferences(activity).getString(key, null);
	}

	public static void setPreference(Activity activity, String key, String value){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		editor.putString(key, value);
		editor.commit();
	}
}
