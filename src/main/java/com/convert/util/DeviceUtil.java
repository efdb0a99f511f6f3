package com.convert.util;

import android.content.Context;

public final class DeviceUtil {

	private DeviceUtil() {
	}

	public static int dipToPx(Context context, float dip) {
		// Rounds to the nearest pixel (see DisplayUtil).
		return DisplayUtil.dipToPx(context, dip);
	}

	/** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
	public static int getOrientation(Context context) {
		// Read from the current configuration, so it follows rotation.
		return context.getResources().getConfiguration().orientation;
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}
}
