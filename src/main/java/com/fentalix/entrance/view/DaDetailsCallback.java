package com.fentalix.entrance.view;

import ad.info.loader.AdInfo;
import ad.info.loader.AdInfoCallback;

/** Hands the ad the loader found to the details screen, on its UI thread. */
final class DaDetailsCallback implements AdInfoCallback, Runnable {
	private final DaDetailsActivity activity;
	private AdInfo info;

	DaDetailsCallback(DaDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdInfo(AdInfo info) {
		this.info = info;
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		activity.showAd(info);
	}
}
