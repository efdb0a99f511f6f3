// Stand-in for the Baidu ads SDK's interstitial ad (com.baidu.mobads.InterstitialAd): an ad with an
// id is ready after loadAd; showAd shows it as a plain dialog, and closing the dialog tells the
// listener onAdDismissed.
package com.baidu.mobads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {

	private final String adId;
	private InterstitialAdListener listener;
	private boolean ready;

	public InterstitialAd(Context context, String adId) {
		this.adId = adId;
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/** Ready at once when the ad has an id; without one the listener is told the load failed. */
	public void loadAd() {
		ready = adId != null && adId.length() > 0;
		if (ready) {
			listener.onAdReady();
		} else {
			listener.onAdFailed("no ad id");
		}
	}

	public boolean isAdReady() {
		return ready;
	}

	/** Shows a loaded ad once; it must be loaded again before the next show. */
	public void showAd(Activity activity) {
		if (!ready) {
			return;
		}
		ready = false;
		AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("广告 " + adId)
				.setNegativeButton("关闭", null).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onAdDismissed();
			}
		});
		dialog.show();
		listener.onAdPresent();
	}
}
