/*
 * Listens to the interstitial ad of a SubDaPlatform and reloads that ad after each dismissal, so a
 * later show can find one ready; other events are ignored.
 */
package com.fentalix.da.wrapper.baidu;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

final class InterstitialListener implements InterstitialAdListener {

	private SubDaPlatform platform;

	InterstitialListener(SubDaPlatform platform) {
		this.platform = platform;
	}

	@Override
	public final void onAdClick(InterstitialAd ad) {

	}

	@Override
	public final void onAdDismissed() {
		platform.interstitialAd.loadAd();
	}

	@Override
	public final void onAdFailed(String reason) {

	}

	@Override
	public final void onAdPresent() {

	}

	@Override
	public final void onAdReady() {

	}
}
