/*
 * Builds the request URI for an entry collection: app metadata, version, device id and user hobby
 * go into a query string after the server's getEntrance.xml path.
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.convert.util.AdUtil;
import com.fentalix.controler.tools.user.UserProfile;

public final class EntryUrlBuilder {

	/** The app's server: the manifest's "entrance_server" setting, when given, else its own address. */
	public static String getServer(Context context) {
		String server = AdUtil.getConfig(context, "entrance_server");
		return server == null ? "https://203.0.113.10" : server;
	}

	/**
	 * Values are appended as they are, and a null one appears as the text null, giving a result
	 * such as server/EntranceReturn/getEntrance.xml?id=home&tem=...&ver=6&hobby=...
	 */
	public static Uri buildUrl(final Context context, String id) {
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String packageName = context.getPackageName();
		String market = null;

		StringBuilder builder = new StringBuilder();
		builder.append("?");
		builder.append("id=");
		builder.append(id);
		builder.append("&tem=");
		builder.append(getTemplate(applicationInfo));
		builder.append("&temV=");
		builder.append(getTemplateVersion(applicationInfo));
		builder.append("&product=");
		builder.append(packageName);
		builder.append("&productV=");
		builder.append(getVersionName(context));
		builder.append("&market=");

		Bundle bundle = applicationInfo.metaData;
		if (bundle != null) {
			market = bundle.getString("market");
			// A numeric market is stored as an integer, so getString returns null and getInt is
			// read instead, giving 0 when the key is missing; with no metaData, market stays null.
			if (market == null) {
				market = Integer.toString(bundle.getInt("market"));
			}
		}

		builder.append(market);

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();

		builder.append("&imei=");
		builder.append(imei);
		builder.append("&ver=");
		builder.append(6L);
		builder.append("&hobby=");

		// Any failure leaves hobby empty, and the URL is still built.
		try {
			builder.append(UserProfile.getInstance(context).getHobby());
		} catch (Exception e) {
		}

		return Uri
				.parse(getServer(context) + "/EntranceReturn/getEntrance.xml"
						+ builder.toString());
	}

	// 当前应用的版本号
	private static String getVersionName(Context context) {
		String version = null;
		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Null when the package lookup fails.
		return version;
	}

	// 获取当前的模板的名字
	private static String getTemplate(ApplicationInfo applicationInfo) {
		String template = null;
		try {
			// Same string-then-int lookup as market; a missing metaData throws and is caught, so
			// the result is null.
			template = applicationInfo.metaData.getString("template");
			if (template == null) {
				template = Integer.toString(applicationInfo.metaData
						.getInt("template"));
			}
		} catch (Exception e) {
			System.err.println("没有设置模板名称");
		}
		return template;
	}

	// 获取当前模板的版本号
	private static String getTemplateVersion(ApplicationInfo applicationInfo) {
		String version = null;
		try {
			// The update value is read as an int, so a missing key gives 0.
			version = String.valueOf(applicationInfo.metaData.getInt("update"));
			if (version == null) {
				version = Integer.toString(applicationInfo.metaData
						.getInt("update"));
			}
		} catch (Exception e) {
			System.err.println("没有设置模板版本");
		}
		return version;
	}
}
