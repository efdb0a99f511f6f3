package com.convert.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public final class AdUtil {

	private AdUtil() {
	}

	/** A setting of the manifest's meta-data, as text; null when it is not set. */
	public static String getConfig(Context context, String key) {
		try {
			// GET_META_DATA is needed, or info.metaData stays null.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			Object value = data == null ? null : data.get(key);
			// Non-text meta-data comes back as its text, e.g. an integer 5 as "5".
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is not found: the setting counts as unset.
			return null;
		}
	}

	/**
	 * The use mode DaEngine.setUseMode stores; 1 until one is set: a new user, still to be offered
	 * the trial.
	 */
	public static int getUseMode(Context context) {
		return context.getSharedPreferences("ad_use_right", Context.MODE_PRIVATE).getInt("use_mode", 1);
	}

	/** Ads are on when the manifest names the free wall's platform. */
	public static boolean isAdEnabled(Context context) {
		return getConfig(context, "FIRST_DA_TYPE") != null;
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	public static void log(Object who, String message) {
		// who must not be null; its simple class name tags the message, e.g. "AdUtil--text".
		Log.d("ww-ad", who.getClass().getSimpleName() + "--" + message);
	}
}
