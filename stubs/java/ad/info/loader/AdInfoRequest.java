package ad.info.loader;

import android.content.Context;

import ad.sdk.query.AdQuery;
import ad.sdk.query.AdResult;

/** Stand-in part of the ad info SDK (ad.info.loader): one ad info lookup. */
final class AdInfoRequest implements Runnable {
	private final Context context;
	private final String adId;
	private final AdInfoCallback callback;

	AdInfoRequest(Context context, String adId, AdInfoCallback callback) {
		this.context = context;
		this.adId = adId;
		this.callback = callback;
	}

	@Override
	public void run() {
		AdQuery query = new AdQuery(context);
		query.setAdId(adId);
		AdResult result = query.execute();
		callback.onAdInfo(result == null ? null : new AdInfo(result));
	}
}
