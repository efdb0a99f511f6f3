package ad.info.loader;

import ad.sdk.query.AdResult;

/** Stand-in for the ad info SDK's ad (ad.info.loader). */
public final class AdInfo {
	private final AdResult result;

	AdInfo(AdResult result) {
		this.result = result;
	}

	public String getPackageName() {
		return result.getPackageName();
	}

	public String getDownloadUrl() {
		return result.getDownloadUrl();
	}
}
