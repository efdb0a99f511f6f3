package com.fentalix.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Passes network changes on to a WifiTool listener. */
final class WifiChangeReceiver extends BroadcastReceiver {
	private final WifiTool tool;
	private final WifiTool.Listener listener;

	WifiChangeReceiver(WifiTool tool, WifiTool.Listener listener) {
		this.tool = tool;
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The state is read anew on each broadcast rather than from the intent, so the listener
		// only ever gets 0 or 1.
		listener.onWifiStateChanged(tool.getWifiState());
	}
}
