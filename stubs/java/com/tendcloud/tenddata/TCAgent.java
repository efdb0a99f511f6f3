package com.tendcloud.tenddata;

import android.app.Activity;
import android.util.Log;

/**
 * Stands in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent): logs page starts and
 * ends with the time spent on the page.
 */
public final class TCAgent {
	private static String page;
	private static long start;

	private TCAgent() {
	}

	public static synchronized void onResume(Activity activity) {
		page = activity.getLocalClassName();
		start = System.currentTimeMillis();
		Log.i("TCAgent", "page start " + page);
	}

	public static synchronized void onPause(Activity activity) {
		Log.i("TCAgent", "page end " + activity.getLocalClassName() + " after "
				+ (activity.getLocalClassName().equals(page) ? System.currentTimeMillis() - start : 0) + " ms");
	}
}
