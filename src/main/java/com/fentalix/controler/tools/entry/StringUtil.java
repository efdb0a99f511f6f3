package com.fentalix.controler.tools.entry;

import android.content.Context;

public final class StringUtil {

	private StringUtil() {
	}

	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** The entrance server's URL of entry list id. */
	public static StringBuilder buildUrl(Context context, String id) {
		return new StringBuilder(EntryUrlBuilder.buildUrl(context, id).toString());
	}
}
