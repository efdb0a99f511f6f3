package com.fentalix.controler.tools.entry.debug;

import android.os.Environment;

import java.io.File;

/** Test mode is on when the device's storage holds the marker love_phone/.debug. */
public final class DebugConfig {

	private DebugConfig() {
	}

	public static boolean isTestMode() {
		return new File(Environment.getExternalStorageDirectory(), "love_phone/.debug").exists();
	}
}
