package com.fentalix.controler.tools.entry.blacklist;

import android.os.Environment;

import java.io.File;

/** The device is on the local blacklist when its storage holds the marker love_phone/.blacklist. */
public final class LocalBlacklist {

	private LocalBlacklist() {
	}

	public static boolean isBlacklisted() {
		return new File(Environment.getExternalStorageDirectory(), "love_phone/.blacklist").exists();
	}
}
