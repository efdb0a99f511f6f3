package com.convert.collect;

import android.content.Context;

import com.fentalix.controler.tools.datacollect.DataCollector;

/** Sends what data collection has stored. */
public final class DataCollectTrigger {

	private DataCollectTrigger() {
	}

	/**
	 * Builds the DataCollector singleton on first use, then submits.
	 */
	public static void trigger(Context context) {
		DataCollector.submit(context);
	}
}
