/*
 * Manages one lazily created InterstitialAd that is loaded, shown when ready and reloaded after
 * each dismissal by InterstitialListener. setListener preloads it once; onShowPopAd shows it or
 * loads it for a later call.
 */
package com.fentalix.da.wrapper.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.baidu.mobads.InterstitialAd;
import com.convert.util.NetworkUtil;
import com.fentalix.da.wrapper.AdPlatform;
import com.fentalix.da.wrapper.GettingStatus;
import com.fentalix.da.wrapper.PlatformListener;
import com.fentalix.da.wrapper.QuitAdView;

/**
 * Baidu wrapper that offers interstitial pop-ads and, as "show more", the native ad wall
 * (ShowAdsActivity); it always reports a fixed balance of 100000 points.
 */
public class SubDaPlatform extends AdPlatform {

	/**
	 * Package-visible so InterstitialListener can reload it; null until loadPopAd first runs or
	 * after preparePopAd clears it.
	 */
	InterstitialAd interstitialAd;

	private int points = 100000;
	private Context context;

	/**
	 * Reads Baidu_Insert_ID as a string, then as an int. With the key absent, the int read yields
	 * "0", which is returned unchanged.
	 */
	private String getInsertId() {
		String insertId = null;
		try {
			insertId = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString("Baidu_Insert_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// the ID may be declared as a number in the manifest
		if (insertId == null) {
			try {
				insertId = String.valueOf(context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getInt("Baidu_Insert_ID"));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return insertId;
	}

	public SubDaPlatform(Context context) {
		super(context, "BAIDU");
		this.context = context;
	}

	@Override
	protected QuitAdView getQuitAdView(Context context) {
		return null;
	}

	@Override
	protected void onClosePopAd(Context context) {

	}

	@Override
	protected void onShowMore(Context context) {
		context.startActivity(new Intent(context, ShowAdsActivity.class));
	}

	private void loadPopAd(Context context) {
		// Only the first call creates the ad and attaches the listener; later calls just load it
		// again.
		if (interstitialAd != null) {
			interstitialAd.loadAd();
		} else {
			interstitialAd = new InterstitialAd(context, getInsertId());
			interstitialAd.setListener(new InterstitialListener(this));
			interstitialAd.loadAd();
		}
	}

	@Override
	protected void onShowPopAd(Context context) {
		// With no ad yet, this call only starts loading, so nothing shows until a later call finds
		// it ready. Showing needs an Activity context, and any exception, including a failed cast,
		// is caught.
		if (interstitialAd == null) {
			loadPopAd(context);
		} else if (interstitialAd.isAdReady()) {
			try {
				interstitialAd.showAd((Activity) context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			interstitialAd.loadAd();
		}
	}

	@Override
	protected void onShowPush(Context context) {

	}

	@Override
	protected void preparePopAd(Context context) {
		// Drops the current ad so that loadPopAd builds a new one with a freshly read ID.
		interstitialAd = null;
		loadPopAd(context);
	}

	@Override
	protected void refreshPoints(Context context) {
		setPoints(points);
	}

	@Override
	protected final void setListener(PlatformListener listener) {
		super.setListener(listener);

		// Runs once: after the first call made while a network is available, the HAVE_GOT status
		// makes later calls skip the preload.
		if ((getStatus() != GettingStatus.HAVE_GOT) && NetworkUtil.isNetworkAvailable(getContext())) {

			if (context instanceof Activity) {
				loadPopAd(context);
			}

			setStatus(GettingStatus.HAVE_GOT);
			getListener();
		}
	}

	@Override
	protected final int getPoints() {
		return points;
	}
}
