package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.fentalix.da.wrapper.DaEngine;

/**
 * The app-wide state a screen saves with its own: the ad engine lives in memory only, so when a
 * screen is restored in a new process the engine is set going again before the screen reads it.
 */
public final class InstanceStateManager {
	private static final String KEY_PID = "instance_state_pid";
	private static InstanceStateManager instance;

	private final Context appContext;

	private InstanceStateManager(Context context) {
		appContext = context.getApplicationContext();
	}

	public static synchronized InstanceStateManager getInstance(Context context) {
		if (instance == null) {
			instance = new InstanceStateManager(context);
		}
		return instance;
	}

	public void saveState(Bundle outState) {
		outState.putInt(KEY_PID, Process.myPid());
	}

	public void restoreState(Bundle savedState) {
		if (savedState != null && savedState.containsKey(KEY_PID)
				&& savedState.getInt(KEY_PID) != Process.myPid()) {
			DaEngine.getInstance(appContext).init(appContext, null);
		}
	}
}
