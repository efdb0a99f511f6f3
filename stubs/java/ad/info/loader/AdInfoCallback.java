package ad.info.loader;

/** Stand-in for the ad info SDK's callback (ad.info.loader): told the ad, or null when there is none. */
public interface AdInfoCallback {
	void onAdInfo(AdInfo info);
}
