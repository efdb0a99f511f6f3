package com.fentalix.controler.tools.entry.data;

import com.fentalix.controler.tools.entry.match.Entry;

/** An entry that also names where its app downloads from. */
public class EntryInfo extends Entry {
	private String url;

	public String getUrl() {
		return url;
	}
}
