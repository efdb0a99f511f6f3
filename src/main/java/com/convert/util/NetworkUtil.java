package com.convert.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

	private NetworkUtil() {
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// A network that is active but still connecting counts as unavailable.
		return info != null && info.isConnected();
	}

	/** 0 without a network, 1 on a mobile network, 2 on Wi-Fi. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any connected type other than Wi-Fi counts as 1, not only mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service is treated as no network.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
