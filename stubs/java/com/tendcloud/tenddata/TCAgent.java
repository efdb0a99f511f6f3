package com.tendcloud.tenddata;

import android.app.Activity;
import android.util.Log;

/**
 * Stands in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent): logs page starts and
 * ends.
 */
public final class TCAgent {

	private TCAgent() {
	}

	public static void onResume(Activity activity) {
		Log.i("TCAgent", "page start " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		Log.i("TCAgent", "page end " + activity.getLocalClassName());
	}
}
