package ad.info.loader;

import android.content.Context;


/**
 * Stand-in for the ad info SDK (ad.info.loader): looks an ad up by id in the stub server's data
 * (through the ad.sdk.query stand-in) on its own thread and hands the callback what it found, or
 * null when the id has no ad.
 */
public final class AdInfoLoader {
	private final Context context;

	public AdInfoLoader(Context context) {
		this.context = context;
	}

	public void requestAdInfo(String adId, AdInfoCallback callback) {
		new Thread(new AdInfoRequest(context, adId, callback)).start();
	}
}
