package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryImageRefresher;
import com.fentalix.controler.tools.entry.match.EntryMatcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands out entry lists. A list id made of digits comes from the entrance server
 * (EntryUrlBuilder), any other id names a file in the app's assets. A request fetches the list
 * (EntrySource), keeps it in the cache (EntryCache), parses it (EntryParser), matches and sorts it
 * (EntryManager.matchEntries), then broadcasts ACTION_ENTRIES_LOADED with extra "uri" = the id.
 * When the fetch fails the cached copy is used, if there is one.
 */
public final class EntryConfig {
	/**
	 * Extra "uri" holds the list id, not a uri.
	 */
	public static final String ACTION_ENTRIES_LOADED = "com.fentalix.entry.ENTRIES_LOADED";
	/**
	 * Sent once per loadImages call, after each of its entries was tried in turn.
	 */
	public static final String ACTION_IMAGES_LOADED = "com.fentalix.entry.IMAGES_LOADED";
	/** An entry's image is there now; extra "id" = the entry's id. */
	public static final String ACTION_ENTRY_UPDATE = "com.fentalix.entry.ENTRY_UPDATE";
	/** The folder of entry images (EntryMatcher). */
	public static final String ROOT_FOLDER = "fentalix";
	/** The folder of cached entry lists (EntryCache). */
	public static final String CACHE_FOLDER = "fentalix/cache";
	/** The network level (SystemUtils.getNetworkLevel) an entry without a "connection" extra needs. */
	public static final int DEFAULT_CONNECTION = 0;

	private static EntryConfig instance;

	private final Context context;
	private final EntryCache cache;
	private final EntryManager manager;
	/**
	 * Concurrent because the request thread fills it while callers read it. A new load replaces a
	 * list; releaseEntries removes it.
	 */
	private final ConcurrentHashMap<String, ArrayList<Entry>> loaded = new ConcurrentHashMap<String, ArrayList<Entry>>();
	/**
	 * Made on demand. stop() drops it, and the next request makes a new one.
	 */
	private ExecutorService executor;

	private EntryConfig(Context context) {
		this.context = context.getApplicationContext();
		cache = new EntryCache(this.context);
		manager = new EntryManager(this.context);
	}

	public static synchronized EntryConfig getInstance(Context context) {
		if (instance == null) {
			instance = new EntryConfig(context);
		}
		return instance;
	}

	/**
	 * The whole list (callers pass count -1) as loaded, else as cached (matched now) and requested
	 * too, so a later call finds a fresh copy; null when there is neither. An asset list neither
	 * loaded nor cached is read at once instead: assets are local.
	 */
	public ArrayList<Entry> getEntries(String id, int count) {
		ArrayList<Entry> entries = loaded.get(id);
		if (entries == null) {
			// An asset list with no cached copy is fetched and parsed on this thread. The result
			// is null when the asset cannot be read.
			if (!TextUtils.isDigitsOnly(id) && !cache.hasEntry(id)) {
				fetch(id);
				return loaded.get(id);
			}
			if (cache.hasEntry(id)) {
				// The cached copy is parsed and matched on the caller's thread.
				entries = load(id, cache.open(id));
			}
			// A refresh is requested even when the cache was used. A digit id with no cache
			// returns null now and has a list after ACTION_ENTRIES_LOADED.
			requestEntries(id);
		}
		return entries;
	}

	/** Fetches the list in the background; ACTION_ENTRIES_LOADED tells when it is there. */
	public void requestEntries(String id) {
		execute(new EntryRequest(this, id, null));
	}

	public void releaseEntries(String id) {
		ArrayList<Entry> entries = loaded.remove(id);
		if (entries != null) {
			for (Entry entry : entries) {
				// Afterwards getEntries loads the list anew.
				entry.release();
			}
		}
	}

	/** Downloads the entries' images that are not there yet, then broadcasts ACTION_IMAGES_LOADED. */
	public void loadImages(List<Entry> entries) {
		// Copied, so the caller may change its list while the images load.
		execute(new EntryRequest(this, null, new ArrayList<Entry>(entries)));
	}

	/** Does what the entry stands for, through its matcher. */
	public void launch(Context context, Entry entry) {
		// With no matcher for the entry, nothing happens.
		EntryMatcher matcher = EntryManager.createMatcher(context, entry);
		if (matcher != null) {
			matcher.goTo(context, entry);
		}
	}

	/** Drops the requests not done yet. */
	public synchronized void stop() {
		if (executor != null) {
			// shutdownNow interrupts the running request; queued ones never run.
			executor.shutdownNow();
			executor = null;
		}
	}

	private synchronized void execute(Runnable request) {
		if (executor == null) {
			// A single thread, so requests run in the order they were made.
			executor = Executors.newSingleThreadExecutor();
		}
		executor.execute(request);
	}

	final void fetch(String id) {
		Uri uri = TextUtils.isDigitsOnly(id) ? EntryUrlBuilder.buildUrl(context, id) : Uri.parse("file://assets/" + id);
		InputStream in = null;
		try {
			in = new EntrySource(uri).open(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (in != null) {
			// Only a fetched stream replaces the cache, so a failed fetch keeps the old copy.
			cache.save(id, in);
		}
		// Also broadcast when the fetch failed but a cached copy loads.
		if (cache.hasEntry(id) && load(id, cache.open(id)) != null) {
			Intent intent = new Intent(ACTION_ENTRIES_LOADED);
			intent.putExtra("uri", id);
			context.sendBroadcast(intent);
		}
	}

	final void fetchImages(ArrayList<Entry> entries) {
		for (Entry entry : entries) {
			new EntryImageRefresher(context, entry).run();
		}
		context.sendBroadcast(new Intent(ACTION_IMAGES_LOADED));
	}

	private ArrayList<Entry> load(String id, InputStream in) {
		if (in == null) {
			return null;
		}
		// Asset lists pass true to matchEntries, server lists false.
		ArrayList<Entry> entries = manager.matchEntries(context, EntryParser.parse(context, in, id),
				!TextUtils.isDigitsOnly(id));
		loaded.put(id, entries);
		return entries;
	}
}
