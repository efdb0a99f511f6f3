package com.convert.util;

import android.content.Context;

public final class SystemUtils {

	private SystemUtils() {
	}

	/** 0 without a network, 1 on a mobile network, 2 on Wi-Fi: an entry's "connection" is the least it needs. */
	public static int getNetworkLevel(Context context) {
		// An entry is met when this level is at least its "connection": an entry needing 1 is met
		// on mobile or Wi-Fi.
		return NetworkUtil.getNetworkType(context);
	}

	public static String hash(String text) {
		// Same as AppUtils.md5: lower-case hex of the UTF-8 bytes.
		return AppUtils.md5(text);
	}

	public static boolean isInstalled(Context context, String packageName) {
		return AppUtils.isAppInstalled(context, packageName);
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}
}
