package ad.sdk.query;

import java.util.Properties;

/** Stand-in for the ad query SDK's result (ad.sdk.query): one ad as the stub data gives it. */
public final class AdResult {
	private final Properties properties;

	AdResult(Properties properties) {
		this.properties = properties;
	}

	public String getPackageName() {
		return properties.getProperty("package");
	}

	public String getDownloadUrl() {
		return properties.getProperty("url");
	}

	boolean isAvailable() {
		return !"false".equals(properties.getProperty("available"));
	}
}
