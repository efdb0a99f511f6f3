/*
 * Fallback platform whose hooks do nothing and whose getQuitAdView returns an empty QuitAdView.
 * Its getState of 0 makes DaEngine.init switch to the first wall without a server fetch.
 */
package com.fentalix.da.wrapper;

import android.content.Context;

public class DaPlatformReplacement extends AdPlatform {

	public DaPlatformReplacement(Context context) {
		super(context, "REPLACE");
	}

	@Override
	protected QuitAdView getQuitAdView(Context context) {
		return new QuitAdView();
	}

	@Override
	protected void onClosePopAd(Context context) {
	}

	@Override
	protected void onShowMore(Context context) {
	}

	@Override
	protected void onShowPopAd(Context context) {
	}

	@Override
	protected void onShowPush(Context context) {
	}

	@Override
	protected void preparePopAd(Context context) {
	}

	@Override
	public void refreshPoints(Context context) {
	}
	
	@Override
	protected final int getState() {
		// 状态0：引擎初始化时直接切换到免费墙
		return 0;
	}
	
	@Override
	protected final void setListener(PlatformListener listener) {
		super.setListener(listener);
		
		// Setting a listener also moves the status from NEVER_GOT or GET_FAILED to HAVE_GOT;
		// GETTING and HAVE_GOT are left as they are.
		if (getStatus() == GettingStatus.NEVER_GOT ||
				getStatus() == GettingStatus.GET_FAILED) {
			setStatus(GettingStatus.HAVE_GOT);
		}
	}
}
