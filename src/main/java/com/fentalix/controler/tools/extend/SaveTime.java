package com.fentalix.controler.tools.extend;

import android.content.Context;

/** The time records are stamped with. */
public final class SaveTime {
	private static SaveTime instance;

	private SaveTime() {
	}

	public static synchronized SaveTime getInstance(Context context) {
		if (instance == null) {
			instance = new SaveTime();
		}
		return instance;
	}

	public long getTime() {
		return System.currentTimeMillis();
	}
}
