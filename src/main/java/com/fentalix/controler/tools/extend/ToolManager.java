package com.fentalix.controler.tools.extend;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fentalix.controler.tools.datacollect.DataCollectReceiver;

/**
 * Starts the background tools: a DataCollectReceiver on the application, so what is left to
 * submit goes out when the network comes back (the manifest's receiver no longer gets that
 * broadcast on newer systems).
 */
public final class ToolManager {
	private static ToolManager instance;

	private final Context context;
	private boolean started;

	private ToolManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ToolManager getInstance(Context context) {
		if (instance == null) {
			instance = new ToolManager(context);
		}
		return instance;
	}

	public synchronized void start() {
		if (!started) {
			started = true;
			context.registerReceiver(new DataCollectReceiver(),
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}
}
