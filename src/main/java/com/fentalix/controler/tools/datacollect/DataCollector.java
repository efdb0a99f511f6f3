package com.fentalix.controler.tools.datacollect;

import android.content.Context;

import com.fentalix.controler.tools.entry.EntryUrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records what the user does (events, stats, counts), each record stamped and stored, and submits
 * the stored records to the collection server (EntryUrlBuilder's server + /DataCollect/upload).
 */
public final class DataCollector {
	/**
	 * One per process, built by the first getInstance.
	 */
	private static DataCollector instance;

	private final Context context;
	private final DataCollectManager manager;

	private DataCollector(Context context) {
		// The application context, since the singleton outlives any activity.
		this.context = context.getApplicationContext();
		this.manager = new DataCollectManager(this.context);
	}

	public static synchronized DataCollector getInstance(Context context) {
		if (instance == null) {
			instance = new DataCollector(context);
		}
		return instance;
	}

	public void recordEvent(String module, String id, String action) {
		record(module, id, "event", action);
	}

	public void recordStat(String module, String id, String value) {
		record(module, id, "stat", value);
	}

	public void recordCount(String module, String id) {
		record(module, id, "count", null);
	}

	public void record(String module, String id) {
		record(module, id, "record", null);
	}

	private void record(String module, String id, String type, String value) {
		try {
			// A record is e.g. {"module":"m","type":"count"}, plus "value" when one is given. It
			// is stored under id.
			JSONObject json = new JSONObject().put("module", module).put("type", type);
			if (value != null) {
				json.put("value", value);
			}
			manager.record(id, json.toString());
		} catch (JSONException e) {
			// A record that cannot be built is dropped.
			e.printStackTrace();
		}
	}

	/** Sends what is stored, in the background, with up to three tries. */
	public static void submit(Context context) {
		DataCollector collector = getInstance(context);
		collector.manager.submit(EntryUrlBuilder.getServer(collector.context) + "/DataCollect/upload");
	}
}
