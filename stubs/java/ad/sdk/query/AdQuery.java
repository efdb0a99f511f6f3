package ad.sdk.query;

import android.content.Context;

import com.convert.util.AdUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**
 * Stand-in for the ad query SDK (ad.sdk.query): looks an ad up by id in the stub server's data,
 * adinfo/<id>.properties on the manifest's "entrance_server"; an id it does not find has no ad.
 */
public final class AdQuery {
	private final Context context;
	private String adId;
	private AdResult result;

	public AdQuery(Context context) {
		this.context = context;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	/** The ad, or null when there is none under the id. */
	public AdResult execute() {
		result = null;
		try {
			String server = AdUtil.getConfig(context, "entrance_server");
			HttpURLConnection connection = (HttpURLConnection) new URL(server + "/adinfo/" + adId + ".properties")
					.openConnection();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				Properties properties = new Properties();
				InputStream in = connection.getInputStream();
				properties.load(in);
				in.close();
				result = new AdResult(properties);
			}
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/** Whether the last execute found an ad that may be shown (its "available" is not false). */
	public boolean isAvailable() {
		return result != null && result.isAvailable();
	}
}
