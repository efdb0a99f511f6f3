package com.fentalix.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.convert.util.NetworkUtil;

/** Tells whether the device is on Wi-Fi, and tells a listener when the network changes. */
public final class WifiTool {

	/** Told the Wi-Fi state (see getWifiState) whenever the network changes. */
	public interface Listener {
		void onWifiStateChanged(int state);
	}

	private final Context context;
	private BroadcastReceiver receiver;

	public WifiTool(Context context) {
		// The application context, so the registered receiver holds no activity.
		this.context = context.getApplicationContext();
	}

	/** 1 on Wi-Fi, 0 otherwise. */
	public int getWifiState() {
		return NetworkUtil.getNetworkType(context) == 2 ? 1 : 0;
	}

	public void setListener(Listener listener) {
		// The previous receiver is unregistered first, so only one listener is kept.
		release();
		receiver = new WifiChangeReceiver(this, listener);
		context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Does nothing when no listener is set. Call it to stop the updates.
	 */
	public void release() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
