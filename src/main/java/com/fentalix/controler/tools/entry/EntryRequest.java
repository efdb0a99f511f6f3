package com.fentalix.controler.tools.entry;

import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/** One EntryConfig job: fetch a list (id) or the images of entries. */
final class EntryRequest implements Runnable {
	private final EntryConfig config;
	private final String id;
	private final ArrayList<Entry> entries;

	EntryRequest(EntryConfig config, String id, ArrayList<Entry> entries) {
		this.config = config;
		this.id = id;
		this.entries = entries;
	}

	@Override
	public void run() {
		// A null list means a list fetch. Callers give exactly one of id and entries.
		if (entries == null) {
			config.fetch(id);
		} else {
			config.fetchImages(entries);
		}
	}
}
