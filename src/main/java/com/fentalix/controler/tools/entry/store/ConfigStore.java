package com.fentalix.controler.tools.entry.store;

import android.content.Context;
import android.net.Uri;

import com.fentalix.controler.tools.entry.StringUtil;

/** Tells whether a URL an entry opens can be used: a web address with a host. */
public final class ConfigStore {
	private static ConfigStore instance;

	private ConfigStore() {
	}

	public static synchronized ConfigStore getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigStore();
		}
		return instance;
	}

	public boolean isAvailable(String url) {
		Uri uri = Uri.parse(url);
		return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && !StringUtil.isEmpty(uri.getHost());
	}
}
